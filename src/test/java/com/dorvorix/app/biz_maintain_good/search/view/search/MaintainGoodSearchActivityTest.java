/*
 * Robolectric tests of the maintenance-goods search page against the seeded data: hot keywords,
 * search results with their count line, search history kept across page instances, suggestions
 * while typing, and the category filter dialog. A further test checks that the home screen's
 * maintenance menu opens this page. Every test signs in first and opens the page through open(),
 * which waits for the hot keywords to load. The helpers turn RecyclerView rows into text through
 * EweiSdk.texts. Results are read through the count line and the row texts, each polled with
 * Wait.until.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodsSearchResultItemVo;
import com.dorvorix.app.biz_maintain_good.search.view.search_result_filter.FilterOptionsDialog;

import java.util.ArrayList;
import java.util.List;

import main.shoppingmarket.view.HomeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.EweiSdk;
import testutil.Login;
import testutil.SignedIn;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class MaintainGoodSearchActivityTest {

    @Before
    public void signIn() {
        // Runs before each test, so every page below opens already signed in.
        SignedIn.asSeededUser();
    }

    private static MaintainGoodSearchActivity open() {
        // setup() returns before the hot keywords load, and the wait below covers that gap.
        MaintainGoodSearchActivity page = Robolectric.buildActivity(MaintainGoodSearchActivity.class).setup().get();
        // Waits for exactly four hot keywords; any other number in the seed would make every test
        // time out here.
        Wait.until(() -> rows(page, R.id.rv_maintain_hot_search).size() == 4);
        return page;
    }

    /** The texts of the list's rows on screen. */
    private static List<String> rows(MaintainGoodSearchActivity page, int listId) {
        // Gives one entry per adapter item, with null for an item whose view holder is not laid
        // out. Two items with only the first on screen give "[text, null]".
        RecyclerView list = page.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : EweiSdk.texts(holder.itemView));
        }
        return rows;
    }

    private static View row(MaintainGoodSearchActivity page, int listId, int position) {
        // The position must be on screen: an unbound holder is null, and reading itemView from it
        // then throws.
        return ((RecyclerView) page.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String count(MaintainGoodSearchActivity page) {
        return ((TextView) page.findViewById(R.id.tv_maintain_search_count)).getText().toString();
    }

    @Test
    public void theHomeMaintenanceMenuOpensTheShop() {
        Login.asSeededUser();
        // HomeFragmentTest.Host is used as the activity that hosts the home screen's menu.
        HomeFragmentTest.Host home = Robolectric.buildActivity(HomeFragmentTest.Host.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.rv_home_maintain_menu);
        Wait.until(() -> menu.findViewHolderForAdapterPosition(0) != null);
        assertEquals("机油", EweiSdk.texts(menu.findViewHolderForAdapterPosition(0).itemView));

        // The click goes to the item's image view, not the whole row.
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        assertEquals(MaintainGoodSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHotKeywordShowsTheGoodsOfThatNameOrCategory() {
        MaintainGoodSearchActivity page = open();
        assertEquals("[机油, 火花塞, 机滤, 空滤]", rows(page, R.id.rv_maintain_hot_search).toString());

        // Row 2 is 机滤. Tapping it both fills the search box with the word and runs the search.
        row(page, R.id.rv_maintain_hot_search, 2).findViewById(R.id.tv_name).performClick();
        Wait.until(() -> page.findViewById(R.id.ll_maintain_search_result).getVisibility() == View.VISIBLE);
        assertEquals("机滤", ((EditText) page.findViewById(R.id.et_maintain_search)).getText().toString());
        assertEquals("共1件商品", count(page));
        assertEquals("[曼牌 机油滤清器 W719/30 ¥38.00 ¥46.00]", rows(page, R.id.rv_maintain_search_result).toString());

        row(page, R.id.rv_maintain_hot_search, 0).findViewById(R.id.tv_name).performClick();
        // Waiting on the count line, not the rows, tells when the new result set has replaced the
        // previous one.
        Wait.until(() -> count(page).equals("共5件商品"));
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data rather than the screen, so items not laid out are
        // included too; only the first row's screen text is checked below.
        for (MaintainGoodsSearchResultItemVo good : ((MaintainGoodsSearchResultAdapter) ((RecyclerView)
                page.findViewById(R.id.rv_maintain_search_result)).getAdapter()).getData()) {
            names.add(good.getName());
        }
        assertEquals("[马勒机油滤清器, 嘉实多 极护 5W-40 全合成机油 4L, 美孚 1号 0W-40 全合成机油 4L, "
                + "长城 尊龙 CI-4 15W-40 柴机油 4L, 曼牌 机油滤清器 W719/30]", names.toString());
        assertEquals("马勒机油滤清器 ¥32.50", EweiSdk.texts(row(page, R.id.rv_maintain_search_result, 0)));
    }

    @Test
    public void theHistoryKeepsTheLastSearchesUntilCleared() {
        MaintainGoodSearchActivity page = open();
        // With no searches yet, the history title is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_maintain_history_title).getVisibility());
        EditText input = page.findViewById(R.id.et_maintain_search);
        input.setText("空滤");
        page.findViewById(R.id.tv_maintain_search).performClick();
        Wait.until(() -> count(page).equals("共1件商品"));
        input.setText("火花塞");
        page.findViewById(R.id.tv_maintain_search).performClick();
        Wait.until(() -> count(page).equals("共2件商品"));
        // the same word again is not kept twice
        page.findViewById(R.id.tv_maintain_search).performClick();
        // Searching the same word again above must not add a second entry. Finishing the page then
        // shows that the history outlives this instance.
        page.finish();

        // the page opened again lists them, oldest first, then the row that clears them
        MaintainGoodSearchActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_maintain_history_title).getVisibility());
        // Two words, oldest first, followed by one extra row that clears the history.
        assertEquals("[空滤, 火花塞, 清除历史记录]", rows(again, R.id.rv_maintain_search_history).toString());
        // Tapping a history word reruns that search.
        row(again, R.id.rv_maintain_search_history, 0).performClick();
        Wait.until(() -> count(again).equals("共1件商品"));
        assertEquals("[博世 空气滤清器 0986AF ¥45.00]", rows(again, R.id.rv_maintain_search_result).toString());

        // Index 2 is the clear row. It empties the list at once, and a freshly opened page is
        // empty too, so the clearing is stored, not just shown.
        row(again, R.id.rv_maintain_search_history, 2).performClick();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_maintain_search_history)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.rv_maintain_search_history)).getAdapter().getItemCount());
    }

    @Test
    public void typingSuggestsGoodsNamesAndASuggestionSearches() {
        MaintainGoodSearchActivity page = open();
        ((EditText) page.findViewById(R.id.et_maintain_search)).setText("火花");
        // Suggestions arrive asynchronously after the text changes, hence the wait on the list's
        // visibility.
        Wait.until(() -> page.findViewById(R.id.rv_maintain_search_recommend).getVisibility() == View.VISIBLE);
        assertEquals("[NGK 铱金火花塞]", rows(page, R.id.rv_maintain_search_recommend).toString());

        row(page, R.id.rv_maintain_search_recommend, 0).findViewById(R.id.tv_name).performClick();
        Wait.until(() -> count(page).equals("共1件商品"));
        // Picking a suggestion runs the search and hides the suggestion list.
        assertEquals(View.GONE, page.findViewById(R.id.rv_maintain_search_recommend).getVisibility());

        // an emptied box shows the hot keywords again
        ((EditText) page.findViewById(R.id.et_maintain_search)).setText("");
        // Checked without waiting: clearing the box must show the hot-keyword area straight away.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_maintain_search_words).getVisibility());
    }

    @Test
    public void theFilterListsTheCategoriesAndOpensAParent() {
        MaintainGoodSearchActivity page = open();
        ((EditText) page.findViewById(R.id.et_maintain_search)).setText("博世");
        // The filter is tried on results that are already showing.
        page.findViewById(R.id.tv_maintain_search).performClick();
        Wait.until(() -> count(page).equals("共2件商品"));

        page.findViewById(R.id.tv_maintain_search_filter).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof FilterOptionsDialog);
        Dialog filter = ShadowDialog.getLatestDialog();
        assertEquals("品类", ((TextView) filter.findViewById(R.id.tv)).getText().toString());
        RecyclerView options = filter.findViewById(R.id.rv);
        // A bound holder at position 3 means the four top-level options are laid out.
        Wait.until(() -> options.findViewHolderForAdapterPosition(3) != null);
        assertEquals("查询全部 油品 滤清器 点火", texts(options));

        // Position 2 is the parent 滤清器. Expanding it inserts 全部, 机滤 and 空滤 after it, so the item
        // count goes from 4 to 7.
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv).performClick();
        Wait.until(() -> options.getAdapter().getItemCount() == 7);
        assertEquals("查询全部 油品 滤清器 全部 机滤 空滤 点火", texts(options));
        // closed again
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv).performClick();
        // A second tap on the same parent collapses it back to 4 items, and the dialog stays open.
        Wait.until(() -> options.getAdapter().getItemCount() == 4);
        assertTrue(filter.isShowing());
    }

    private static String texts(RecyclerView list) {
        // Joins the row texts with single spaces. An unbound holder adds the word "null", because
        // StringBuilder appends a null String that way.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            sb.append(sb.length() > 0 ? " " : "").append(holder == null ? null : EweiSdk.texts(holder.itemView));
        }
        return sb.toString();
    }
}
