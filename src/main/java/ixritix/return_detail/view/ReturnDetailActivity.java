/*
 * Shows the details of one return order, taken as a serialized item from the starting Intent, and
 * lets the user report that the original parts were shipped back. onCreate binds the views, reads
 * the item and the cached list of sent-back return ids, fills the text fields, then attaches the
 * photo grid and the parts list. For state-2 returns whose id is not yet cached, the confirm
 * button opens a popup where the courier company, tracking number, phone and a gallery photo are
 * entered and sent through ReturnDetailPresenter. The presenter reports back through setExpressPic
 * and setMsg, and a success message adds the return id to the cache. The title bar's right button
 * opens customer service with one inquiry entry per returned part.
 */
package ixritix.return_detail.view;

import android.annotation.TargetApi;
import android.app.Activity;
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

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customer_service.view.CustomerServiceActivity;

import java.io.File;
import java.util.ArrayList;

import model.JxinInquriy;

import melsaLio.newpostinquiry.adapter.PotoDownloadAdapter;

import ixritix.return_detail.adapter.ReturnPartsListAdapter;
import ixritix.return_detail.presenter.ReturnDetailPresenter;
import ixritix.return_exchange_list.bean.ReturnExchangeCarTypeVOList;
import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;
import ixritix.return_exchange_list.bean.ReturnPartsVOList;

import utilities.ACache;
import utilities.ImageLoadHelper;
import utilities.PictureUtils;
import utilities.TextViewUtil;
import utilities.ToastUtil;
import utilities.Tools;

import views.CustomExpandableListView;
import views.PGridView;
import views.ns.webview.QpWebViewActivity;

/**
 * 退换货详情
 */
@Deprecated
public class ReturnDetailActivity extends QpBaseActivity implements IReturnDetailView {

    TextView mExchangeOrderid;
    private TextView mSurebutton;
    TextView mTime;
    TextView mOrderid;

    TextView mOldparts;
    TextView mNewparts;
    TextView memo;
    TextView mDescribe;
    CustomExpandableListView mPartslist;
    PGridView mPhoto;
    TextView mName;
    TextView mReturnAmountStateName;
    TextView mTelephone;
    private TextView mTV_rightTitle;

    //上传物流信息Dialog
    private PopupWindow mUpLoadDiaLog;
    TextView mdialog_companyname;
    TextView mdialog_logisticsid;
    TextView mdialog_logisticsphone;
    private ImageView mdialog_logistphoto;

