package testutil;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the main looper until a condition holds, while answers from the stub server arrive on other
 * threads.
 */
public class Wait {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the page to start the activity (pages started before, as home after login, are skipped). */
    public static ShadowActivity.IntentForResult started(ShadowActivity page, Class<?> activity) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        until(() -> {
            ShadowActivity.IntentForResult next = page.getNextStartedActivityForResult();
            while (next != null && !next.intent.getComponent().getClassName().equals(activity.getName())) {
                next = page.getNextStartedActivityForResult();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }
}
