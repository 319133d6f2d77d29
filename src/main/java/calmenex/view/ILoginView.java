/*
 * View contract the presenter uses to read and fill the login fields, the remember flag and the
 * environment label.
 */
package calmenex.view;

import android.content.Context;

/**
 * ILoginView: 用户业务层的view抽象
 */

public interface ILoginView {

    void setAccount(String account);

    void setPwd(String pwd);

    boolean isRemember();

    String getAccount();

    String getPwd();

    void showCondition(String condition);

    Context getContext();
}
