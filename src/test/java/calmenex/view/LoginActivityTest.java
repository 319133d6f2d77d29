package calmenex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import configs.CompanyApi;

import guidance.view.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Login;
import testutil.Wait;
import utilities.ACache;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login(String account, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_et_pwd)).setText(pwd);
        activity.findViewById(R.id.login_btn_login).performClick();
        return activity;
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInOpensHomeAndTheNextStartSkipsLogin() {
        Intent next = Login.as("qixiu001", "123456");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertTrue(cache.getAsString("USER_COOKIE").startsWith("SESSION="));
        assertEquals("10001", cache.getAsString("USER_ID"));
        assertEquals("13800000001", cache.getAsString("USER_PHONE"));

        // remembered: the login screen opens with the account and password filled in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("qixiu001", text(again, R.id.login_et_account));
        assertEquals("123456", text(again, R.id.login_et_pwd));

        // a new start after logging in goes to the home screen (the login screen above dropped the
        // cookie, as it does whenever it opens: log in once more first)
        Login.as("qixiu001", "123456");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("qixiu001", "wrong");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("USER_COOKIE"));
    }

    @Test
    public void emptyPasswordShowsTheHintWithoutARequest() {
        LoginActivity activity = login("qixiu001", "");
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入密码", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void incompleteProfileOffersToCompleteItOnTheWeb() {
        LoginActivity activity = login("qixiu003", "111111");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "去完善");
        WebViewPageVo page = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(WebViewPageVo.class.getName());
        assertTrue(page.url, page.url.startsWith(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/register/extraInfo"));
        assertTrue(page.url, page.url.contains("account=qixiu003"));
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
