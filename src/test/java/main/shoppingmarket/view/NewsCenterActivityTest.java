/*
 * Robolectric tests of the news-center list. Each test signs in as a given account, builds the
 * activity, and reads rows through the list adapter to check titles, texts and read-state icons.
 * It then clicks rows and inspects the Intent the activity started. The helpers share one pattern:
 * open waits until the adapter has rows, row inflates a fresh row at a position, and click
 * performs an item click with that row and takes the next started activity off the shadow's queue,
 * so each click consumes one recorded start.
 */
package main.shoppingmarket.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvorix.app.R;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testutil.Login;
import testutil.Wait;

import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsCenterActivityTest {

    /**
     * Signs in with the shared test password, runs the full create-start-resume lifecycle through
     * setup(), and returns only once the adapter reports at least one row, so callers can read
     * rows at once. An account with no messages never meets that condition, which is why the
     * empty-list test builds the activity itself.
     */
    private ActivityController<NewsCenterActivity> open(String account) {
        Login.as(account, "123456");
        ActivityController<NewsCenterActivity> controller = Robolectric.buildActivity(NewsCenterActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.rv_news);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        return controller;
    }

    private static View row(NewsCenterActivity activity, int position) {
        ListView list = activity.findViewById(R.id.rv_news);
        // A null convertView makes the adapter inflate a new row on each call, so the view
        // reflects the adapter's current data rather than an on-screen child.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int readIcon(View row) {
        // Compares by the resource id the drawable was created from, because a Drawable object
        // cannot be compared directly with an R.mipmap id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_read_state)).getDrawable()).getCreatedFromResId();
    }

    private static Intent click(NewsCenterActivity activity, int position) {
        ListView list = activity.findViewById(R.id.rv_news);
        // Position doubles as the item id; getNextStartedActivity removes the start it returns, so
        // a later click sees only its own Intent.
        list.performItemClick(row(activity, position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheMessagesAndOpeningOneMarksItReadAndOpensItsPage() {
        ActivityController<NewsCenterActivity> controller = open("qixiu001");
        NewsCenterActivity activity = controller.get();
        assertEquals("消息中心", ((TextView) activity.findViewById(R.id.titlebar_middle)).getText().toString());
        ListView list = activity.findViewById(R.id.rv_news);
        // This account has four messages; the one at index 2 is the order message used below.
        assertEquals(4, list.getAdapter().getCount());
        View order = row(activity, 2);
        assertEquals("订单:DD20001", text(order, R.id.tv_order_number));
        assertEquals("您的订单已发货, 请注意查收", text(order, R.id.tv_content));
        assertEquals(R.mipmap.news_unread_mask, readIcon(order));

        Intent page = click(activity, 2);
        assertEquals(QpWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(CompanyApi.HOST_WEB_NEW + "#/orderDetail/20001", page.getStringExtra(QpWebViewActivity.WEB_URL));

        // back on the list, it is loaded again and the message shows as read
        Wait.until(() -> {
            // Pausing and resuming makes the page load the list again; the outer wait repeats the
            // whole cycle until the icon changes, rather than assuming one reload is enough.
            controller.pause().resume();
            // Lets the reloaded data reach the adapter before the row's icon is read.
            Wait.until(() -> list.getAdapter().getCount() == 4);
            return readIcon(row(activity, 2)) == R.mipmap.news_readed_mask;
        });
    }

    @Test
    public void aReminderOpensItsTextAndAnInquiryItsDetailPage() {
        NewsCenterActivity activity = open("qixiu001").get();

        Intent detail = click(activity, 0);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The captured Intent is replayed into a real detail activity, so its extras are what
        // drive the shown text.
        NewsDetailActivity reminder = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals("平台将于本周六凌晨系统维护两小时", ((TextView) reminder.findViewById(R.id.text_view)).getText().toString());

        Intent inquiry = click(activity, 1);
        // An inquiry message links to a path under "appdist/index.html", unlike the order
        // message's "#/orderDetail" link.
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/inquiryDetail/10001", inquiry.getStringExtra(QpWebViewActivity.WEB_URL));
    }

    @Test
    public void anAccountWithoutMessagesSeesTheEmptyNotice() {
        // Built without open(), since open waits for at least one row and this account has none.
        Login.as("xinke001", "123456");
        NewsCenterActivity activity = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        View empty = activity.findViewById(R.id.tv_no_news_tag);
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rv_news).getVisibility());
    }
}
