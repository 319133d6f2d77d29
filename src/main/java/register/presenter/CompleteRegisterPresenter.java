/*
 * Forwards each registration-completion step (login, company type, region choice and the final
 * submission) unchanged to a CompleteRegisterModel created in the constructor. The presenter adds
 * no logic of its own, so any checking or side effects come from the model.
 */
package register.presenter;

import android.app.Activity;

import base_v2.NsBasePresenter;

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import register.model.CompleteRegisterModel;
import register.model.ICompleteModel;

public class CompleteRegisterPresenter extends NsBasePresenter {
    private ICompleteView mICompleteView;
    private ICompleteModel mCompleteRegisterModel;

    public CompleteRegisterPresenter(ICompleteView iCompleteActivityView, LifeCycleListener lc, HttpProgressSubscriber.UIListener uiListener) {
        super(lc, uiListener);
        mICompleteView = iCompleteActivityView;
        // Built from the listener fields inherited from NsBasePresenter, read after super() has
        // run, rather than from the constructor arguments.
        mCompleteRegisterModel = new CompleteRegisterModel(mLifeCycleListener, mUIListener);
    }

    public void login(String telephone, String pwd) {
        mCompleteRegisterModel.login(telephone, pwd);
    }

    public void setCompanyType(String type) {
        mCompleteRegisterModel.setCompanyType(type);
    }

    /**
     * Takes id/name pairs with county before city. All eight are plain strings the compiler cannot
     * tell apart, so callers must keep this exact order.
     */
    public void urbanInformation(String provinceID, String provinceName, String countyId, String countyName, String cityId, String cityName, String townId, String townName) {
        mCompleteRegisterModel.urbanInformation(provinceID, provinceName, countyId, countyName, cityId, cityName, townId, townName);
    }

    public void submitData(Activity activity, String orgName, String businessLicenseNo, String businessLicensePic, String classify, String legalPerson, String contactPerson, String contactMobile, String address) {
        mCompleteRegisterModel.submitData(activity, orgName, businessLicenseNo, businessLicensePic, classify, legalPerson, contactPerson, contactMobile, address);
    }
}
