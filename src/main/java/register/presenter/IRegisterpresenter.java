/*
 * Declares the same members as IRegisterActivityView. RegisterPresenter talks to its screen
 * through this type and forwards captcha bitmaps to setImageView.
 */
package register.presenter;

import android.graphics.Bitmap;

public interface IRegisterpresenter {
    String getTelepHone();           //手机号
    String getVerificationCode();    //验证码
    String getPwd();                 //密码
    String getPwdw2();               //第二次密码输入
    String getInvitationCode();      //邀请码
    boolean isAgree();            //是否同意协议
    void setImageView(Bitmap b);   //图形验证码
}
