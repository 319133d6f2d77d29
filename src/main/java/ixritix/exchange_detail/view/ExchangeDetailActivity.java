/*
 * Shows one exchange request passed in the intent and lets the user report how the original parts
 * were shipped back. onCreate reads the request and a cached list of already-returned keys, binds
 * the views, then fills the photo grid, the always-expanded parts list and, when deliveries exist,
 * the pickup list. Taps on the screen and on the logistics popup share one onClick, and
 * submissions go through ExchangeDetailPresenter. Results come back through the
 * IExchangeDetailView callbacks, and setMsg records finished returns in the cache so later visits
 * show them as sent back.
 */
package ixritix.exchange_detail.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customer_service.view.CustomerServiceActivity;

import java.io.File;
import java.util.ArrayList;

import model.JxinInquriy;

import melsaLio.newpostinquiry.adapter.PotoDownloadAdapter;

import ixritix.exchange_detail.adapter.ExchangePartsListAdapter;
import ixritix.exchange_detail.adapter.TakeTheGoodsAdapter;
import ixritix.exchange_detail.presenter.ExchangeDetailPresenter;
import ixritix.return_exchange_list.bean.ExchangePartsVOList;
import ixritix.return_exchange_list.bean.ReturnExchangeCarTypeVOList;
import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;

import utilities.ACache;
import utilities.ImageLoadHelper;
import utilities.PictureUtils;
import utilities.TextViewUtil;
import utilities.ToastUtil;
import utilities.Tools;

import views.CustomExpandableListView;
import views.PGridView;
import views.TipsDialog;
import views.ns.webview.QpWebViewActivity;
import views.recycler.ExRecyclerView;

/**
 *
 * 换货详情
 */

@Deprecated
public class ExchangeDetailActivity extends QpBaseActivity implements IExchangeDetailView {

    private ExchangeDetailPresenter mExchangePresenter;

    /**
     * The dialog fields stay null until initUpLoadDiaLog inflates the popup, and each call rebinds
     * them to the newly inflated view.
     */
    private TextView mdialog_companyname, mdialog_logisticsphone, mdialog_logisticsid, mTV_rightTitle;
    private ImageView mdialog_logistphoto;
    private PopupWindow mUpLoadDiaLog;//上传物流信息弹窗
    private TextView mSurebutton;
    private TakeTheGoodsAdapter mTakeTheGoodsAdapter;

    /**
     * Fixed target path for the compressed receipt photo, computed once when the activity is
     * constructed and reused for every pick.
     */
    String path = Tools.returnPhotoUri().getPath();
    private File file = null;
    /**
     * Filled by whetherInformationInput from the popup; expressPic is set only through
     * setExpressPic, so submitting is refused until a photo value has arrived there.
     */
    private String companyName, expressNo, contactPhone, expressPic;
    /**
     * Position in the delivery list saved by setExpressId, so that setMsg can update the same row
     * when the confirmation reply arrives.
     */
    private int mIndex;
    public static final int RETURN_DETAIL_CODE = 12333;
    private ACache mACache;
    /**
     * Cached keys for returns already done: the plain exchange id marks the original parts as sent
     * back, and a key built from the exchange id and a delivery's express id marks that delivery
     * as confirmed.
     */
    private ArrayList<String> mSendBackPartsList;

    private RelativeLayout mRl_seedetails;

    TextView mName,mTelephone,mTime,mExchangeOrderid,mOrderid,mOldparts,mNewparts,mDescribe,mReturnAmountStateName;
    CustomExpandableListView mPartslist;
    PGridView mPhoto;

    private ReturnExchangeIteamVo mReturnData;
    private ExRecyclerView mTakethegoodslist;


