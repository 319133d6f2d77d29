/*
 * Contract for a login-style view: account, password, remember flag, context and status text.
 */
package calmenex.view;

import android.content.Context;

public interface IUserView {
    void setAccount(String account);
    void setPwd(String pwd);
    String getAccount();
    String getPwd();
    boolean isRemember();
    Context getContext();
    void showCondition(String condition);


}
