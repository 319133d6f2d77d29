/*
 * Callback RegisterPresenter implements so its model can hand over a captcha bitmap.
 */
package register.presenter;

import android.graphics.Bitmap;

public interface IRegisterView {
    void setBitMap(Bitmap b);   //图形验证码
}
