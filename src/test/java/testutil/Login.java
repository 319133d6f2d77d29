package testutil;

import android.content.Intent;
import android.widget.EditText;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Logs in on the login screen as a user does, and returns the intent the login screen starts.
 */
public class Login {

    /**
     * Logs the seeded user (stubs/server/seed.json) in.
     */
    public static Intent asSeededUser() {
        return as("qixiu001", "123456");
    }

    public static Intent as(String account, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_et_pwd)).setText(pwd);
        activity.findViewById(R.id.login_btn_login).performClick();
        Wait.until(activity::isFinishing);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
