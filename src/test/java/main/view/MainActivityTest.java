/*
 * Robolectric tests of the main tab page: which fragment fills the content container, which tab
 * label is red, login redirects for a guest, the delayed promotion page and double-back exit. The
 * helpers shown and red read the visible tab from the fragment manager and from label colour, so
 * tests assert on state rather than on clicks. The first test drives one ActivityController
 * through setup, newIntent with a "tocart" extra, a plain pause and resume, then a tab click with
 * the main looper idled so the fragment change commits.
 */
package main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import main.personalcenter.PersonalCenterV2Fragment;
import main.shoppingcart.view.ShoppingCartFragment;
import main.shoppingmarket.view.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testutil.Login;
import testutil.Wait;

import utilities.ACache;

import valvovo.service.CustomerService;

import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Scans every fragment and keeps the last attached one placed in fl_mainContent, so if several
     * are attached the latest in the list wins; returns null when none is.
     */
    private static Fragment shown(MainActivity page) {
        Fragment shown = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_mainContent && !f.isDetached()) {
                shown = f;
            }
        }
        return shown;
    }

    private static boolean red(MainActivity page, int textId) {
        // A selected tab is marked by a label colour exactly equal to Color.RED.
        return ((TextView) page.findViewById(textId)).getCurrentTextColor() == android.graphics.Color.RED;
    }

    @Test
    public void openedWithToCartShowsTheCartTab() {
        Login.asSeededUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity page = controller.get();
        // the home tab first, and the chat service started
        assertTrue(shown(page) instanceof HomeFragment);
        assertTrue(red(page, R.id.tv_shop));
        List<String> services = new ArrayList<>();
        // Drains the application's started-service queue: each getNextStartedService call removes
        // one Intent, and the loop stops at null.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(CustomerService.class.getName()));

        // started again (the main page is already open) with "tocart"
        controller.pause().newIntent(new Intent().putExtra("tocart", "tocart")).resume();
        assertTrue(shown(page) instanceof ShoppingCartFragment);
        assertTrue(red(page, R.id.tv_cart));
        assertTrue(page.findViewById(R.id.iv_cart).isSelected());
        assertFalse(page.findViewById(R.id.iv_home).isSelected());

        // the tab stays when the page comes back without an extra
        controller.pause().resume();
        assertTrue(shown(page) instanceof ShoppingCartFragment);

        page.findViewById(R.id.mine).performClick();
        // Idling the main looper lets the fragment transaction run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page) instanceof PersonalCenterV2Fragment);
        assertTrue(red(page, R.id.tv_mine));
    }

    @Test
    public void theCartAndMineTabsAskANewUserToLogIn() {
        // Removing IS_LOGIN from the cache, with no Login call, makes this page see a user who is
        // not logged in.
        ACache.get(RuntimeEnvironment.getApplication()).remove("IS_LOGIN");
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        page.findViewById(R.id.cart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Both redirects leave the home fragment in the container.
        assertTrue(shown(page) instanceof HomeFragment);
    }

    @Test
    public void thePromotionPageOpensASecondAfterStartWhenAsked() {
        // A page started without the extra serves as the control; it must not open the promotion
        // page.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity page = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("start_promotion", true)).setup().get();
        Wait.until(() -> {
            // peek leaves the Intent queued, so the next line can still take it and read its URL.
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && QpWebViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra(QpWebViewActivity.WEB_URL).endsWith("luckyDraw.html"));
        Intent other = shadowOf(plain).getNextStartedActivity();
        // The control may have started nothing, an Intent without a component, or some other
        // activity.
        assertTrue(other == null || other.getComponent() == null
                || !QpWebViewActivity.class.getName().equals(other.getComponent().getClassName()));
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press shows the exit toast and keeps the page; the clock is not advanced,
        // so the second press falls within the window and finishes it.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
