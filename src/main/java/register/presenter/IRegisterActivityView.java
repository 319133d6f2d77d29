/*
 * What the registration screen exposes: phone, code, both password entries, invitation code,
 * agreement flag, and a slot for the captcha image.
 */
package register.presenter;

import android.graphics.Bitmap;

public interface IRegisterActivityView {
    String getTelepHone();           //手机号
    String getVerificationCode();    //验证码
    String getPwd();                 //密码
    String getPwdw2();               //第二次密码输入
    String getInvitationCode();      //邀请码
    boolean isAgree();            //是否同意协议
    void setImageView(Bitmap b);   //图形验证码
}
