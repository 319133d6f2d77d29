/*
 * Presenter for the login screen that sits between the login view and a user model. It forwards
 * the login request and the remember-password choice to the model, and pushes stored credentials
 * and the environment name back to the view. The model is built in the constructor with this
 * presenter and the inherited UI listener.
 */
package calmenex.presenter;

import android.app.Activity;
import android.content.Context;

import base_v2.NsBasePresenter;

import calmenex.bean.UserBean;
import calmenex.model.IUserModel;
import calmenex.model.UserModel;
import calmenex.view.ILoginView;

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

public class UserPresenter extends NsBasePresenter implements IPresenter{

    private ILoginView mLoginView;
    private IUserModel mUserModel;

    public UserPresenter(ILoginView loginView, LifeCycleListener lifeCycleListener,
                         HttpProgressSubscriber.UIListener uiListener) {
        super(lifeCycleListener, uiListener);
        this.mLoginView = loginView;

        mUserModel = new UserModel(this, mUIListener);   //把presenter传进去, 方便model回调后再回到ILoginView
    }

    /**
     * 登陆  => 转发至model
     */
    public void login(Activity activity, String account, String pwd) {
        // The remember flag is passed before login so the model sees the checkbox state at the
        // moment of this attempt.
        mUserModel.isRemenber(mLoginView.isRemember());   //是否记住密码的记录
        mUserModel.login(activity, account, pwd);
    }
    /**
     * An overload taking a Context that goes to the model; it is separate from the interface
     * method below, which only shows a name on the view.
     */
    public void setCondition(Context context) {
        mUserModel.setCondition(context);
    }

    /**
     * 加载本地保存信息
     */
    public void LoadUser() {
        UserBean userBean = mUserModel.getUser();

        mLoginView.setAccount(userBean.getAccount());
        mLoginView.setPwd(userBean.getPwd());
    }

    /**
     * 展示登陆环境
     * @param environment 环境名称
     */
    @Override
    public void setCondition(String environment){
        mLoginView.showCondition(environment);
    }

}
