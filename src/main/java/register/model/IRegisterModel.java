/*
 * Declares the two operations of the first registration step: reloading the verification code and
 * checking the form to move on.
 */
package register.model;

import android.app.Activity;

public interface IRegisterModel {

    public void refreshCode();

    public void toNextStep(Activity activity, String telephone, String pwd, String confirmPwd, String verificationCode, String code, boolean status);

}
