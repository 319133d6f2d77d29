/*
 * Connects the registration screen to a RegisterModel in both directions. refreshCode and
 * toNextStep pass straight to the model, and the model sends captcha bitmaps back through
 * setBitMap, which hands them to the screen's setImageView.
 */
package register.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import register.model.IRegisterModel;
import register.model.RegisterModel;

public class RegisterPresenter implements IRegisterView {
    private IRegisterpresenter mIRegisterpresenter;
    private IRegisterModel mRegisterModel;

    public RegisterPresenter(IRegisterpresenter iRegisterpresenter) {
        mIRegisterpresenter = iRegisterpresenter;
        // The model is given this presenter as its IRegisterView. The screen is assigned on the
        // line before, so setBitMap already has a target.
        mRegisterModel = new RegisterModel(this);
    }

    public void refreshCode() {
        mRegisterModel.refreshCode();
    }

    public void toNextStep(Activity activity, String telephone, String pwd, String confirmPwd, String verificationCode, String invitationCode, boolean agree) {
        mRegisterModel.toNextStep(activity, telephone, pwd, confirmPwd, verificationCode, invitationCode, agree);
    }

    @Override
    public void setBitMap(Bitmap b) {
        mIRegisterpresenter.setImageView(b);
    }
}
