/*
 * Login screen that acts as the view for UserPresenter. It restores the remember-password flag
 * from preferences, lets the presenter fill saved credentials, and routes button clicks to login,
 * forgot-password or a web registration page. Opening it removes the cached user cookie. The
 * static helpers read that cookie or clear it from the cache, the service manager and the cookie
 * store. The checkbox state decides both whether a loaded password is shown and what the presenter
 * tells the model on login.
 */
package calmenex.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import calmenex.presenter.UserPresenter;
import calmenex.view.vo.LoginPageVo;

import com.dorvorix.app.activity.ForgetPasswordActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.dorvorix.c_network.auth.cookie.CookieManger;

import com.dorvorix.plugins.updateapp.utils.AppUtils;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import network.QpServiceManager;

import utilities.ACache;

/**
 * Activity 是一个 view
 */
public class LoginActivity extends QpBaseActivity implements ILoginView {

    private EditText mAccount = null;
    private TextView mEnvironment = null;
    private EditText mPwd = null;
    private CheckBox mRememberAccount = null;
    private ImageView mImageView;
    private LoginPageVo mLoginPageVo;

    private UserPresenter mPresenter;
    private SharedPreferences sp;

    /**
     * 长按logo: 仅消费事件
     */
    private View.OnLongClickListener mOnLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true stops the logo from also firing a normal click after the long press.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The page state arrives keyed by the class name. When it is absent an empty object is
        // used, so the fromPage check below works with null fields.
        mLoginPageVo = getIntent().getParcelableExtra(LoginPageVo.class.getName());
        if (mLoginPageVo == null) {
            mLoginPageVo = new LoginPageVo();
        }

        // Any cookie cached by an earlier session is dropped whenever this screen is created.
        ACache.get(QpApp.getInstance().getmContext()).remove("USER_COOKIE");

        // initView must run first, because initData's LoadUser calls setAccount and setPwd. Those
        // need the fields bound and the checkbox already restored from preferences.
        initView();
        initData();

        // When the screen is opened from password recovery, the entered phone or email replaces
        // the account filled by LoadUser and the password is blanked. Calling equals on the
        // constant is null-safe when fromPage is unset.
        if (ForgetPasswordActivity.class.getName().equals(mLoginPageVo.fromPage)) {
            mAccount.setText(mLoginPageVo.phoneOrEmail);
            mPwd.setText("");
        }
    }

    @Override
    protected void initSystemBar(int ColorId ) {
        // The ColorId argument is ignored; the bar always gets this fixed colour.
        super.initSystemBar(Color.parseColor("#AD292B"));
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        mImageView = (ImageView) findViewById(R.id.login_logo);
        mAccount = (EditText) findViewById(R.id.login_et_account);
        mPwd = (EditText) findViewById(R.id.login_et_pwd);
        mEnvironment = (TextView) findViewById(R.id.login_environment);
        mRememberAccount = (CheckBox) findViewById(R.id.login_cb_remember);

        // The activity itself is the click listener; the handling is in onClick.
        findViewById(R.id.login_tv_forgetpwd).setOnClickListener(this);  //忘记密码
        findViewById(R.id.login_btn_login).setOnClickListener(this);    //登陆
        findViewById(R.id.login_btn_register).setOnClickListener(this); //注册
        mImageView.setOnLongClickListener(mOnLongClick);    //长按事件

        sp = this.getSharedPreferences("RememberPwd", MODE_PRIVATE);   //登录的密码记录
        try{
            // With no stored value the box starts checked. The listener is attached only after
            // this, so restoring the state does not write it back.
            mRememberAccount.setChecked(sp.getBoolean("RememberPassword", true));
        }catch (Exception e){
        }
        // One editor is taken once and reused for every toggle, and commit writes each change
        // synchronously.
        final SharedPreferences.Editor edit = sp.edit();  //获得参数sp可编辑状态
        mRememberAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  //监听用户是否记住密码
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    edit.putBoolean("RememberPassword", isChecked);
                    edit.commit();    //提交更改信息
                }catch (Exception e){
                }
            }
        });

        ((TextView) findViewById(R.id.tv_login_app_version)).setText(AppUtils.getAppVersionName(this));
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The activity serves as the view, the lifecycle listener and the UI listener all at once.
        mPresenter = new UserPresenter(this, this, this);
        mPresenter.LoadUser();
    }

    @Override
    public void setAccount(String account) {
        mAccount.setText(account);
    }

    @Override
    public void setPwd(String pwd) {
        // A saved password is shown only when remember is ticked; otherwise the field keeps
        // whatever text it had.
        if(mRememberAccount.isChecked()){
            mPwd.setText(pwd);
        }
    }
    @Override
    public boolean isRemember() {
        return mRememberAccount.isChecked();
    }
    @Override
    public String getAccount() {
        return mAccount.getText().toString();
    }

    @Override
    public String getPwd() {
        return mPwd.getText().toString();
    }


    /**
     * 显示登录环境
     * @param condition 环境名称
     */
    @Override
    public void showCondition(String condition) {
        mEnvironment.setText(condition);
    }

    /**
     * 点击事件处理
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the ids registered in initView are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_btn_login:  //登陆按钮
                // Sends whatever is typed at this moment, not the values loaded at start.
                mPresenter.login(this, getAccount(), getPwd());
                break;
            case R.id.login_tv_forgetpwd:  //忘记密码按钮
                Intent intent = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn_register:   //注册按钮
                // Clears the cached account and password entries, then opens the registration web
                // page built from the web host plus a fixed route.
                ACache.get(QpApp.getInstance().getmContext()).remove("USER_ACCOUONT");
                ACache.get(QpApp.getInstance().getmContext()).remove("USER_PASSWARD");
                WebViewPageVo vo = new WebViewPageVo(
                        "注册", CompanyApi.HOST_WEB_NEW +
                        "appdist/index.html#/register/basicInfo");

                mRouterView.web(vo);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PopupTools.dissMissPopup();  //关闭弹窗
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 登录保存的 Cookie
     */
    public static String getCookie(Context context) {
        // Reads the USER_COOKIE entry from the cache for the given context; onCreate and
        // clearCookies remove this same entry.
        return ACache.get(context).getAsString("USER_COOKIE");
    }

    /**
     * 退出登录: 清除保存的和内存中的 Cookie
     */
    public static void clearCookies(Context context) {
        ACache.get(context).remove("USER_COOKIE");
        QpServiceManager.cookieMemory = null;
        // The cookie store may not be set, so it is emptied only when present.
        if (CookieManger.cookieStore != null) {
            CookieManger.cookieStore.removeAll();
        }
    }
}
