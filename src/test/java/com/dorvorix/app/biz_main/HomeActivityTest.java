/*
 * Robolectric tests that start HomeActivity with a login intent and drive its bottom bar. Each tab
 * switch is checked twice: the bar's reported current tab, and which fragment in the support
 * fragment manager is actually visible. Other tests cover a tips dialog that appears at start,
 * back presses while that dialog is up, an update dialog picked out by its description view, and
 * the inquiry-entry button. That button starts the guidance activity the first time and the entry
 * activity directly once the guide has been skipped. UI that arrives asynchronously is polled with
 * Wait.until rather than asserted straight after setup.
 */
package com.dorvorix.app.biz_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvorix.app.R;

import main.personalcenter.PersonalCenterV2Fragment;
import main.shoppingcart.view.ShoppingCartFragment;
import main.shoppingmarket.view.HomeFragment;

import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryGuidanceActivity;

import myorder_list.InquiryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;
import testutil.Wait;
import views.TipsDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTheBottomBarAndSwitchesTabs() {
        // Login.as builds the launch intent; setup() drives the activity through create, start and
        // resume, so the bar and the first fragment exist before any assertion.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Login.as("qixiu001", "123456")).setup().get();
        QpHomeBottomNavigationView nav = home.findViewById(R.id.home_bottom_navigation);
        assertEquals("首页", ((TextView) home.findViewById(R.id.home_nav_tv_home)).getText().toString());
        assertEquals(HomeBottomNavigationContract.TAB_HOME, nav.getCurrentTab());
        // Asserted directly, without waiting: the home tab's fragment must already be visible when
        // setup() returns, unlike the other tabs, which are awaited below.
        assertTrue(visible(home, HomeFragment.class));
        // and coupons on offer that it has not got: the coupon entry shows
        Wait.until(() -> home.findViewById(R.id.tv_home_get_coupon).getVisibility() == View.VISIBLE);

        // A tab click updates getCurrentTab at once, but the fragment swap may be posted, so the
        // matching fragment is awaited with Wait.until.
        home.findViewById(R.id.home_nav_tv_inquiry_bills).performClick();
        assertEquals(HomeBottomNavigationContract.TAB_INQUIRY_LIST, nav.getCurrentTab());
        Wait.until(() -> visible(home, InquiryFragment.class));
        // the inquiry entry (first its guide) opens on its own; the bar stays on the tab shown
        home.findViewById(R.id.home_nav_tv_inquiry_entry).performClick();
        // getNextStartedActivity removes the intent it returns, so later start checks on this
        // shadow see only intents started after this point.
        assertEquals(InquiryGuidanceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The entry button only starts an activity; the bar still reports the inquiry-list tab
        // chosen before it.
        assertEquals(HomeBottomNavigationContract.TAB_INQUIRY_LIST, nav.getCurrentTab());
        home.findViewById(R.id.home_nav_tv_cart).performClick();
        assertEquals(HomeBottomNavigationContract.TAB_CART, nav.getCurrentTab());
        Wait.until(() -> visible(home, ShoppingCartFragment.class));
        home.findViewById(R.id.home_nav_tv_mine).performClick();
        assertEquals(HomeBottomNavigationContract.TAB_MINE, nav.getCurrentTab());
        Wait.until(() -> visible(home, PersonalCenterV2Fragment.class));
    }

    /**
     * Scans every fragment attached to the manager and returns true only for one that is both an
     * instance of tab and visible. A hidden instance still attached does not count, so after
     * switching to the cart, visible(home, InquiryFragment.class) is false.
     */
    private static boolean visible(HomeActivity home, Class<?> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void asksToChangeAWeakPasswordAndLeavesOnSecondBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Login.as("qixiu002", "654321")).setup().get();
        // The tips dialog appears some time after setup, so the test waits until the latest dialog
        // shown is a TipsDialog before casting it.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码过于简单，请修改密码", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // With that dialog up, the first back press must leave the activity running and only the
        // second may finish it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offersTheNewVersionWhenItOpens() {
        // The storage permission is granted on the application shadow before the activity is
        // built, so the activity starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(HomeActivity.class, Login.asSeededUser()).setup();
        // One-element array, because a lambda may only capture effectively final locals, yet it
        // must hand the found dialog back out.
        Dialog[] update = new Dialog[1];
        Wait.until(() -> {
            // Every shown dialog is scanned, not just the latest, because another dialog may be
            // shown on top; the last one holding tv_update_desc wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.tv_update_desc) != null) {
                    update[0] = dialog;
                }
            }
            return update[0] != null;
        });
        assertEquals("保养件搜索", ((TextView) update[0].findViewById(R.id.tv_update_desc)).getText().toString());
    }

    @Test
    public void theFirstInquiryEntryTapShowsTheGuideWhichOpensTheEntry() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Login.asSeededUser()).setup().get();
        home.findViewById(R.id.home_nav_tv_inquiry_entry).performClick();
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(InquiryGuidanceActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The guide is built from the very intent home started, so it receives the same extras.
        InquiryGuidanceActivity guide = Robolectric.buildActivity(InquiryGuidanceActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.tv_skip_down).performClick();
        assertTrue(guide.isFinishing());
        // The guide finishes itself and starts the entry for a result, so the check reads
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        assertEquals(InquiryEntryV2Activity.class.getName(),
                shadowOf(guide).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // seen once: the next tap opens the entry itself
        home.findViewById(R.id.home_nav_tv_inquiry_entry).performClick();
        // The second tap starts the entry directly from home, so the fact that the guide was seen
        // outlives the guide activity itself.
        assertEquals(InquiryEntryV2Activity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