    /**
     * Set once in initData from the "EXCHANGE_MODEL_DATA" extra; setData, setAdapterData and every
     * click handler read it without a null check, so the extra is required.
     */
    private ReturnExchangeIteamVo mReturnData;
    /**
     * Holds the photo URL handed back by setExpressPic; it stays null until a photo upload reports
     * back, and whetherInformationInput sends it as it is.
     */
    private String expressPic;
    private String expressNo;
    private String companyName;
    private String contactPhone;
    private String mPageNumber;
    /**
     * File path the picked gallery image is compressed into, taken once when the activity is
     * created and reused for every pick.
     */
    String path = Tools.returnPhotoUri().getPath();
    private File file = null;
    private ReturnDetailPresenter returnPresenter;
    private RelativeLayout mRl_seedetails;
    //已寄回原配件ID
    private ArrayList<String> mSendBackPartsList;
    /**
     * Cache store used to keep mSendBackPartsList under the key "ALREADY_SEND_BACK_PARTS" beyond
     * this screen.
     */
    private ACache mACache;
    /**
     * Request code for the web view started from the see-details row; onActivityResult has no case
     * for it, so such a result reaches only the superclass handler.
     */
    public static final int RETURN_DETAIL_CODE = 12333;
    public static final String RETURN_DETAIL_URL = "RETURN_DETAIL_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnchangedetails);
        // Order matters: setData writes into the views bound by initView and reads mReturnData and
        // the sent-back list loaded by initData, and setAdapterData needs the same data.
        initView();
        initData();
        setData();
        setAdapterData();
    }

    private void initData() {
        mReturnData = (ReturnExchangeIteamVo) getIntent().getSerializableExtra("EXCHANGE_MODEL_DATA");
        returnPresenter = new ReturnDetailPresenter(this, this);
        mACache = ACache.get(this);
        // The cached value is a list of return ids kept as strings; when nothing is cached an
        // empty list is used, so setChangeState and setMsg never see null.
        if (mACache.getAsObject("ALREADY_SEND_BACK_PARTS") != null) {
            mSendBackPartsList = (ArrayList<String>) mACache.getAsObject("ALREADY_SEND_BACK_PARTS");
        } else {
            mSendBackPartsList = new ArrayList<>();
        }

    }

    private void initView() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebar_middle)).setText("退货详情");
        mTV_rightTitle = (TextView) findViewById(R.id.titlebar_righttitle);
        mTV_rightTitle.setOnClickListener(this);
        mTV_rightTitle.setText("联系客服");
        //退换货单号
        mExchangeOrderid = (TextView) findViewById(R.id.details_returnchangeorderid);
        //确认单号
        mSurebutton = (TextView) findViewById(R.id.details_returnchangeorder_surebutton);
        mSurebutton.setOnClickListener(this);
        //申请时间
        mTime = (TextView) findViewById(R.id.details_returnchangetime);
        //订单号
        mOrderid = (TextView) findViewById(R.id.details_returnchangeordernumber);
        mRl_seedetails = (RelativeLayout) findViewById(R.id.details_rl_seedetails);
        mRl_seedetails.setOnClickListener(this);
        //原配件状态
        mOldparts = (TextView) findViewById(R.id.details_returnchangeorder_oldparts);
        //退货总金额
        mNewparts = (TextView) findViewById(R.id.details_returnchangeorder_newparts);
        //备注
        memo = (TextView) findViewById(R.id.details_returnchangeorder_memo);
        //描述
        mDescribe = (TextView) findViewById(R.id.details_returnchangeorder_describe);
        /*
          配件列表
           */
        mPartslist = (CustomExpandableListView) findViewById(R.id.details_returnchangeorder_list);
        /*
          图片
           */
        mPhoto = (PGridView) findViewById(R.id.details_returnchangeorder_photo);
        /*
          联系人
           */
        mName = (TextView) findViewById(R.id.details_returnchangeorder_name);
        /*
          退货金额状态
           */
        mReturnAmountStateName = (TextView) findViewById(R.id.details_returnchangeorder_returnAmountStateName);
        /*
          电话
           */
        mTelephone = (TextView) findViewById(R.id.details_returnchangeorder_telephone);
    }

    private void setData() {
        // Return and order ids are shown with the letter prefixes "RG" and "O" glued onto the
        // numeric ids.
        mExchangeOrderid.setText("退货单号：RG" + mReturnData.getReturnId());
        mTime.setText(mReturnData.getApplyTime());
        mOrderid.setText("订单号：O" + mReturnData.getOrderId());
        mDescribe.setText(mReturnData.getEvidenceDesc());
        mName.setText("联系人：" + mReturnData.getApplyUserName());
        mTelephone.setText("电话" + mReturnData.getApplyUserPhone());
        mReturnAmountStateName.setText(mReturnData.getReturnAmountStateName());
        // State 1 shows review-pending text for all three fields; state 2 hands the parts line to
        // setChangeState, which may reveal the confirm button; any other state shows the server's
        // parts-state name and the amounts.
        if (mReturnData.getState() == 1) {
            mOldparts.setText("原配件：待审核");
            mNewparts.setText("退货总金额：待审核");
            memo.setText("注：包含的优惠券金额：待审核");
        } else if (mReturnData.getState() == 2) {
            setChangeState();
            mNewparts.setText("退货总金额：￥" + mReturnData.getRefundAmount());
            memo.setText("注：包含的优惠券金额：￥" + mReturnData.getCouponAmount());
        } else {
            mOldparts.setText("原配件：" + mReturnData.getReturnGoodsPartsStateName());
            mNewparts.setText("退货总金额：￥" + mReturnData.getRefundAmount());
            memo.setText("注：包含的优惠券金额：￥" + mReturnData.getCouponAmount());
        }
    }

    //设置原配件状态
    private void setChangeState() {
        // Linear scan comparing each cached id with the string form of this return id; for return
        // id 105 a cached "105" matches. The loop keeps going after a match, which does not change
        // the result.
        boolean hasSendBackParts = false;
        if (mSendBackPartsList.size() > 0) {
            for (int i = 0; i < mSendBackPartsList.size(); i++) {
                if (mSendBackPartsList.get(i).equals(String.valueOf(mReturnData.getReturnId()))) {
                    hasSendBackParts = true;
                }
            }

        }
        // Only when the id is not cached is the confirm button made visible; otherwise it keeps
        // whatever visibility the layout gives it.
        if (hasSendBackParts) {
            mOldparts.setText("原配件：已寄回原配件");
        } else {
            mOldparts.setText("原配件：" + mReturnData.getReturnGoodsPartsStateName());
            mSurebutton.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterData() {
        // The grid shows the customer's evidence pictures and the expandable list shows returned
        // parts grouped by car type.
        PotoDownloadAdapter adapter = new PotoDownloadAdapter(this);
        adapter.addList(mReturnData.getCustomerEvidencePics());
        mPhoto.setAdapter(adapter);
        ReturnPartsListAdapter mAdapter = new ReturnPartsListAdapter(this, mReturnData.getCarTypeVOList());
        mPartslist.setAdapter(mAdapter);
        //点击分组时不收起
        mPartslist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The count is read before any group is expanded, when the visible rows are only the group
        // headers, so it equals the number of groups and every group gets expanded.
        int count = mPartslist.getCount();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                mPartslist.expandGroup(i);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click, then the id switch handles the ids
        // this screen registered.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back:
                this.finish();
                break;
            case R.id.details_rl_seedetails:
                // Opens the web page for this order's return details; PAGE_SOURCE 4 marks the
                // return page and the order id goes along as a separate extra.
                String url = CompanyApi.RETURN_DETAILS_WEB(mReturnData.getOrderId());
                Intent intent = new Intent();
                intent.putExtra("web_url", url);
                intent.putExtra("PAGE_SOURCE", 4);//表示退换货的页面
                intent.putExtra("ORDER_ID", mReturnData.getOrderId());
                intent.setClass(this, QpWebViewActivity.class);
                startActivityForResult(intent, RETURN_DETAIL_CODE);
                break;
            case R.id.details_returnchangeorder_surebutton:
                initUpLoadDiaLog();
                break;
            // The photo, cancel and submit ids live in the popup layout; their listeners are set
            // in initUpLoadDiaLog, so these cases fire only after the popup was built.
            case R.id.dialog_uploadmsg_logisticsphoto:
                selectNativePhoto();
                break;
            case R.id.dialog_uploadmsg_cancle:
                // Clearing the field makes the next confirm tap create and show a fresh popup.
                if (mUpLoadDiaLog != null) {
                    mUpLoadDiaLog.dismiss();
                    mUpLoadDiaLog = null;
                }

                break;
            case R.id.dialog_uploadmsg_sure:
                whetherInformationInput();
                //执行上传信息操作
                break;
            case R.id.titlebar_righttitle:
                go2InitActivity();
                break;
        }
    }

    //跳转到联系客服
    private void go2InitActivity() {
        // Builds one entry per returned part across all car types with biz type "8" and the return
        // goods number, then a catch-all entry with biz type "0". With two car types holding one
        // and two parts, four entries result, and a whole-order entry is then put first for five;
        // with no parts only the catch-all entry is sent.
        if (mReturnData != null) {
            ArrayList<ReturnExchangeCarTypeVOList> mCartypeList = mReturnData.getCarTypeVOList();
            ArrayList mJxinList = new ArrayList<>();
            for (int i = 0; i < mCartypeList.size(); i++) {
                ArrayList<ReturnPartsVOList> partsList = mCartypeList.get(i).getReturnPartsVOList();
                for (int j = 0; j < partsList.size(); j++) {
                    JxinInquriy mJxinInquriy = new JxinInquriy();
                    mJxinInquriy.setOrderId(mReturnData.getReturnGoodsNo());
                    mJxinInquriy.setName(partsList.get(j).getPartsName());
                    mJxinInquriy.setId(String.valueOf(partsList.get(j).getReturnGoodsDetailId()));
                    mJxinInquriy.setIschoice(false);
                    mJxinInquriy.setBizType("8");
                    partsList.get(j).getPartsName();
                    mJxinList.add(mJxinInquriy);
                }
            }
            JxinInquriy mJxinInquriy1 = new JxinInquriy();
            mJxinInquriy1.setIschoice(false);
            mJxinInquriy1.setName("其他问题");
            mJxinInquriy1.setId(null);
            mJxinInquriy1.setBizType("0");
            mJxinInquriy1.setOrderId(null);
            mJxinList.add(mJxinInquriy1);
            if (mJxinList.size() > 1) {//有两条数据以上才显示"整单"
                mJxinInquriy1 = new JxinInquriy();
                mJxinInquriy1.setIschoice(false);
                mJxinInquriy1.setName("整单");
                mJxinInquriy1.setId(null);
                mJxinInquriy1.setBizType("8");
                mJxinInquriy1.setOrderId(mReturnData.getReturnGoodsNo());
                mJxinList.add(0, mJxinInquriy1);
            }
            Intent mIntent = new Intent(ReturnDetailActivity.this, CustomerServiceActivity.class);
            Bundle mBundle = new Bundle();
            // The list travels to customer service as a Serializable extra under "JXIN_LIST".
            mBundle.putSerializable("JXIN_LIST", mJxinList);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }
    }

    //判断上传信息是否完整
    private void whetherInformationInput() {
        // Fields are checked in order (company name, tracking number, phone) after spaces are
        // removed; the first empty one shows its toast and stops. The photo URL is not checked, so
        // a submission can go out with it null.
        companyName = Tools.removeSpaces(mdialog_companyname.getText().toString());
        if (!TextViewUtil.isEmpty(companyName)) {
            expressNo = Tools.removeSpaces(mdialog_logisticsid.getText().toString());
            if (!TextViewUtil.isEmpty(expressNo)) {
                contactPhone = Tools.removeSpaces(mdialog_logisticsphone.getText().toString());
                if (!TextViewUtil.isEmpty(contactPhone)) {
                    // These text views belong to the popup, so this needs initUpLoadDiaLog to have
                    // run, which holds because only the popup's submit button leads here.
                    returnPresenter.upLoadLogistMsg(expressNo, companyName, contactPhone, expressPic, mReturnData.getReturnId());
                } else {
                    ToastUtil.showShort("请输入物流公司电话");
                }
            } else {
                ToastUtil.showShort("请输入物流单号");
            }
        } else {
            ToastUtil.showShort("请输入物流公司名称");
        }
    }

    private void selectNativePhoto() {
        // Picks an image from shared external storage; request code 1 is the case onActivityResult
        // handles.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are dropped for every request code before the switch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //相册选图请求码
            case 1:
                if (intent == null) {
                    return;
                }
                String mPath = null;
                try {
                    // The chosen URI is turned into a file path, compressed into the file at path,
                    // and that file is handed to the presenter; a NullPointerException in any of
                    // these steps ends the handling with no message and no upload.
                    mPath = Tools.getPathFromUri(this, intent.getData());
                    file = PictureUtils.compressFile(mPath, path);
                    returnPresenter.uploadImagesMessage(file,path,intent);
                } catch (NullPointerException e) {
                }
                break;
        }
    }

    //初始化上传信息Dialog
    private void initUpLoadDiaLog() {
        View mContextView = LayoutInflater.from(this).inflate(R.layout.dialog_returnexchangeparts_uploadmsg, null);
        // The popup is created and shown while the field is null or the previous popup is no
        // longer showing. The cancel button resets it to null so the next tap builds a new one.
        // The dialog views are rebound to the freshly inflated layout each time.
        if (mUpLoadDiaLog == null || !mUpLoadDiaLog.isShowing()) {
            mUpLoadDiaLog = new PopupWindow(mContextView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mUpLoadDiaLog.setTouchable(true);
            mUpLoadDiaLog.setBackgroundDrawable(new BitmapDrawable());
            mUpLoadDiaLog.showAtLocation(mRl_seedetails, Gravity.CENTER, 0, 0);
        }
        // The dialog views are rebound to this newly inflated layout, so whetherInformationInput
        // reads the fields of the popup built by the latest confirm tap.
        mdialog_companyname = (TextView) mContextView.findViewById(R.id.dialog_uploadmsg_companyname);
        mdialog_logisticsid = (TextView) mContextView.findViewById(R.id.dialog_uploadmsg_logisticsid);
        mdialog_logisticsphone = (TextView) mContextView.findViewById(R.id.dialog_uploadmsg_logisticsphone);
        mdialog_logistphoto = (ImageView) mContextView.findViewById(R.id.dialog_uploadmsg_logisticsphoto);
        mdialog_logistphoto.setOnClickListener(this);
        mContextView.findViewById(R.id.dialog_uploadmsg_cancle).setOnClickListener(this);
        mContextView.findViewById(R.id.dialog_uploadmsg_sure).setOnClickListener(this);
    }




    @Override
    public void setMsg(String msg) {
        // Success is recognised only by an exact match on the presenter's message text; any other
        // text is just shown as a toast.
        if (msg.equals("提交申请成功！")) {
            mSurebutton.setVisibility(View.GONE);
            mOldparts.setText("原配件：已寄回原配件");
            // Assumes the popup field is still set, as it is while the upload dialog that
            // triggered the submission is open.
            mUpLoadDiaLog.dismiss();
            // Appending the id and writing the whole list back to the cache makes setChangeState
            // show the sent-back text for this return on later visits.
            mSendBackPartsList.add(String.valueOf(mReturnData.getReturnId()));
            mACache.put("ALREADY_SEND_BACK_PARTS", mSendBackPartsList);
        }
        ToastUtil.showShort(msg);
    }

    @Override
    public void setExpressPic(String mPicUrl) {
        // The URL is kept for the later logistics submission and also loaded into the popup's
        // photo view so the user sees the uploaded picture.
        this.expressPic = mPicUrl;
        ImageLoadHelper.displayImage2Url(expressPic, mdialog_logistphoto);
    }
}
