/*
 * Drives the first registration step against the server and reports back through IRegisterView.
 * refreshCode clears the stored session (cached cookie, app data and network cookie store),
 * fetches a fresh verification-code image for the view, and then re-caches cookies. toNextStep
 * checks the form, and when the checks pass, connectionData posts it. getMessageFromBg then reads
 * the JSON reply and either opens the extra-information web page or reloads the code and shows the
 * server message. Both failure paths after posting, a transport error and a non-zero state, call
 * refreshCode, so the user gets a new code image.
 */
package register.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import appcalition.QpApp;

import com.weldarex.user.common.navigation.RouterView;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.dorvorix.c_network.auth.cookie.CookieManger;
import com.dorvorix.c_network.utils.UrlUtil;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import network.QpServiceManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import register.presenter.IRegisterView;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.ClearAll;
import utilities.PictureUtils;

public class RegisterModel implements IRegisterModel {


    /**
     * The view that receives the decoded code image; it is set once in the constructor.
     */
    IRegisterView mIRegisterView;

    public RegisterModel(IRegisterView IRegister) {
        mIRegisterView = IRegister;
    }

    /**
     * 注册中，清楚cookie方法
     *  清楚guid ,userinfo 等信息
     */


    @Override
    public void refreshCode() {
        // A NullPointerException from any clearing step is swallowed, which skips the remaining
        // clearing steps, so the image request below still goes out.
        try {
            ACache.get(QpApp.getInstance().getmContext()).remove("USER_COOKIE");//清楚cookie的方法
            ClearAll.cleanApplicationData(QpApp.getInstance().getmContext());//清楚sp的方法
            if (CookieManger.cookieStore != null) {//清楚网络框架cookie
                CookieManger.cookieStore.removeAll();
            }
        } catch (NullPointerException e) {

        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, so
        // setBitMap and the Toast reach the UI from the main thread.
        Observable<ResponseBody> responseBodyObservable = new QpServiceManager().getResponseBodyApiService().refreshCode("3.0.8", "android");
        responseBodyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // bytes() reads the whole body. An IOException here skips both setBitMap and
                    // the cookie caching.
                    byte[] bytes = value.bytes();//把ResponseBody转换成bytes
                    Bitmap bitmap = PictureUtils.Bytes2Bimap(bytes);
                    mIRegisterView.setBitMap(bitmap);//解码返回图片
                    // Runs only after the body was read and decoded, so cookies are re-cached once
                    // per successful image fetch.
                    getCookie(QpApp.getInstance().getmContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed fetch only shows a short toast and leaves the cookie cache as
                // refreshCode cleared it.
                Toast.makeText(QpApp.getInstance().getmContext(), "验证码获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 得到cookie
     *
     * @param context
     */
    public void getCookie(Context context) {
        // Builds a cookie string and always stores it under USER_COOKIE, even when nothing was
        // collected. Cookies are gathered only if both the cached account and password are
        // non-empty. They are loaded from the client's cookie jar for the register page URL and
        // joined as name=value; pairs, skipping any with an empty name or value. For example,
        // cookies a=1 and b=2 give "a=1;b=2;".
        String account = "";
        String password = "";
        StringBuffer value = new StringBuffer("");

        try {
            account = ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_ACCOUONT");
            password = ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_PASSWARD");
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                HttpUrl appUrl = HttpUrl.parse(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/register/basicInfo");
                List<Cookie> cookies = QpServiceManager.getInstance(context).cookieJar().loadForRequest(appUrl);
                for (Cookie cookie : cookies) {
                }
                for (int i = 0; i < cookies.size(); i++) {
                    Cookie cookietem = cookies.get(i);
                    String name = cookietem.name();
                    String val = cookietem.value();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(val)) {
                        value.append(name + "=");
                        value.append(val + ";");
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // This write sits outside the try, so after a NullPointerException it still stores
        // whatever was appended before the exception.
        ACache.get(QpApp.getInstance().getmContext()).put("USER_COOKIE", value.toString());
    }

    @Override
    public void toNextStep(
            Activity activity,
            String telephone,
            String pwd,
            String confirmPwd,
            String verificationCode,
            String code,
            boolean status
    ) {
        // Checks run in nesting order: phone, both passwords, match, verification code, then
        // status. The first failure shows its hint and nothing is sent, and the phone is only
        // checked for being non-empty.
        if (!TextUtils.equals(telephone, "")) {
            if (!TextUtils.equals(pwd, "") && !TextUtils.equals(confirmPwd, "")) {
                if (pwd.equals(confirmPwd)) {
                    if (!TextUtils.equals(verificationCode, "")) {
                        // A false status shows the agreement prompt instead of sending the form.
                        if (status) {
                            connectionData(activity, telephone, pwd, verificationCode, code);
                        } else {
                            PopupTools.HintDialog(activity, activity, "请同意巴图鲁协议");
                        }
                    } else {
                        PopupTools.HintDialog(activity, activity, "请输入验证码");
                    }
                } else {
                    PopupTools.HintDialog(activity, activity, "两次输入的密码不一致");
                }
            } else {
                PopupTools.HintDialog(activity, activity, "请输入密码");
            }
        } else {
            PopupTools.HintDialog(activity, activity, "请输入正确的手机号码");
        }
    }

    /**
     * @param telephone        手机
     * @param pwd              密码
     * @param verificationCode
     */
    private LinkedHashMap commitMessage(String telephone, String pwd, String verificationCode, String code) {

        // LinkedHashMap keeps the fields in insertion order, and checkMethod is always sent as the
        // fixed value "1".
        LinkedHashMap pairs = new LinkedHashMap();
        pairs.put("telNum", telephone);
        pairs.put("pwd", pwd);
        pairs.put("verifyCode", verificationCode);
        pairs.put("checkMethod", "1");
        pairs.put("code", code);

        return pairs;
    }

    private void connectionData(final Activity activity, final String telephone, final String pwd, String verificationCode, String code) {
        LinkedHashMap pairs = commitMessage(telephone, pwd, verificationCode, code);
        // Posts with the cookie store from QpServiceManager.getCookieMemory(). A reply goes to
        // getMessageFromBg, while a transport failure reloads the code image and shows the
        // exception message.
        OkClientUtils.getOkHttpClientCookie(CompanyApi.URL_COMMITMESSAGE1(), pairs, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                getMessageFromBg(json, activity, telephone, pwd);
            }

            @Override
            public void No(Call call, Exception e) {
                refreshCode();
                PopupTools.HintDialog(activity, activity, e.getMessage());
            }
        });
    }

    private void getMessageFromBg(JSONObject json, Activity activity, String telephone, String pwd) {
        // optInt returns 0 when state is missing, so a reply without a state field takes the
        // success branch.
        int state = json.optInt("state");
        if (state == 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("account", telephone);
            hashMap.put("pwd", pwd);
            // The account and pwd are added as query parameters to the extra-information page URL,
            // which is then opened in a web view titled by the page vo.
            String url = UrlUtil.buildGetQueryString(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/register/extraInfo", hashMap);
            WebViewPageVo extraInfoPageVo = new WebViewPageVo("完善资料", url);
            new RouterView(activity).web(extraInfoPageVo);
        } else {
            // A rejected submission reloads the code image first, then shows the server's msg text
            // in a hint dialog.
            refreshCode();
            String msg = json.optString("msg");
            PopupTools.HintDialog(activity, activity, msg);
        }
    }
}
