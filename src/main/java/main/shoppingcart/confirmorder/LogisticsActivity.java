/*
 * Shows the delivery groups cached under the "SELECT_TACK_GOODSWAY" key in a list. When the screen
 * is left, it writes that list back under the same key and finishes with RESULT_OK. init reads the
 * cache once, and the back button, system back and the right-hand confirm button all leave through
 * backtoLast.
 */
package main.shoppingcart.confirmorder;

import android.widget.ListView;

import appcalition.QpApp;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;

import java.util.ArrayList;

import main.adapter.LogisticsAdapter;
import main.bean.CartSimpleGroupDeliveryDTOList;

import utilities.ACache;

/**
 * 物流管理页面
 */
public class LogisticsActivity extends ActionBarActivity {

    private ArrayList<CartSimpleGroupDeliveryDTOList> cartSimpleGroupList;
    private ListView mListView;
    private ACache mAche;

    @Override
    protected void goBack() {
        backtoLast();
    }

    @Override
    protected void onClickTopbarRight() {
        backtoLast();
    }

    @Override
    protected void init() {
        mAche = ACache.get(QpApp.getInstance().getmContext());
        // The cast is unchecked, so whatever the cache holds under this key goes to the adapter as
        // it is.
        cartSimpleGroupList = (ArrayList<CartSimpleGroupDeliveryDTOList>) mAche.getAsObject("SELECT_TACK_GOODSWAY");
        mListView = (ListView) findViewById(R.id.logistics_listview);
        LogisticsAdapter mAdapter = new LogisticsAdapter(this);
        mAdapter.addList(cartSimpleGroupList);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public void onBackPressed() {
        backtoLast();
        // backtoLast has already called finish, and the default back handling still runs after it.
        super.onBackPressed();

    }

    /**
     * Stores the same list object the adapter was given, so a caller that reads this key after
     * RESULT_OK gets that list.
     */
    private void backtoLast() {
        mAche.put("SELECT_TACK_GOODSWAY", cartSimpleGroupList);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected String setTitleMiddleText() {
        return "物流配送";
    }

    @Override
    protected String setTitleRightText() {
        return "确定";
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }
}
