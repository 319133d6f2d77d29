/*
 * Implements the login flow behind IUserModel, keeping credentials and session values in an ACache
 * store opened from the application instance. login validates input and calls connectionLoginData.
 * connectionLoginData shows the loading dialog, removes cached user entries and cookies, reapplies
 * the saved server environment, and sends the request on an IO thread. On the main thread,
 * getMessageFrombackgroundV1 handles the JSON reply: it saves the user and opens HomeActivity,
 * offers a profile-completion web page, or shows the server message. setCondition switches the
 * static host fields on CompanyApi, NetworkConfig and BTR_IM_Util that later requests read.
 */
package calmenex.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import appcalition.QpApp;

import beans.LoginBeanV1;

import calmenex.bean.UserBean;
import calmenex.presenter.IPresenter;

import com.weldarex.user.common.navigation.RouterView;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.dorvorix.c_network.NetworkConfig;
import com.dorvorix.c_network.auth.cookie.CookieManger;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.utils.UrlUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedHashMap;

import network.QpServiceManager;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import utilities.ACache;
import utilities.BTR_IM_Util;
import utilities.ClearAll;
import utilities.ToastUtil;
import utilities.UserUtilsAndConstant;

public class UserModel implements IUserModel {

    /**
     * Drives the loading dialog: shown at the start of connectionLoginData, and hidden on every
     * reply, parse failure or stream error.
     */
    private HttpProgressSubscriber.UIListener mUIListener;
    /**
     * Receives the display name of the environment picked in setCondition.
     */
    private IPresenter mIPresenter;
    private ACache mACache = null;

    private String mUserId;
    private String mAccount;
    private String mPwd;
    private boolean mRememberAccount;

    public UserModel(IPresenter iPresenter, HttpProgressSubscriber.UIListener uiListener) {
        mUIListener = uiListener;
        mIPresenter = iPresenter;

        // Every cache read and write in this class goes through this instance, except the
        // failed-login branch, which calls ACache.get again with a different context getter.
        mACache = ACache.get(QpApp.getInstance());

    }

    @Override
    public void isRemenber(boolean isRemenber) {
        mRememberAccount = isRemenber;
    }

    @Override
    public UserBean getUser() {
        UserBean userBean = new UserBean();
        // The password is returned only when AUTO_LOGIN is present, and setEditorMessageV1 writes
        // that key after a successful login; otherwise only the last account is filled and the
        // password stays unset.
        if (mACache.getAsString("AUTO_LOGIN") != null) {
            userBean.setAccount(mACache.getAsString("USER_ACCOUONT"));
            userBean.setPwd(mACache.getAsString("USER_PASSWARD"));
        } else {
            userBean.setAccount(mACache.getAsString("USER_ACCOUONT"));
        }
        return userBean;
    }

    @Override
    public void login(final Activity context, String account, String pwd) {
        // The checks compare against the exact empty string, so a space-only value is sent on. An
        // empty account is reported before the password is looked at.
        if (TextUtils.equals(account, "")) {
            PopupTools.HintDialog(context, context, "请输入账号");
        } else if (TextUtils.equals(pwd, "")) {
            PopupTools.HintDialog(context, context, "请输入密码");
        } else {
            connectionLoginData(context, account, pwd);
        }
    }

