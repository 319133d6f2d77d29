/*
 * Collects and submits a company registration. urbanInformation and setCompanyType store the
 * location fields and the business type code on the instance. submitData later checks the form in
 * a fixed order, shows a hint dialog for the first missing value and stops there. When every check
 * passes, the form values and stored fields are packed into one map and posted through the Rx API
 * service, using the lifecycle and UI listeners given at construction. A successful response opens
 * FinishRegister and closes the submitting activity, while login posts credentials separately and
 * saves the cookie on success.
 */
package register.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import appcalition.QpApp;

import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import register.view.FinishRegister;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.UserUtilsAndConstant;

public class CompleteRegisterModel implements ICompleteModel {

    /**
     * These location ids and names are set by urbanInformation and stay null until it is called.
     * submitData uses townName to decide whether a location was chosen.
     */
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    private String provinceID;
    private String provinceName;
    private String townId;
    private String townName;
    /**
     * Holds the business type code from setCompanyType. This value, not the businessType argument
     * of submitData, is what gets sent.
     */
    private String TypeNumber;
    private LifeCycleListener mLifeCycleListener;
    private HttpProgressSubscriber.UIListener mUiListener;
    /**
     * Set on each submitData call and used later by the success callback to start the finish
     * screen and close that activity.
     */
    private Activity mActivity;

    /**
     * Both listeners are only stored here and are later handed to the request in
     * uploadReginsterMessage.
     */
    public CompleteRegisterModel(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
        this.mLifeCycleListener = lifeCycleListener;
        mUiListener = uiListener;
    }

    @Override
    public void login(String account, String pwd) {
        LinkedHashMap pairs = new LinkedHashMap();
        pairs.put("account", account);
        pairs.put("pwd", pwd);

        // Posts account and pwd as an ordered form. On a successful reply, the cookie is read and
        // saved into ACache using the application context.
        OkClientUtils.getOkHttpClient(CompanyApi.URL_LOGIN(), pairs, new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {

                UserUtilsAndConstant.getAndSaveCookie(QpApp.getInstance().getmContext(),
                        ACache.get(QpApp.getInstance().getmContext()));

            }

            @Override
            public void No(Call call, Exception e) {

            }
        });
    }

    @Override
    public void urbanInformation(String provinceID, String provinceName, String countyId, String countyName, String cityId, String cityName, String townId, String townName) {
        // Only stores the values with no checks, and each call overwrites all eight fields.
        this.cityId = cityId;
        this.cityName = cityName;
        this.countyId = countyId;
        this.countyName = countyName;
        this.provinceID = provinceID;
        this.provinceName = provinceName;
        this.townId = townId;
        this.townName = townName;
    }

    @Override
    public void setCompanyType(String s) {
        TypeNumber = s;
    }

    @Override
    public void submitData(final Activity activity, String orgName, //公司名称
                           String businessLicenseNo,//营业执照注册号
                           String businessLicensePic, //工商执照图片

                           String businessType,
                           String legalPerson,//    法人姓名
                           String contactPerson, //    联系人
                           String phone,//    电话
                           String address) {
        // The activity is kept in a field because the success callback runs after this method has
        // returned.
        mActivity = activity;
        // Checks run top to bottom and only the first failing one shows its hint; for example,
        // with orgName filled and businessLicenseNo empty, the user sees only that field's prompt
        // and nothing is sent. The location check looks only at townName, so urbanInformation must
        // have been called with a town first.
        if (TextUtils.equals(orgName, ""))
            PopupTools.HintDialog(activity, activity, "请填写公司名称");
        else if (TextUtils.equals(businessLicenseNo, ""))
            PopupTools.HintDialog(activity, activity, "请填写工商执照号");
        else if (businessLicensePic.equals(""))
            PopupTools.HintDialog(activity, activity, "请上传工商执照");
        else if (TextUtils.equals(businessType, ""))
            PopupTools.HintDialog(activity, activity, "请选择经营分类");
        else if (TextUtils.equals(legalPerson, ""))
            PopupTools.HintDialog(activity, activity, "请填写法人名称");
        else if (TextUtils.equals(contactPerson, ""))
            PopupTools.HintDialog(activity, activity, "请填写联系人");
        else if (TextUtils.equals(phone, ""))
            PopupTools.HintDialog(activity, activity, "请填写联系人的电话号码");
        else if (townName == null || townName.equals(""))
            PopupTools.HintDialog(activity, activity, "请选择省市区");
        else if (TextUtils.equals(address, ""))
            PopupTools.HintDialog(activity, activity, "请填写详细地址");
        else {
            // Reached only after every check above has passed.
            uploadReginsterMessage(orgName, businessLicenseNo, businessLicensePic, businessType, legalPerson, contactPerson, phone, address);
        }

    }

    /**
     * Builds the request body from the form values and the stored fields. The phone is sent under
     * the key contactMobile, businessType comes from TypeNumber, and the HashMap keeps no key
     * order.
     */
    private Map<String, String> commitReginsterMessage(String orgName, String businessLicenseNo, String businessLicensePic, String businessType, String legalPerson, String contactPerson, String phone, String address) {

        Map<String, String> map = new HashMap<>();
        map.put("provinceID", provinceID);
        map.put("provinceName", provinceName);
        map.put("countyId", countyId);
        map.put("countyName", countyName);
        map.put("cityId", cityId);
        map.put("cityName", cityName);
        map.put("townId", townId);
        map.put("townName", townName);
        map.put("orgName", orgName);
        map.put("businessLicenseNo", businessLicenseNo);
        map.put("businessLicensePic", businessLicensePic);
        map.put("legalPerson", legalPerson);
        map.put("contactPerson", contactPerson);
        map.put("contactMobile", phone);
        map.put("address", address);
        map.put("businessType", TypeNumber);
        return map;
    }


    private void uploadReginsterMessage(String orgName, String businessLicenseNo, String businessLicensePic, String businessType, String legalPerson, String contactPerson, String phone, String address) {

        Map<String, String> map = commitReginsterMessage(orgName, businessLicenseNo, businessLicensePic, businessType, legalPerson, contactPerson, phone, address);
        // A new QpServiceManager is created on each submit to get the API service that returns the
        // registration observable.
        Observable<CommonResultDO> observable = new QpServiceManager().getApiService().registerFactory(map);
        // Only _onNext is overridden here; error and progress handling are left to
        // QpHttpProgressSubscriber with the stored UI listener.
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CommonResultDO>(mUiListener) {
            @Override
            protected void _onNext(CommonResultDO t) {
                // Any result that reaches _onNext counts as success: the CommonResultDO content is
                // not inspected before FinishRegister is opened and the form is closed.
                mActivity.startActivity(new Intent(mActivity, FinishRegister.class));
                mActivity.finish();
            }
        });

    }

}
