/*
 * Parcelable page arguments for the login screen: an optional phone or email to prefill, and the
 * name of the page that opened it. Both fields are written and read as strings in the same order.
 */
package calmenex.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginPageVo implements Parcelable {

    public String phoneOrEmail;

    public String fromPage;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping it would put each value in the
        // other field.
        dest.writeString(this.phoneOrEmail);
        dest.writeString(this.fromPage);
    }

    public LoginPageVo() {
    }

    protected LoginPageVo(Parcel in) {
        this.phoneOrEmail = in.readString();
        this.fromPage = in.readString();
    }

    public static final Parcelable.Creator<LoginPageVo> CREATOR = new Parcelable.Creator<LoginPageVo>() {
        @Override
        public LoginPageVo createFromParcel(Parcel source) {
            return new LoginPageVo(source);
        }

        @Override
        public LoginPageVo[] newArray(int size) {
            return new LoginPageVo[size];
        }
    };
}