    /**
     * 设置环境
     *
     * @param context
     */
    @Override
    public void setCondition(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("少年,点击你要用的环境!");
        // The tapped index selects the same position in every parallel host list of CompanyApi, so
        // those arrays must share length and order; for example, item 2 sets HOST to
        // HOST_HOST_LIST[2] and HOST_WEB to HOST_WEB_LIST[2].
        builder.setItems(CompanyApi.HOST_NAME_LIST, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes the index synchronously, and connectionLoginData reads the same
                // COMPANY_API key back on the next login and reapplies these hosts.
                QpApp.getInstance().getUserInfo().edit().putInt("COMPANY_API", which).commit();
                CompanyApi.HOST = CompanyApi.HOST_HOST_LIST[which];
                NetworkConfig.APP_HOST = CompanyApi.HOST;
                CompanyApi.HOST_WEB_NEW = CompanyApi.HOST_WEB_LIST_NEW[which];
                CompanyApi.HOST_WEB = CompanyApi.HOST_WEB_LIST[which];
                CompanyApi.HOST_NAME = CompanyApi.HOST_NAME_LIST[which];
                BTR_IM_Util.setHost(which);
                CompanyApi.HOST_NAME = CompanyApi.HOST_NAME_LIST[which];
                mIPresenter.setCondition(CompanyApi.HOST_NAME_LIST[which]);
            }
        });
        builder.create().show();
    }

    /**
     * ip v1 <b>v1 网络请求</b>
     *
     * @param context
     * @param account
     * @param pwd
     */
    private void connectionLoginData(final Activity context, String account, String pwd) {

        mUIListener.showLoadingDialog();

        // Clearing runs before the request, so the previous session's cached data and cookies are
        // gone however this login ends.
        clearUserInFo(context);
        final LinkedHashMap params = commitMessage(account, pwd);

        //切换环境端
        if (QpApp.getInstance().getUserInfo().getInt("COMPANY_API", 0) >= 0) {
            int pos = QpApp.getInstance().getUserInfo().getInt("COMPANY_API", 0);
            CompanyApi.HOST = CompanyApi.HOST_HOST_LIST[pos];
            NetworkConfig.APP_HOST = CompanyApi.HOST;
            BTR_IM_Util.setHost(pos);
            CompanyApi.HOST_WEB_NEW = CompanyApi.HOST_WEB_LIST_NEW[pos];
            CompanyApi.HOST_WEB = CompanyApi.HOST_WEB_LIST[pos];
            CompanyApi.HOST_NAME = CompanyApi.HOST_NAME_LIST[pos];
        }
        QpServiceManager qpServiceManager = new QpServiceManager();
        // The service is built for the host just applied, and the body carries the account, the
        // password and the device token held in UserUtilsAndConstant.
        Observable<ResponseBody>loginV1Observable = qpServiceManager.getAccountService(CompanyApi.HOST, context).loginV1(
                new LoginBeanV1((String) params.get("account"), (String) params.get("pwd"), UserUtilsAndConstant.UMNEG_DEVICE_TOKEN));
         // Work runs on the IO scheduler and callbacks on the main thread, which the toasts,
         // dialogs and activity start in the handlers need.
         loginV1Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        try {
                            // s.string() reads the whole body once. A JSONException thrown later
                            // inside the handler lands in the catch below, for example a code-0
                            // reply without a model object.
                            JSONObject jsonObject = new JSONObject(s.string());
                            getMessageFrombackgroundV1(context, jsonObject, params);
                        } catch (IOException e) {
                            e.printStackTrace();

                            ToastUtil.showShort("请求失败,请稍后再试...");

                            mUIListener.hideLoadingDialog();
                        }catch (JSONException e){
                            e.printStackTrace();

                            ToastUtil.showShort("请求失败,请稍后再试...");

                            mUIListener.hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request stream end here with the same toast and dialog
                        // hiding as a parse failure.
                        e.printStackTrace();

                        ToastUtil.showShort("请求失败,请稍后再试...");

                        mUIListener.hideLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 清除用户的磁盘信息
     */
    private void clearUserInFo(Context context) {
        //清除个人信息
        mACache.remove("VEHICLE_TYPE");
        // Each remove drops one cached page or list by key; a key must match the one used where
        // the data is written, or that entry carries over to the next account.
        mACache.remove("MINE_OBLIGATIONS");
        mACache.remove("MINE_FINISH_ORBER");
        mACache.remove("MINE_RECEIPTE_ORDER");
        mACache.remove("MINE_CLOSE_ORDER");
        mACache.remove("MINE_ALL_ORDER");
        mACache.remove(UserUtilsAndConstant.PERSON_CENTER_INFO);

        mACache.remove("QUO_TEING_ORDER");
        mACache.remove("FAILURE_ORDER");
        mACache.remove("ALL_RESULT_ORDER");
        mACache.remove("OFFER_ORDER");
        // USER_COOKIE is removed here, and getAndSaveCookie saves it again after a successful
        // login.
        mACache.remove("USER_COOKIE");
        mACache.remove("NEW_INQUIRY_LIST");
        mACache.remove("INQUIRY_LIST");

        mACache.remove("SELECT_TACK_GOODSWAY");

        //清除启动广告时间
        mACache.remove("GET_ADVERTISEMENT_TIME");

        //清除 网络部分 缓存
        QpServiceManager.cookieMemory = null;
        ClearAll.cleanApplicationData(QpApp.getInstance().getmContext());
        // The cookie store may not exist yet, so it is emptied only when set.
        if (CookieManger.cookieStore != null) {
            CookieManger.cookieStore.removeAll();
        }
    }

    /**
     * 包装要传递的对象  params
     *
     * @return
     */
    private LinkedHashMap commitMessage(String account, String pwd) {
        // The raw map is read back with String casts in connectionLoginData and passed unchecked
        // as LinkedHashMap<String, String> to the reply handlers; insertion order keeps account
        // before pwd.
        LinkedHashMap field = new LinkedHashMap();
        field.put("account", account);
        field.put("pwd", pwd);
        return field;
    }

    /**
     * 处理返回的消息
     *
     * @param context
     * @param jsonObject
     * @param params
     * @throws JSONException
     */
    private void getMessageFrombackgroundV1(
            final Activity context,
            JSONObject jsonObject,
            final LinkedHashMap<String, String> params)
            throws JSONException {
        // Both loading indicators are closed before branching, so every reply code leaves the
        // screen unblocked.
        PopupTools.dissMissLoading();
        mUIListener.hideLoadingDialog();
        //用户的登录账号密码
        final String account = params.get("account");
        final String pwd = params.get("pwd");
        // optInt returns 0 when code is missing or not a number, so such a reply takes the success
        // branch. For example, {"code":12} goes to showDialog, while {"code":5} shows a toast.
        if (jsonObject.optInt("code") == 0) {
            setEditorMessageV1(jsonObject, account, pwd);
            // Cookies are saved only after setEditorMessageV1 has stored the user fields. If model
            // is missing, its exception skips everything below, including the HomeActivity start.
            UserUtilsAndConstant.getAndSaveCookie(QpApp.getInstance().getmContext(), mACache, params);
            BTR_IM_Util.login(null);

            // 登录成功跳转home
            Intent intent = new Intent();
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);
            // Finishing the current activity after starting HomeActivity removes the login screen
            // from the back stack.
            context.finish();
        } else if (jsonObject.optInt("code") == 10 || jsonObject.optInt("code") == 12) {
            showDialog(context, jsonObject.optString("msg"), params);
        } else {
            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();

            // A failed login overwrites the cached cookie with null.
            ACache.get(QpApp.getInstance().getmContext()).put("USER_COOKIE", null);
        }
    }

    /**
     * 提示dialog
     *
     * @param context
     * @param msg
     * @param params
     */
    private void showDialog(final Activity context, String msg, final LinkedHashMap<String, String> params) {
        // Only one action is offered; cancelling just closes the dialog, with no cookie saved and
        // no page opened.
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(msg)
                .setCancelable(true)
                .addAction("去完善", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The cookie is saved before the page opens. The params map, with its
                        // account and pwd entries, becomes the query string of the extraInfo page
                        // under HOST_WEB_NEW.
                        UserUtilsAndConstant.getAndSaveCookie(QpApp.getInstance().getmContext(), mACache, params);
                        String url = UrlUtil.buildGetQueryString(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/register/extraInfo", params);
                        WebViewPageVo webViewPageVo = new WebViewPageVo("完善资料", url);
                        new RouterView(context).web(webViewPageVo);
                    }
                })
                .show();
    }

    /**
     * 保存登录信息
     *
     * @param jsonObject
     */
    private void setEditorMessageV1(JSONObject jsonObject, String account, String pwd) throws JSONException {
        // getJSONObject throws when model is absent, which aborts before any key is written;
        // optString stores an empty string for a field missing inside model.
        mACache.put("USER_ID", jsonObject.getJSONObject("model").optString("userId"));
        mACache.put("USER_ACCOUONT", account);
        mACache.put("USER_NAME", jsonObject.getJSONObject("model").optString("name"));
        mACache.put("USER_PHONE", jsonObject.getJSONObject("model").optString("tel"));
        mACache.put("CITY_ID", jsonObject.getJSONObject("model").optString("cityId"));
        mACache.put("IS_LOGIN", "YES");
        mACache.put("USER_PASSWARD", pwd);//密码
        // getUser checks this key to decide whether to return the saved password as well.
        mACache.put("AUTO_LOGIN", "YES");
    }
}
