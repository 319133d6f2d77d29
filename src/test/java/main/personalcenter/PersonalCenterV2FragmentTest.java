/*
 * Robolectric tests of the mine tab on the home screen. mine signs in, builds HomeActivity from
 * the intent Login.as returns, taps the mine entry, finds the visible PersonalCenterV2Fragment and
 * waits until the shop name has loaded, storing home and page for the other helpers. text reads
 * only visible views, and click taps a view and takes the activity it started. The tests check
 * seeded profile values and counts, entries hidden for an account without flags, where each entry
 * leads, and the customer service dot and phone.
 */
package main.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.SettingActivity;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.im.main.activity.RecentContactsActivity;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testutil.Login;
import testutil.Wait;

import velrevan.RaldaBexResultActivity;

import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterV2FragmentTest {

    /**
     * Both are set by mine, which every test calls first.
     */
    private HomeActivity home;
    private View page;

    /** The mine tab of the home page, for the given user, once its profile has arrived. */
    private void mine(String account, String pwd) {
        home = Robolectric.buildActivity(HomeActivity.class, Login.as(account, pwd)).setup().get();
        home.findViewById(R.id.home_nav_tv_mine).performClick();
        Wait.until(() -> {
            // Every fragment is checked on each poll, and the last visible one of this type is
            // kept.
            for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
                if (tab instanceof PersonalCenterV2Fragment && tab.isVisible()) {
                    page = tab.getView();
                }
            }
            return page != null;
        });
        // The shop name arrives with the profile, so the checks that follow see loaded data.
        Wait.until(() -> text(R.id.tv_personal_center_repair_shop_name).length() > 0);
    }

    private String text(int id) {
        TextView view = page.findViewById(id);
        // Returns an empty string for a hidden or gone view, so a hidden badge never matches the
        // text it last held.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private Intent click(int id) {
        page.findViewById(id).performClick();
        // ButterKnife takes the next click only after the main looper has run
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each click reads its own,
        // or null if nothing was started.
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheSeededProfileAndCounts() {
        mine("wode001", "123456");
        assertEquals("示例汽车服务站", text(R.id.tv_personal_center_repair_shop_name));
        assertEquals("银牌会员", text(R.id.tv_personal_center_repair_shop_level_name));
        assertEquals("￥2345.60", text(R.id.tv_personal_center_repair_shop_account_value));
        // orders: 2 to pay, 1 to receive; insurance orders: 1 to pay, 1 to receive, 2 not finished
        assertEquals("2", text(R.id.tv_personal_center_order_to_pay_num));
        assertEquals("1", text(R.id.tv_personal_center_order_to_receive_num));
        assertEquals("1", text(R.id.tv_personal_center_order_to_pay_num_zpb));
        assertEquals("1", text(R.id.tv_personal_center_order_to_receive_num_zpb));
        assertEquals("2", text(R.id.tv_personal_center_order_num_zpb));
        // inquiries: 2 being quoted, 1 quoted; help-me-find: 1 not found, 2 found
        assertEquals("2", text(R.id.tv_personal_center_inquiry_not_priced_num));
        assertEquals("1", text(R.id.tv_personal_center_inquiry_priced_num));
        assertEquals("1", text(R.id.tv_personal_center_help_me_find_not_priced_num));
        assertEquals("2", text(R.id.tv_personal_center_help_me_find_priced_num));
        // a goal customer with a bank account, in the coin shop's activity
        Wait.until(() -> text(R.id.no_problem_value).length() > 0);
        assertEquals("￥3000.00", text(R.id.no_problem_value));
        Wait.until(() -> page.findViewById(R.id.vg_btn_personal_center_babi_shop).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_btn_my_money_bag).getVisibility());
    }

    @Test
    public void aUserWithoutFlagsSeesNoValueWalletOrCoinShop() {
        mine("qixiu002", "654321");
        // These entries are polled, since they settle only after the page's data has loaded.
        Wait.until(() -> page.findViewById(R.id.tv_btn_my_money_bag).getVisibility() == View.GONE);
        Wait.until(() -> page.findViewById(R.id.vg_btn_personal_center_babi_shop).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_problem_value).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensAndPages() {
        mine("wode001", "123456");
        Intent helpFind = click(R.id.vg_btn_personal_center_help_me_find_priced);
        assertEquals(RaldaBexResultActivity.class.getName(), helpFind.getComponent().getClassName());
        // The page number defaults to -1 here, so a missing extra fails the check.
        assertEquals(3, helpFind.getIntExtra("VELREVAN_PAGENUMBER", -1));

        Intent setting = click(R.id.tv_btn_personal_center_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("郑师傅", setting.getStringExtra("SETTLT_NICKNAME"));

        // Each pair holds a view id and the address suffix expected after HOST_WEB_NEW.
        Object[][] pages = {
                {R.id.vg_btn_personal_center_inquiry_not_priced, "appdist/index.html#/inquiryList/1"},
                {R.id.tv_btn_personal_center_order_to_pay_zpb, "appdist/index.html#/insuranceOrder/1"},
                {R.id.tv_btn_personal_center_order_to_return_or_exchange, "#/returnExchangeList"},
                {R.id.tv_btn_personal_center_order_and_freight_rules, "#/license/rules"},
                {R.id.iv_account_info, "#/modifyInfo"},
                {R.id.tv_btn_my_money_bag, "#/myWallet/promote"},
                {R.id.vg_btn_personal_center_babi_shop, "appdist/index.html#/babiMall"},
                {R.id.tv_btn_author_credit, "#/creditContract/creditResult?from=mine"},
                {R.id.tv_btn_personal_center_coupon, "#/mineCoupon/0"},
        };
        for (Object[] entry : pages) {
            // Each click takes its own intent off the queue, so one entry's page cannot answer for
            // the next.
            Intent web = click((Integer) entry[0]);
            assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(CompanyApi.HOST_WEB_NEW + entry[1], web.getStringExtra(QpWebViewActivity.WEB_URL));
        }
        Intent address = click(R.id.tv_btn_personal_center_address);
        // The address page is compared with the whole URL SHOUHUODIZHI builds, not a suffix.
        assertEquals(CompanyApi.SHOUHUODIZHI(), address.getStringExtra(QpWebViewActivity.WEB_URL));
    }

    @Test
    public void customerServiceOpensTheChatAndClearsTheDotOrDialsThePhone() {
        mine("wode001", "123456");
        // unread messages of the online service: a dot on the entry and on the home's mine tab
        Wait.until(() -> page.findViewById(R.id.tv_personal_center_order_num_msg).getVisibility() == View.VISIBLE);
        Wait.until(() -> home.findViewById(R.id.home_nav_tv_mine_count).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_btn_personal_center_customer_service).performClick();
        Wait.until(() -> page.findViewById(R.id.tv_personal_center_order_num_msg).getVisibility() == View.GONE);
        Wait.until(() -> {
            // peek leaves the queue alone until the chat screen shows up, and the read just after
            // removes it, so the later dial click gets its own intent.
            Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
            return next != null && RecentContactsActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Shadows.shadowOf(home).getNextStartedActivity();
        // the mine tab's dot on the home page goes with it
        Wait.until(() -> home.findViewById(R.id.home_nav_tv_mine_count).getVisibility() != View.VISIBLE);

        Intent dial = click(R.id.phone_customer_service);
        // The phone entry opens the dialler with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