    /**
     * The order matters: initData must load mReturnData before setData reads it, and initView must
     * bind the views before setData and setAdapterData write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnchangedetails);
        initData();
        initView();
        setData();
        setAdapterData();
    }

    private void initData() {
        // The activity needs this extra; every later step dereferences mReturnData without a null
        // check, except go2InitActivity.
        mReturnData = (ReturnExchangeIteamVo) getIntent().getSerializableExtra("EXCHANGE_MODEL_DATA");
        mExchangePresenter = new ExchangeDetailPresenter(this, this);
        mACache = utilities.ACache.get(this);
        // A missing cache entry starts an empty list, so the contains-style checks in
        // setChangeState simply find nothing.
        if (mACache.getAsObject("ALREADY_SEND_BACK_PARTS") != null) {
            mSendBackPartsList = (ArrayList<String>) mACache.getAsObject("ALREADY_SEND_BACK_PARTS");
        } else {
            mSendBackPartsList = new ArrayList<>();
        }
    }

    private void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebar_middle)).setText("换货详情");
        mTV_rightTitle = findViewById(R.id.titlebar_righttitle);
        mTV_rightTitle.setOnClickListener(this);
        mTV_rightTitle.setText("联系客服");
        mExchangeOrderid = (TextView) findViewById(R.id.details_returnchangeorderid);
        mSurebutton = (TextView) findViewById(R.id.details_returnchangeorder_surebutton);
        mSurebutton.setOnClickListener(this);
        mTime = (TextView) findViewById(R.id.details_returnchangetime);
        mOrderid = (TextView) findViewById(R.id.details_returnchangeordernumber);
        mRl_seedetails = (RelativeLayout) findViewById(R.id.details_rl_seedetails);
        mRl_seedetails.setOnClickListener(this);
        mOldparts = (TextView) findViewById(R.id.details_returnchangeorder_oldparts);
        mNewparts = (TextView) findViewById(R.id.details_returnchangeorder_newparts);
        View mMemo =  findViewById(R.id.details_returnchangeorder_memo);
        mMemo.setVisibility(View.GONE);
        mDescribe = (TextView) findViewById(R.id.details_returnchangeorder_describe);
        mPartslist = (CustomExpandableListView) findViewById(R.id.details_returnchangeorder_list);
        mPhoto = (PGridView) findViewById(R.id.details_returnchangeorder_photo);
        mName = (TextView) findViewById(R.id.details_returnchangeorder_name);
        mReturnAmountStateName = (TextView) findViewById(R.id.details_returnchangeorder_returnAmountStateName);
        mTelephone = (TextView) findViewById(R.id.details_returnchangeorder_telephone);
    }

    /** 提货物流的展示 **/
    private void initRecyclerView() {
        // The pickup list is only set up when deliveries exist; otherwise mTakeTheGoodsAdapter
        // stays null.
        if (mReturnData.getDeliveryVOList() != null && mReturnData.getDeliveryVOList().size() > 0) {
            mTakeTheGoodsAdapter = new TakeTheGoodsAdapter(this, ExchangeDetailActivity.this);
            mTakeTheGoodsAdapter.addData(mReturnData.getDeliveryVOList());
            mTakethegoodslist = (ExRecyclerView) findViewById(R.id.rv_takethegoodslist);
            mTakethegoodslist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            mTakethegoodslist.setAdapter(mTakeTheGoodsAdapter);
        }
    }

    private void setData() {
        mExchangeOrderid.setText("换货单号：E" + mReturnData.getExchangeId());
        mTime.setText(mReturnData.getApplyTime());
        mOrderid.setText("订单号：O" + mReturnData.getOrderId());
        mDescribe.setText(mReturnData.getEvidenceDesc());
        mName.setText("联系人：" + mReturnData.getApplyUserName());
        mTelephone.setText("电话" + mReturnData.getApplyUserPhone());
        mReturnAmountStateName.setText(mReturnData.getReturnAmountStateName());
        // 新配件
        mNewparts.setText("新配件：" + mReturnData.getDeliveryStateName());
        //设置原配件状态
        setChangeState();
        // Runs after setChangeState, so delivery rows already marked with state 2 from the cache
        // are what the adapter receives.
        initRecyclerView();
    }

