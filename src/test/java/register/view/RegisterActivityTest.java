/*
 * Drives the registration screen against the stub server. Each test opens the screen and waits for
 * the captcha image, then fills the form and taps next. It then checks either the activity that
 * was started or the text of the hint dialog. MineRoutes.lastCaptcha() supplies the captcha value
 * last recorded, so a test can type it correctly or deliberately wrongly. Because the hint dialog
 * is held statically, closeHint dismisses it after every test.
 */
package register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.routes.MineRoutes;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Runs the main looper until the captcha ImageView holds a BitmapDrawable, meaning the image
     * answer has arrived; until then lastCaptcha() may not match what the screen shows.
     */
    private static RegisterActivity open() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ImageView captcha = register.findViewById(R.id.reginst_getCode);
        Wait.until(() -> captcha.getDrawable() instanceof BitmapDrawable);
        return register;
    }

    /**
     * Every call writes all four fields and the checkbox on the same activity, overwriting earlier
     * values, then taps next; the caller observes the outcome, either a dialog or a started
     * activity.
     */
    private static void fill(RegisterActivity register, String phone, String pwd, String again, String code, boolean agree) {
        ((EditText) register.findViewById(R.id.reginst_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.reginst_pwd)).setText(pwd);
        ((EditText) register.findViewById(R.id.reginst_pwd2)).setText(again);
        ((EditText) register.findViewById(R.id.reginst_code)).setText(code);
        ((CheckBox) register.findViewById(R.id.reginst_isagree)).setChecked(agree);
        register.findViewById(R.id.reginst_next).performClick();
    }

    @After
    public void closeHint() {
        // the hint dialog is kept statically; close it while this test's looper runs
        PopupTools.dissMissdialog();
    }

    /**
     * Assumes the latest dialog is an AlertDialog with a standard message view; any other dialog
     * type fails the cast.
     */
    private static String hint() {
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void registerWithTheCaptchaThenLogInWithTheNewAccount() {
        RegisterActivity register = open();

        // getNextStartedActivity removes the agreement intent from the queue, so the wait below
        // can only see the intent started after next.
        register.findViewById(R.id.reginst_xieyi).performClick();
        assertEquals(AgreementActivity.class.getName(), Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        fill(register, "13900000301", "regpass123", "regpass123", MineRoutes.lastCaptcha(), true);
        // peek leaves the intent queued for the getNextStartedActivity read on the next line.
        Wait.until(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
        WebViewPageVo page = Shadows.shadowOf(register).getNextStartedActivity().getParcelableExtra(WebViewPageVo.class.getName());
        assertTrue(page.url, page.url.startsWith(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/register/extraInfo"));
        assertTrue(page.url, page.url.contains("account=13900000301"));

        // the new account logs in; its company profile is still to be completed
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account)).setText("13900000301");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("regpass123");
        login.findViewById(R.id.login_btn_login).performClick();
        // Nothing is asserted after this line; the wait itself fails with "timed out" after 30
        // seconds if no QMUIDialog appears.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
    }

    @Test
    public void wrongCaptchaShowsTheServersMessageAndANewImage() {
        RegisterActivity register = open();
        String shown = MineRoutes.lastCaptcha();
        // The "x" prefix makes the typed code differ from the shown one, whatever that value is.
        fill(register, "13900000302", "regpass123", "regpass123", "x" + shown, true);
        // The dialog alone would not show that the image was refreshed; lastCaptcha changing from
        // the saved value proves a new captcha was fetched.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && !shown.equals(MineRoutes.lastCaptcha()));
        assertEquals("图形验证码错误", hint());
        assertFalse(register.isFinishing());
    }

    @Test
    public void formRulesAreCheckedBeforeAnyRequest() {
        // Each fill breaks exactly one rule, in order: empty phone, mismatched passwords, empty
        // code, unchecked agreement. hint() is read with no Wait, so each message must appear
        // synchronously on the tap.
        RegisterActivity register = open();
        fill(register, "", "regpass123", "regpass123", "1234", true);
        assertEquals("请输入正确的手机号码", hint());
        fill(register, "13900000303", "regpass123", "regpass456", "1234", true);
        assertEquals("两次输入的密码不一致", hint());
        fill(register, "13900000303", "regpass123", "regpass123", "", true);
        assertEquals("请输入验证码", hint());
        fill(register, "13900000303", "regpass123", "regpass123", "1234", false);
        assertEquals("请同意巴图鲁协议", hint());
        assertNotNull(MineRoutes.lastCaptcha());
    }
}
