/*
 * Robolectric tests of the settings screen and the password change it leads to, run against a stub
 * server through the Login helper. The helpers build settings with a nickname extra and open the
 * change-password page from it. They also type the three password fields and submit, and read the
 * latest dialog's message. The tests cover a successful change, then logins with the new and the
 * old password. They also cover a wrong old password, the local rule checks, logging out and the
 * feedback page.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;

import configs.CompanyApi;

import main.personalcenter.EweiActivity;

import network.QpServiceManager;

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
public class SettingActivityTest {

    /**
     * The nickname is passed as an intent extra, and the page shows it as given.
     */
    private static SettingActivity settings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        intent.putExtra("SETTLT_NICKNAME", "周师傅");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * The settings page only records the intent it starts, so the change-password page is built
     * from that intent here.
     */
    private static ChangePasswordActivity changePassword(SettingActivity settings) {
        settings.findViewById(R.id.setting_changepwd).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
    }

    /**
     * Fills the old, new and repeated new password in that order, then taps finish, which runs the
     * checks at once.
     */
    private static void type(ChangePasswordActivity activity, String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.changepwd_oldpsd)).setText(old);
        ((EditText) activity.findViewById(R.id.changepwd_newpsd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.changepwd_newpsd2)).setText(again);
        activity.findViewById(R.id.changepwd_finish).performClick();
    }

    /**
     * Local rule failures show an AlertDialog, and this reads its message view by the platform id.
     */
    private static String hint() {
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        Login.as("mima001", "1234567");
        SettingActivity settings = settings();
        assertEquals("周师傅", ((TextView) settings.findViewById(R.id.setting_nickname)).getText().toString());

        ChangePasswordActivity change = changePassword(settings);
        // The new password differs from the old one, matches its repeat and is ten characters
        // long, so it passes every local check.
        type(change, "1234567", "7654321abc", "7654321abc");
        // A successful change finishes the page and starts the login screen.
        Wait.until(change::isFinishing);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // Login.as returns the intent its login leads to. HomeActivity means the new password was
        // accepted.
        assertEquals(HomeActivity.class.getName(), Login.as("mima001", "7654321abc").getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account)).setText("mima001");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("1234567");
        // The old password typed on the login screen is refused, and the refusal shows as a toast
        // once the request answers.
        login.findViewById(R.id.login_btn_login).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        Login.as("qixiu002", "654321");
        ChangePasswordActivity change = changePassword(settings());
        type(change, "000000", "7654321abc", "7654321abc");
        // The wrong old password passes the local checks, so the refusal comes from the server as
        // a toast.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The page stays open for another try.
        assertFalse(change.isFinishing());
    }

    @Test
    public void passwordRulesAreCheckedBeforeAnyRequest() {
        Login.as("qixiu002", "654321");
        ChangePasswordActivity change = changePassword(settings());
        // New passwords that differ from each other are refused.
        type(change, "654321", "7654321abc", "7654321xyz");
        assertEquals("修改的密码不一致", hint());
        // An empty old password is refused even when the new ones match.
        type(change, "", "7654321abc", "7654321abc");
        assertEquals("原始密码不能为空", hint());
        // A new password equal to the old one is refused.
        type(change, "654321", "654321", "654321");
        assertEquals("新旧密码不能相同", hint());
        // A six-character new password is refused on length, while the ten-character one above
        // passes.
        type(change, "654321", "123456", "123456");
        assertEquals("密码长度不正确", hint());
        // Every refusal here came from a dialog, and the page is still open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        Login.as("qixiu002", "654321");
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_out).performClick();

        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logging out removes the cached login flag and cookie and clears the cookie held in
        // QpServiceManager.
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertNull(cache.getAsString("IS_LOGIN"));
        assertNull(cache.getAsString("USER_COOKIE"));
        assertNull(QpServiceManager.cookieMemory);
    }

    @Test
    public void feedbackOpensTheServicePage() {
        // No login is done first: feedback needs none.
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_advice).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        EweiActivity feedback = Robolectric.buildActivity(EweiActivity.class, next).setup().get();
        WebView page = feedback.findViewById(R.id.home_webview);
        // The feedback page's web view loads the URL that CompanyApi.Ewei_kefu returns.
        assertEquals(CompanyApi.Ewei_kefu(), Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