    /**
     * Scans every cached key: a key equal to the exchange id sets isSendBack, and a key equal to
     * the exchange-plus-express key of a delivery forces that delivery's state to 2. For example,
     * with cached ["E1key"] that matches only the exchange id, the original parts read as sent
     * back and no delivery row changes.
     */
    private void setChangeState() {
        boolean isSendBack = false;
        if(mSendBackPartsList.size() > 0) {
            for(int i=0;i<mSendBackPartsList.size();i++) {
                if (mSendBackPartsList.get(i).equals(String.valueOf(mReturnData.getExchangeId()))) {
                    isSendBack = true;
                }

                if(mReturnData.getDeliveryVOList() != null && mReturnData.getDeliveryVOList().size() > 0) {
                    for(int j=0;j<mReturnData.getDeliveryVOList().size();j++) {
                        // This key expression must stay identical to the one written in setMsg, or
                        // confirmed deliveries will not be recognised on a later visit.
                        if(mSendBackPartsList.get(i).equals(String.valueOf(mReturnData.getExchangeId()+mReturnData.getDeliveryVOList().get(j).getExpressId()))) {
                            mReturnData.getDeliveryVOList().get(j).setState(2);
                        }
                    }
                }
            }
        }

        if(isSendBack) {
            mOldparts.setText("原配件：已寄回原配件");
        } else {
            mOldparts.setText("原配件：" + mReturnData.getUserDeliveryStateName());

            // 判断是否是待寄回状态
            if (mReturnData.getUserDeliveryState() == 1){
                mSurebutton.setVisibility(View.VISIBLE);
            }

        }

    }

