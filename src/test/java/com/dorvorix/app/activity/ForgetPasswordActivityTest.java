/*
 * Tests the password reset screen reached from the login screen: a full reset with the code the
 * stub server issued, a wrong code, and the input checks made on the device. Each test opens the
 * screen through the login screen's link, types into its fields, taps its buttons and runs the
 * main looper until the server's answers arrive. MineRoutes.smsCode reads the code the stub server
 * holds for a phone number.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.routes.MineRoutes;

import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /**
     * Taps the login screen's forgot-password link and builds the reset screen from the intent
     * that tap started, so it gets whatever extras the login screen passes.
     */
    private static ForgetPasswordActivity fromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_forgetpwd).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
    }

    private static void type(ForgetPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the message text of the latest dialog; the cast fails if that dialog is not an
     * AlertDialog.
     */
    private static String hint() {
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void resetWithTheSmsCodeThenLogInWithTheNewPassword() {
        ForgetPasswordActivity forget = fromLogin();
        type(forget, R.id.forget_username, "13800000202");
        forget.findViewById(R.id.forget_getcode).performClick();
        // The code is requested asynchronously, so wait until the stub server holds one for this
        // phone.
        Wait.until(() -> MineRoutes.smsCode("13800000202") != null);

        type(forget, R.id.forget_usecode, MineRoutes.smsCode("13800000202"));
        type(forget, R.id.forget_newpsd, "newpass2024");
        type(forget, R.id.forget_newpsd2, "newpass2024");
        forget.findViewById(R.id.forget_finish).performClick();
        // A successful reset is seen as the screen finishing.
        Wait.until(forget::isFinishing);

        // the login screen opens with the phone filled in and no password
        Intent next = Shadows.shadowOf(forget).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13800000202", ((TextView) login.findViewById(R.id.login_et_account)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_et_pwd)).getText().toString());
        // After the reset the server no longer holds a code for this phone.
        assertNull(MineRoutes.smsCode("13800000202"));

        // Logging in with the new password lands on the home screen, so the server kept it.
        assertEquals(HomeActivity.class.getName(), Login.as("13800000202", "newpass2024").getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        ForgetPasswordActivity forget = fromLogin();
        type(forget, R.id.forget_username, "13800000002");
        forget.findViewById(R.id.forget_getcode).performClick();
        Wait.until(() -> MineRoutes.smsCode("13800000002") != null);
        // Prefixing "x" makes the code differ from the issued one while staying non-empty.
        type(forget, R.id.forget_usecode, "x" + MineRoutes.smsCode("13800000002"));
        type(forget, R.id.forget_newpsd, "newpass2024");
        type(forget, R.id.forget_newpsd2, "newpass2024");
        forget.findViewById(R.id.forget_finish).performClick();
        // The type check comes first so hint() is not called while the latest dialog is of another
        // kind.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "验证码错误".equals(hint()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void passwordRulesAreCheckedBeforeAnyRequest() {
        ForgetPasswordActivity forget = fromLogin();
        // With every field empty, the phone number is the first thing checked.
        forget.findViewById(R.id.forget_finish).performClick();
        assertEquals("请输入正确的手机号码", hint());

        type(forget, R.id.forget_username, "13800000009");
        forget.findViewById(R.id.forget_getcode).performClick();
        type(forget, R.id.forget_newpsd, "newpass2024");
        type(forget, R.id.forget_newpsd2, "newpass2025");
        forget.findViewById(R.id.forget_finish).performClick();
        assertEquals("密码不一致", hint());
        // Once the passwords match, the still-empty code field is reported.
        type(forget, R.id.forget_newpsd2, "newpass2024");
        forget.findViewById(R.id.forget_finish).performClick();
        assertEquals("验证码不能为空", hint());
    }
}
