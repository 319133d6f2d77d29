/*
 * Starts the splash screen and checks its skip countdown. It then lets four seconds of main-looper
 * time pass and expects the splash to finish and start login when no account is saved.
 */
package guidance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Builds the splash and checks that the countdown label reads 跳过 followed by 1 to 4 seconds.
     * It then advances the looper by four seconds, checks that the splash is finishing, and
     * returns the intent it started.
     */
    private Intent splashThenNext() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String countdown = ((TextView) activity.findViewById(R.id.tv_countdown)).getText().toString();
        assertTrue(countdown, countdown.matches("跳过 [1-4]s"));
        // idleFor runs the tasks due within four seconds of simulated time, which covers the
        // longest countdown the label allows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutSavedAccount() {
        assertEquals(LoginActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }
}
