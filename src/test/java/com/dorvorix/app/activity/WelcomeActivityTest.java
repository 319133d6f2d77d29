/*
 * Robolectric test of the first start. The welcome screen leads to the guide, the guide leads to
 * the main tabs on the shop tab, and a second start skips the guide. Logging in never happens, so
 * the cart tab leads to login.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testutil.EweiSdk;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * idleFor moves the main looper's clock forward two seconds and runs whatever falls due in
     * that time, so a start the welcome screen delays by up to two seconds is seen. The next
     * started intent is then returned.
     */
    private static Intent next(android.app.Activity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartGuidesToTheShopTabThenOpensItDirectly() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guidance = next(welcome);
        assertEquals(GuidanceActivity.class.getName(), guidance.getComponent().getClassName());

        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, guidance).setup().get();
        guide.findViewById(R.id.tv_guidance_start).performClick();
        Intent main = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View shop = tabs.findViewById(R.id.market_publish);
        assertNotNull(shop);
        // The shop tab comes up selected, and the main content shows the help-me-find entry.
        assertTrue(tabs.findViewById(R.id.iv_shop).isSelected());
        assertTrue(EweiSdk.texts(tabs.findViewById(R.id.fl_mainContent)).contains("帮我找"));

        // not logged in: the cart tab opens the login screen
        tabs.findViewById(R.id.cart).performClick();
        // No login has run in this test, so the cart tab opens the login screen.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // the next start skips the guide
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Application state from the first start lasts for the rest of the test, so a new welcome
        // screen goes straight to the main tabs.
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
