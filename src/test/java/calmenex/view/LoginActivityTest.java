package calmenex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void logsInAndOpensHome() {
        final LoginActivity activity = login("qixiu001", "123456");
        Wait.until(activity::isFinishing);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertTrue(cache.getAsString("USER_COOKIE").startsWith("SESSION="));
        assertEquals("qixiu001", cache.getAsString("USER_ACCOUONT"));
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        final LoginActivity activity = login("qixiu001", "wrong");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("USER_COOKIE"));
    }
}