    private void setAdapterData() {
        PotoDownloadAdapter mPotoDownloadAdapter = new PotoDownloadAdapter(this);
        mPotoDownloadAdapter.addList(mReturnData.getCustomerEvidencePics());
        mPhoto.setAdapter(mPotoDownloadAdapter);
        ExchangePartsListAdapter adapter = new ExchangePartsListAdapter(this, mReturnData.getCarTypeVOList());
        mPartslist.setAdapter(adapter);
        // Returning true consumes the group click, so users cannot collapse the groups expanded
        // below.
        mPartslist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//设置父条目点击监听
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Read before any group is expanded, so the count covers only group rows.
        int groupCount = mPartslist.getCount();
        //展开所有条目
        if (groupCount != 0) {
            for (int i = 0; i < groupCount; i++) {
                if (mPartslist == null)
                    return;
                mPartslist.expandGroup(i);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // One listener serves both the screen and the popup buttons, because initUpLoadDiaLog
        // registers this activity on the popup's views as well.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.details_returnchangeorder_surebutton:
                initUpLoadDiaLog();
                break;

            case R.id.titlebar_back:
                finish();
                break;

            case R.id.titlebar_righttitle:
                go2InitActivity();
                break;

            case R.id.details_rl_seedetails:
                String web_url = CompanyApi.RETURN_DETAILS_WEB(mReturnData.getOrderId());
                Intent intent = new Intent();
                intent.putExtra("web_url", web_url);
                intent.putExtra("PAGE_SOURCE", 4);
                intent.putExtra("ORDER_ID", mReturnData.getOrderId());
                intent.setClass(this, QpWebViewActivity.class);
                // Opens the web details page with RETURN_DETAIL_CODE; onActivityResult only acts
                // on request code 1, so this result is not processed here.
                startActivityForResult(intent, RETURN_DETAIL_CODE);
                break;

            case R.id.dialog_uploadmsg_logisticsphoto:
                selectNativePhoto();
                break;

            case R.id.dialog_uploadmsg_cancle:
                // Nulling the reference lets initUpLoadDiaLog create a fresh popup on the next
                // tap.
                if (mUpLoadDiaLog != null) {
                    mUpLoadDiaLog.dismiss();
                    mUpLoadDiaLog = null;
                }
                break;

            case R.id.dialog_uploadmsg_sure:
                whetherInformationInput();
                break;
        }
    }

    /**
     * 与客服沟通
     */
    private void go2InitActivity() {
        // Builds the topic list for customer service: one entry per part with biz type 9, then an
        // other-questions entry with biz type 0, and a whole-order entry put first when any part
        // exists. With two parts the list becomes whole order, part one, part two, other
        // questions.
        if (mReturnData != null) {
            ArrayList<ReturnExchangeCarTypeVOList> list = mReturnData.getCarTypeVOList();
            ArrayList<JxinInquriy> modelList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ArrayList<ExchangePartsVOList> partsList = list.get(i).getExchangePartsVOList();
                for (int j = 0; j < partsList.size(); j++) {
                    JxinInquriy model = new JxinInquriy();
                    model.setOrderId(mReturnData.getExchangeGoodsNo());
                    model.setName(partsList.get(j).getPartsName());
                    model.setId(partsList.get(j).getExchangeGoodsDetailId() + "");
                    model.setIschoice(false);
                    model.setBizType("9");
                    modelList.add(model);
                }
            }
            JxinInquriy model = new JxinInquriy();
            model.setIschoice(false);
            model.setName("其他问题");
            model.setId(null);
            model.setBizType("0");
            model.setOrderId(null);
            modelList.add(model);

            //保证 整单 放在第一位
            if (modelList.size() > 1) {
                JxinInquriy model2 = new JxinInquriy();
                model2.setIschoice(false);
                model2.setName("整单");
                model2.setId(null);
                model2.setBizType("9");
                model2.setOrderId(mReturnData.getExchangeGoodsNo());
                modelList.add(0, model2);
            }
            Intent intent = new Intent(this, CustomerServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("JXIN_LIST", modelList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //判断信息是否已经输入
    private void whetherInformationInput() {
        // Fields are checked in order and the first empty one shows its toast and stops, so only
        // one message appears per attempt.
        companyName = Tools.removeSpaces(mdialog_companyname.getText().toString());
        if (TextViewUtil.isEmpty(companyName)) {
            ToastUtil.showShort("请输入物流公司名称");
            return;
        }


        expressNo = Tools.removeSpaces(mdialog_logisticsid.getText().toString());
        if (TextViewUtil.isEmpty(expressNo)) {
            ToastUtil.showShort("请输入物流单号");
            return;
        }


        contactPhone = Tools.removeSpaces(mdialog_logisticsphone.getText().toString());
        if (TextViewUtil.isEmpty(contactPhone)) {
            ToastUtil.showShort("请输入物流公司电话");
            return;
        }

        if (TextViewUtil.isEmpty(expressPic)) {
            ToastUtil.showShort("请上传快递单照片");
            return;
        }
        // The exchange id ties the uploaded logistics data to this request; the reply arrives in
        // setMsg.
        mExchangePresenter.upLoadLogistMsg(expressNo, companyName, contactPhone, expressPic, mReturnData.getExchangeId());
    }

    //调用系统相册选择图片
    private void selectNativePhoto() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 is the value onActivityResult checks to recognise this gallery pick.
        startActivityForResult(photoPickerIntent, 1);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // All three conditions are required: a cancelled pick, another request code or a missing
        // intent is ignored.
        if (resultCode == RESULT_OK && requestCode == 1 && intent != null) {
            try {
                // Compresses the picked image into the fixed path; a null result or a
                // NullPointerException while resolving the path both show the same retry message.
                file = PictureUtils.compressFile(Tools.getPathFromUri(this, intent.getData()), path);
                if (file == null) {
                    ToastUtil.showShort("图片处理失败，请重新选择");
                    return;
                }
                // The presenter uploads the compressed file; the stored photo value is expected
                // back through setExpressPic.
                mExchangePresenter.uploadImagesMessage(file, path, intent);
            } catch (NullPointerException e) {
                ToastUtil.showShort("图片处理失败，请重新选择");
            }
        }
    }

    //初始化上传物流信息的弹窗~~~~
    private void initUpLoadDiaLog() {
        // A new view is inflated on every call, but a new popup is created only when none exists
        // or the old one is hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_returnexchangeparts_uploadmsg, null);
        if (mUpLoadDiaLog == null || !mUpLoadDiaLog.isShowing()) {
            // Full-screen and focusable; the background drawable lets the popup react to outside
            // touches and the back key.
            mUpLoadDiaLog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mUpLoadDiaLog.setTouchable(true);
            mUpLoadDiaLog.setBackgroundDrawable(new BitmapDrawable());
            // The details row serves only as an anchor giving the window token; Gravity.CENTER
            // places the popup in the middle.
            mUpLoadDiaLog.showAtLocation(mRl_seedetails, Gravity.CENTER, 0, 0);
        }
        mdialog_companyname = (TextView) view.findViewById(R.id.dialog_uploadmsg_companyname);
        mdialog_logisticsid = (TextView) view.findViewById(R.id.dialog_uploadmsg_logisticsid);
        mdialog_logisticsphone = (TextView) view.findViewById(R.id.dialog_uploadmsg_logisticsphone);
        mdialog_logistphoto = (ImageView) view.findViewById(R.id.dialog_uploadmsg_logisticsphoto);
        mdialog_logistphoto.setOnClickListener(this);
        view.findViewById(R.id.dialog_uploadmsg_cancle).setOnClickListener(this);
        view.findViewById(R.id.dialog_uploadmsg_sure).setOnClickListener(this);
    }

    /**
     * Branches on exact server message texts, so a change in wording on the server silently skips
     * the local state updates while the tip dialog still shows.
     */
    @Override
    public void setMsg(String s) {
        if (s.equals("确认订单交易完成，后续有需要请到已完成订单操作该订单")) {
            // Depends on setExpressId having stored mIndex and on initRecyclerView having created
            // the adapter.
            mReturnData.getDeliveryVOList().get(mIndex).setState(2);
            mTakeTheGoodsAdapter.notifyDataSetChanged();
            mSendBackPartsList.add(String.valueOf(mReturnData.getExchangeId()+mReturnData.getDeliveryVOList().get(mIndex).getExpressId()));
            // The whole list is rewritten to the cache so the confirmed delivery survives a
            // restart.
            mACache.put("ALREADY_SEND_BACK_PARTS", mSendBackPartsList); // 存入已寄回原配件
        } else if(s.equals("提交申请成功！")) {
            mSurebutton.setVisibility(View.GONE);
            mOldparts.setText("原配件：已寄回原配件");
            // Assumes the popup is still open, since this reply follows a submit from it.
            mUpLoadDiaLog.dismiss();
            mSendBackPartsList.add(String.valueOf(mReturnData.getExchangeId()));
            mACache.put("ALREADY_SEND_BACK_PARTS", mSendBackPartsList); // 存入已寄回原配件
        }

        // Every message, success or error, is shown to the user; the button listener does nothing
        // beyond closing.
        new TipsDialog(this, "温馨提示", s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

    }

    //Uri图片路径回传
    @Override
    public void setExpressPic(String s) {
        // Kept for whetherInformationInput, which refuses to submit while this is empty, and shown
        // as a preview in the popup.
        this.expressPic = s;
        utilities.ImageLoadHelper.displayImage2Url(expressPic, mdialog_logistphoto);
    }

    @Override
    public void setExpressId(long id, int index) {
        // Stored before the request so setMsg can mark the matching delivery row once confirmation
        // succeeds.
        this.mIndex = index;
        mExchangePresenter.exchangeGoodsConfirmDelivery(mReturnData.getExchangeId(), id);
    }
}
