/*
 * Drives the home tab inside a minimal host activity under Robolectric, logging in as seeded
 * accounts and checking banners, counters, goods lists, the pages they open and pop-ups shown only
 * once. openHome logs in, builds the host and waits for the banner adapter as the sign that the
 * home has loaded. item waits until a RecyclerView position has a laid-out view. Pop-ups have
 * windows of their own, so popups reads every window root through reflection on
 * WindowManagerGlobal, and imagePopups and popupWithText filter those roots. settle lets a fixed
 * time pass before a test asserts that a pop-up did not appear.
 */
package main.shoppingmarket.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import baseclass.QpBaseActivity;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import cyrador.InquiryResultActivity;

import java.util.ArrayList;
import java.util.List;

import main.shoppingmarket.present.HomePresenter;

import myorder_list.MyOrderListActivity;

import network.QpServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Login;
import testutil.Wait;

import velrevan.RaldaBexResultActivity;

import views.ns.webview.QpWebViewActivity;

/**
 * Tests that reopen the home build a second Host without logging in again, so they see whatever
 * the first opening left within the process.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** A plain page holding the home tab, as the home screen does. */
    public static class Host extends QpBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The id is the container the fragment is added to; commitNow makes the fragment's
            // views exist when setup() returns.
            content.setId(R.id.fl_home_content);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home_content, new HomeFragment()).commitNow();
        }
    }

    @Before
    public void newProcess() {
        // the presenter keeps these for the life of the process
        HomePresenter.hasQueryPromotionStatus = 0;
        // Each test starts from the same flag values, whatever a previous test's home set them to.
        HomePresenter.hasQueryNewUser = false;
    }

    private static Host openHome(String account) {
        // Every seeded account uses the same password here.
        Login.as(account, "123456");
        Host home = Robolectric.buildActivity(Host.class).setup().get();
        ViewPager banner = home.findViewById(R.id.vp_home_banner);
        Wait.until(() -> banner.getAdapter() != null);
        return home;
    }

    private static View item(Host home, int listId, int position) {
        RecyclerView list = home.findViewById(listId);
        // Both conditions are needed: the adapter can already count the item while no view holder
        // is laid out for it, and then findViewHolderForAdapterPosition returns null.
        Wait.until(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The windows on screen holding the given view: pop-ups. */
    private static List<View> popups(int viewId) {
        List<View> popups = new ArrayList<>();
        try {
            // WindowManagerGlobal and getWindowViews are not public API, so they are reached
            // through reflection; the window roots are read and only those containing viewId are
            // kept.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            @SuppressWarnings("unchecked")
            List<View> roots = (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
            for (View root : roots) {
                if (root.findViewById(viewId) != null) {
                    popups.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails instead of seeing
            // no pop-ups.
            throw new AssertionError(e);
        }
        return popups;
    }

    /** The image pop-ups showing the given picture. */
    private static int imagePopups(String picture) {
        int count = 0;
        for (View popup : popups(R.id.iv_popup_image)) {
            // Glide keeps its request on the image view under this tag; the request's model is the
            // loaded source, matched here by the end of its string form.
            Object request = popup.findViewById(R.id.iv_popup_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            if (request != null && String.valueOf(model(request)).endsWith(picture)) {
                count++;
            }
        }
        return count;
    }

    private static Object model(Object request) {
        try {
            // getDeclaredField searches only the request object's own class, not its superclasses;
            // any failure becomes an AssertionError.
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void settle() {
        // Half a second of wall-clock time gives delayed work a chance to show a pop-up before a
        // test asserts that none appeared.
        long settled = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > settled);
    }

    private static View popupWithText(String prefix) {
        for (View popup : popups(R.id.tv_popup_close)) {
            TextView text = popup.findViewById(R.id.tv_popup_text);
            // Only a visible message counts, and it is matched by its start; null when no pop-up
            // matches.
            if (text.getVisibility() == View.VISIBLE && text.getText().toString().startsWith(prefix)) {
                return popup;
            }
        }
        return null;
    }

    @Test
    public void showsTheSeededBannersCountsAndGoods() {
        Host home = openHome("qixiu001");

        // the banner of no day in its condition is left out
        ViewPager banner = home.findViewById(R.id.vp_home_banner);
        assertEquals(2, banner.getAdapter().getCount());
        // With banners present, the default banner image is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.iv_home_default_banner).getVisibility());
        // the account's quoted inquiries and help-me-find requests
        Wait.until(() -> text(home.getWindow().getDecorView(), R.id.tv_home_help_find_quote_count).equals("1"));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_home_inquiry_quote_count));
        Wait.until(() -> home.findViewById(R.id.tv_home_news_count).getVisibility() == View.VISIBLE);
        Wait.until(() -> home.findViewById(R.id.iv_home_floating_window).getVisibility() == View.VISIBLE);
        Wait.until(() -> ((ViewGroup) home.findViewById(R.id.ll_home_placeholder)).getChildCount() == 1);
        // This pop-up is recognised by a view id in its own window, not by its text.
        Wait.until(() -> !popups(R.id.iv_home_818).isEmpty());

        // Position 0 of the promotion list is a header and goods start at 1; at position 2 the
        // goods are not sold in the account's region, so a notice replaces the price.
        View header = item(home, R.id.rv_home_promoting_goods, 0);
        assertEquals("大促保养件", text(header, R.id.tv_header_title));
        assertEquals("查看更多", text(header, R.id.tv_see_more));
        View good = item(home, R.id.rv_home_promoting_goods, 1);
        assertEquals("嘉实多极护全合成机油 5W-40 4L", text(good, R.id.tv_name));
        assertEquals("¥328.00", text(good, R.id.tv_price));
        assertEquals("市场价¥398.00", text(good, R.id.tv_origin_price));
        assertEquals("该区域暂不销售", text(item(home, R.id.rv_home_promoting_goods, 2), R.id.tv_price));

        View hot = item(home, R.id.rv_home_hot_goods, 0);
        assertEquals("NGK 铱金火花塞", text(hot, R.id.tv_name));
        assertEquals("¥98", text(hot, R.id.tv_price));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_hot_goods_title).getVisibility());
    }

    @Test
    public void aGoodOpensItsPageSeeMoreItsLinkAndTheMessageEntryTheMessageCentre() {
        Host home = openHome("qixiu001");

        item(home, R.id.rv_home_promoting_goods, 1).findViewById(R.id.vg_card).performClick();
        Intent good = shadowOf(home).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), good.getComponent().getClassName());
        // The goods link is CompanyApi.HOST_WEB_NEW plus the sku path with id 3001 and the
        // platform parameter.
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/skuDetail/3001?platform=android",
                good.getStringExtra(QpWebViewActivity.WEB_URL));

        item(home, R.id.rv_home_promoting_goods, 0).findViewById(R.id.tv_see_more).performClick();
        assertEquals(CompanyApi.HOST_WEB_NEW + "webpage/promotion-maintain.html",
                shadowOf(home).getNextStartedActivity().getStringExtra(QpWebViewActivity.WEB_URL));

        home.findViewById(R.id.fl_home_news).performClick();
        assertEquals(NewsCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the counters open their lists at the quoted tab
        home.findViewById(R.id.ll_home_inquiry_quote).performClick();
        Intent inquiries = shadowOf(home).getNextStartedActivity();
        assertEquals(InquiryResultActivity.class.getName(), inquiries.getComponent().getClassName());
        // The extras choose the opening tab: 2 for inquiries and 3 for help-find requests; order
        // status 1 opens the wait-pay orders and 2 the wait-receipt orders.
        assertEquals(2, inquiries.getIntExtra(InquiryResultActivity.INQUIRY_RESULT_PAGERNUMBER, -1));
        home.findViewById(R.id.ll_home_help_find_quote).performClick();
        assertEquals(3, shadowOf(home).getNextStartedActivity().getIntExtra(RaldaBexResultActivity.VELREVAN_PAGENUMBER, -1));
        home.findViewById(R.id.ll_home_wait_pay).performClick();
        Intent toPay = shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(1, toPay.getIntExtra(MyOrderListActivity.MY_ORDER_STATUS_TYPE, -1));
        home.findViewById(R.id.ll_home_wait_receipt).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra(MyOrderListActivity.MY_ORDER_STATUS_TYPE, -1));
    }

    @Test
    public void aNewCustomerSeesTheCouponPopupOnce() {
        Host home = openHome("xinke001");
        Wait.until(() -> popupWithText("感谢您的注册") != null);
        View coupon = popupWithText("感谢您的注册");
        assertEquals("感谢您的注册，示例商城为您奉上2张全品类优惠券礼包，有效期还有30天，祝您购物愉快", text(coupon, R.id.tv_popup_text));

        // The go button opens the account's coupon page and also closes the pop-up, so no pop-up
        // with that text remains.
        coupon.findViewById(R.id.tv_popup_go).performClick();
        Intent coupons = shadowOf(home).getNextStartedActivity();
        assertEquals(CompanyApi.HOST_WEB_NEW + "#/mineCoupon/0", coupons.getStringExtra(QpWebViewActivity.WEB_URL));
        assertNull(popupWithText("感谢您的注册"));

        // the home opened again in this process: the home loads, no coupon pop-up again
        Host again = Robolectric.buildActivity(Host.class).setup().get();
        ViewPager banner = again.findViewById(R.id.vp_home_banner);
        // Waiting for the hot goods as well as the banners means the home's data has arrived;
        // settle then gives delayed pop-ups time before absence is asserted.
        Wait.until(() -> banner.getAdapter() != null && ((RecyclerView) again.findViewById(R.id.rv_home_hot_goods)).getAdapter().getItemCount() > 0);
        settle();
        assertNull(popupWithText("感谢您的注册"));
        // The second text is checked too, so neither form of the new-customer pop-up appears
        // again.
        assertNull(popupWithText("您的新客优惠券礼包"));
    }

    @Test
    public void theActivityBarShowsOnceADayPerAccount() {
        openHome("qixiu001");
        // The activity bar is an image pop-up recognised by the picture it loads.
        Wait.until(() -> imagePopups("bar-coupon.png") == 1);

        Host again = Robolectric.buildActivity(Host.class).setup().get();
        ViewPager banner = again.findViewById(R.id.vp_home_banner);
        Wait.until(() -> banner.getAdapter() != null);
        settle();
        // The first home's pop-up is still open, so a count of exactly one means the reopened home
        // added none.
        assertEquals(1, imagePopups("bar-coupon.png"));
    }

    @Test
    public void withoutASessionTheHomeSendsTheUserToLogIn() {
        // Clearing the stored cookies drops the session; the home must then start LoginActivity,
        // peeked so the intent stays queued.
        QpServiceManager.cookieMemory = null;
        Host home = Robolectric.buildActivity(Host.class).setup().get();
        Wait.until(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }
}
