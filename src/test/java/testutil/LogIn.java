package testutil;

import android.widget.EditText;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import org.robolectric.Robolectric;

/**
 * Logs the seeded user in through the login screen, as a user does before opening other screens.
 */
public class LogIn {

    public static void asSeededUser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_account)).setText("qixiu001");
        ((EditText) activity.findViewById(R.id.login_et_pwd)).setText("123456");
        activity.findViewById(R.id.login_btn_login).performClick();
        Wait.until(activity::isFinishing);
    }
}
