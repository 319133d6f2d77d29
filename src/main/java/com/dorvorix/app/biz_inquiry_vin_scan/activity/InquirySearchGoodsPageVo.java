/*
 * Holds the state of a page where goods are picked for an inquiry. The constructor reads the
 * inquiry form, a common-goods list and a car-type result type from the launching Intent, and the
 * class keeps a list of selected goods that are shown as tabs through the adapter. addTab rejects
 * a good whose name is already in the list. removeTab, selectedTab and updateGoodInfo find a good
 * by its _id. The form carries the selected goods only after fillProcessDO has turned each one
 * into a detail entry.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchWithWordSegmentationRDO;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;

public class InquirySearchGoodsPageVo implements Serializable {
    public int carTypeResultType;
    private InquiryCommonGoodListVO mIntentCommonGoodListVO;
    private PublishInquiryFormRequestDO mInquiryFormRequestDO;
    private List<InquirySelectedGoodVo> mInquirySelectedGoodVoList;
    private InquirySelectedGoodsAdapter mSelectedGoodsAdapter;

    public InquirySearchGoodsPageVo(Intent intent, InquirySelectedGoodsAdapter selectedGoodsAdapter) {
        // An extra missing from the Intent leaves its field null, and getCarTypeFullName and
        // fillProcessDO read mInquiryFormRequestDO without checking for null.
        mInquiryFormRequestDO = (PublishInquiryFormRequestDO) intent.getSerializableExtra("car_type");
        mIntentCommonGoodListVO = (InquiryCommonGoodListVO) intent.getSerializableExtra("common_goods");
        // Defaults to 0 when the Intent carries no such extra.
        carTypeResultType = intent.getIntExtra("inquiry_car_type_result_type", 0);
        mSelectedGoodsAdapter = selectedGoodsAdapter;
        mInquirySelectedGoodVoList = new ArrayList<>();
    }

    public InquiryCommonGoodListVO getIntentCommonGoodListVO() {
        return mIntentCommonGoodListVO;
    }

    public void setIntentCommonGoodListVO(InquiryCommonGoodListVO intentCommonGoodListVO) {
        mIntentCommonGoodListVO = intentCommonGoodListVO;
    }

    public List<InquirySelectedGoodVo> getInquirySelectedGoodVoList() {
        return mInquirySelectedGoodVoList;
    }

    public void setInquirySelectedGoodVoList(List<InquirySelectedGoodVo> inquirySelectedGoodVoList) {
        mInquirySelectedGoodVoList = inquirySelectedGoodVoList;
    }

    public void removeTab(InquirySelectedGoodVo goodVo) {
        // An _id that is not in the list yields -1, which is passed on to the adapter unchanged.
        int index = indexOfGoodVoId(goodVo._id);
        mSelectedGoodsAdapter.remove(index);
        // After a removal the first remaining tab becomes selected; with no tabs left nothing is
        // selected, because setCurrentTab(0) needs at least one entry.
        if (!mInquirySelectedGoodVoList.isEmpty()) {
            setCurrentTab(0);
        }
    }

    /**
     * Linear scan comparing ids with ==; the first match wins, so two goods created in the same
     * millisecond (same default _id) both resolve to the lower index; -1 when absent.
     */
    private int indexOfGoodVoId(double goodId) {
        for (int i = 0; i < mInquirySelectedGoodVoList.size(); i++) {
            if (goodId == mInquirySelectedGoodVoList.get(i).get_id()) {
                return i;

            }
        }
        return -1;
    }

    public void addTab(InquirySelectedGoodVo goodVo, AddTabCallback callback) {
        // Duplicates are found by name, not by _id, so two search results with the same name count
        // as one good.
        int repeat = isTabExit(goodVo);
        if (repeat >= 0) {
            if (callback != null) {
                // For a duplicate the callback first receives the index of the existing tab and
                // then the failure message; onSuccess is not called.
                callback.onDuplicateGood(repeat);
                callback.onFail("已添加相同的配件");
            }
            return;
        }
        // The good is handed only to the adapter; this class does not add it to
        // mInquirySelectedGoodVoList itself.
        mSelectedGoodsAdapter.addData(goodVo, 0);
        if (callback != null) {
            callback.onSuccess();
        }

    }

    /**
     * @param goodVo
     * @return index of the tab with the same name, or -1 if none exists
     */
    private int isTabExit(InquirySelectedGoodVo goodVo) {
        for (int i = 0; i < mInquirySelectedGoodVoList.size(); i++) {
            if (mInquirySelectedGoodVoList.get(i).getName().equals(goodVo.getName())) {
                return i;
            }
        }
        return -1;
    }

    public int getTabCount() {
        return mInquirySelectedGoodVoList.size();
    }

    /**
     * Clears every flag first so that exactly one tab ends up selected; i must be a valid index,
     * or List.get throws IndexOutOfBoundsException before the adapter is notified.
     */
    public void setCurrentTab(int i) {
        Logger.d(i);
        for (InquirySelectedGoodVo goodVo : mInquirySelectedGoodVoList) {
            goodVo.setTabSelected(false);
        }
        mInquirySelectedGoodVoList.get(i).setTabSelected(true);
        // The redraw is what makes the indicator and background in
        // InquirySelectedGoodsAdapter.convert follow the new flags.
        mSelectedGoodsAdapter.notifyDataSetChanged();
    }

    public void selectedTab(InquirySelectedGoodVo inquirySelectedGoodVo) {
        // If the _id is not found, -1 reaches setCurrentTab and get(-1) throws after all flags
        // have been cleared.
        setCurrentTab(indexOfGoodVoId(inquirySelectedGoodVo._id));

    }

    public void updateGoodInfo(InquirySelectedGoodVo inquirySelectedGoodVo) {
        int index = indexOfGoodVoId(inquirySelectedGoodVo.get_id());
        // Unknown ids are ignored; the images list is stored by reference.
        if (index != -1) {
            mInquirySelectedGoodVoList.get(index).setInfoFields(inquirySelectedGoodVo.needOld, inquirySelectedGoodVo.content, inquirySelectedGoodVo.mGridImageDOs);
        }
    }

    public String getCarTypeFullName() {
        // Returns an empty string when the form has no car type or the car type has no display
        // name.
        if (mInquiryFormRequestDO.getCarTypeDTO() != null && mInquiryFormRequestDO.getCarTypeDTO().getDisplayName() != null) {
            return mInquiryFormRequestDO.getCarTypeDTO().getDisplayName();
        }
        return "";
    }


    /**
     * The Disposable returned by subscribe is not kept, which this lint suppression covers.
     */
    @SuppressLint("CheckResult")
    public void fillProcessDO() {
        // Builds one detail entry per selected good, in list order; an empty selection produces an
        // empty list.
        List<PublishInquiryFormRequestDO.InquiryDetailDTOsBean> inquiryDetailDTOsBeans = new ArrayList<>();
        for (InquirySelectedGoodVo inquirySelectedGoodVo : mInquirySelectedGoodVoList) {
            SearchWithWordSegmentationRDO.ResultBean searchGoodResultBean = inquirySelectedGoodVo.goodResultBean;
            List<Integer> partsBrandTypes = new ArrayList<>();
            List<Integer> fitPartsBrandTypes = new ArrayList<>();
            // Each selected good needs a non-null goodResultBean, because its parts name becomes
            // the product name.
            String productName = searchGoodResultBean.getPartsName();
            List<String> pictures = new ArrayList<>();
            // fromIterable with no scheduler emits on the calling thread, so pictures is complete
            // before the detail entry is built; images with an empty or null url are skipped.
            Observable.fromIterable(inquirySelectedGoodVo.getGridImageDOs())
                    .subscribe(new Consumer<GridImageDO>() {
                        @Override
                        public void accept(GridImageDO gridImageDO) throws Exception {
                            if (TextUtils.isEmpty(gridImageDO.getUrl())) {
                                return;
                            }
                            pictures.add(gridImageDO.getUrl());
                        }
                    });

            // needOld, not isOldCheck, drives both the remark prefix and the brand types; for
            // example, needOld true and content "left door" give the fixed prefix followed by
            // "left door", while needOld false gives just "left door".
            String remark = inquirySelectedGoodVo.isNeedOld() ? "旧件也要 " : "";
            remark = remark + inquirySelectedGoodVo.content;
            //选中了旧件，适合配件类型也要选择旧件选中类型
            if (inquirySelectedGoodVo.isNeedOld()) {
                partsBrandTypes.clear();
                partsBrandTypes.add(0);
                partsBrandTypes.add(1);
                partsBrandTypes.add(2);
                partsBrandTypes.add(5);

                //旧件也需要勾选
                fitPartsBrandTypes.clear();
                fitPartsBrandTypes.add(0);
                fitPartsBrandTypes.add(1);
                fitPartsBrandTypes.add(2);
                fitPartsBrandTypes.add(5);
            } else {
                partsBrandTypes.clear();
                partsBrandTypes.add(0);
                partsBrandTypes.add(1);
                partsBrandTypes.add(2);

                fitPartsBrandTypes.clear();
                fitPartsBrandTypes.add(0);
                fitPartsBrandTypes.add(1);
                fitPartsBrandTypes.add(2);
            }
            inquiryDetailDTOsBeans.add(new PublishInquiryFormRequestDO.InquiryDetailDTOsBean(partsBrandTypes, fitPartsBrandTypes, 1, productName, pictures, remark));
        }
        mInquiryFormRequestDO.setInquiryDetailDTOs(inquiryDetailDTOsBeans);
    }

    public PublishInquiryFormRequestDO getInquiryFormRequestDO() {
        return mInquiryFormRequestDO;
    }

    /**
     * addTab calls onDuplicateGood and then onFail for a repeated name, or onSuccess otherwise; a
     * null callback is allowed.
     */
    public interface AddTabCallback {
        void onFail(String msg);

        void onSuccess();


        void onDuplicateGood(int index);
    }

    /**
     * One selected good: the search result it came from, the tab state (selection, editor and tips
     * flags), and the entered details (needOld, remark content, images).
     */
    public static class InquirySelectedGoodVo implements Serializable {
        private boolean isOldCheck;
        private boolean isTabSelected = false;
        private List<GridImageDO> mGridImageDOs = new ArrayList<>();
        private String name;
        private SearchWithWordSegmentationRDO.ResultBean goodResultBean;
        private boolean remarkable = true;
        private boolean showTips = false;
        private boolean editorHiden = true;
        private boolean needOld;
        private String content = "";
        /**
         * The default id is the creation time in milliseconds, stored as a double; set_id can
         * override it.
         */
        private double _id = System.currentTimeMillis();

        public InquirySelectedGoodVo(String name, SearchWithWordSegmentationRDO.ResultBean goodResultBean) {
            this.name = name;
            this.goodResultBean = goodResultBean;
            remarkable = true;
            editorHiden = true;
        }

        /**
         * Same as the two-argument constructor except that remarkable comes from isHot; a null
         * isHot fails on unboxing.
         */
        public InquirySelectedGoodVo(String name, SearchWithWordSegmentationRDO.ResultBean goodResultBean, Boolean isHot) {
            this.name = name;
            this.goodResultBean = goodResultBean;
            remarkable = isHot;
            editorHiden = true;
        }

        public boolean isOldCheck() {
            return isOldCheck;
        }

        public void setOldCheck(boolean oldCheck) {
            isOldCheck = oldCheck;
        }

        public void set_id(double _id) {
            this._id = _id;
        }

        public void setGoodResultBean(SearchWithWordSegmentationRDO.ResultBean goodResultBean) {
            this.goodResultBean = goodResultBean;
        }

        public boolean isRemarkable() {
            return remarkable;
        }

        public void setRemarkable(boolean remarkable) {
            this.remarkable = remarkable;
        }

        public boolean isShowTips() {
            return showTips;
        }

        public void setShowTips(boolean showTips) {
            this.showTips = showTips;
        }

        public boolean isEditorHiden() {
            return editorHiden;
        }

        public void setEditorHiden(boolean editorHiden) {
            this.editorHiden = editorHiden;
        }

        public SearchWithWordSegmentationRDO.ResultBean getGoodResultBean() {
            return goodResultBean;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double get_id() {
            return _id;
        }

        public boolean isTabSelected() {
            return isTabSelected;
        }

        public void setTabSelected(boolean tabSelected) {
            isTabSelected = tabSelected;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The list reference is kept as given, so later changes the caller makes to it show up
         * here.
         */
        public void setInfoFields(boolean oldCheck, String content, List<GridImageDO> gridImageDOs) {
            this.needOld = oldCheck;
            this.content = content;
            mGridImageDOs = gridImageDOs;
        }

        public boolean isNeedOld() {
            return needOld;
        }

        public void setNeedOld(boolean needOld) {
            this.needOld = needOld;
        }

        public void toggleNeedOld() {
            this.needOld = !needOld;
        }

        public List<GridImageDO> getGridImageDOs() {
            return mGridImageDOs;
        }

        public void setGridImageDOs(List<GridImageDO> gridImageDOs) {
            mGridImageDOs = gridImageDOs;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            InquirySelectedGoodVo other = (InquirySelectedGoodVo) obj;
            if (name == null) {
                return false;
            } else if (!name.equals(other.name))
                return false;
            return true;
        }
    }
}
