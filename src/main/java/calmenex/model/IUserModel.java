/*
 * Declares the user operations a presenter calls: reading saved credentials, logging in, picking a
 * server environment, and setting the remember flag.
 */
package calmenex.model;

import android.app.Activity;
import android.content.Context;

import calmenex.bean.UserBean;

public interface IUserModel {
    //获取用户信息
    UserBean getUser();
    //登录操作
    void login(Activity context, String account, String password);
    //设置条件
    void setCondition(Context context);

    void isRemenber(boolean isRemenber);
}
