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

    /**
     * Despite its name, this shows the given environment name and returns nothing.
     */
    void getCondition(String condition);

    Context getContext();
}
