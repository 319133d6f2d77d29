/*
 * Lets the user build the list of parts for an inquiry. The list starts from the
 * InquirySelectedGoodVoList extra. Typing in the name field runs a debounced standard-name search
 * through InquiryRepository, and tapping a result or the add button puts the part at the top.
 * Confirm returns the whole list under the same key with ADD_CAR_PARTS_RESULT. Search results and
 * selected parts share one spot on the page: updatePage shows the results while mSearchNames is
 * non-empty and the selected parts otherwise, so every change to either list ends with updatePage.
 */
package melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryDataSource;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryRepository;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import utilities.ToastUtil;

/**
 * 询价页的 "添加配件": 输入配件名查出标准名, 点选或直接添加到配件列表, 可删除; 确定后把整个列表交回询价页
 * (extra "InquirySelectedGoodVoList"). DRAW_TO_SEEK 和 SELECTED_WITH_DRAW 是画图找件网页与 QpBridge 约定的值.
 */
public class AddCarPartsActivity extends QpBaseActivity {
    public static final int ADD_CAR_PARTS_REQUEST = 8290;
    /**
     * Confirm passes this value to setResult instead of RESULT_OK, so the caller has to compare
     * the result code against it.
     */
    public static final int ADD_CAR_PARTS_RESULT = 8291;
    public static final int DRAW_TO_SEEK = 8292;
    public static final String SELECTED_WITH_DRAW = "selected_with_draw";

    /**
     * Shown by SelectedPartsAdapter and returned on confirm; the newest part is at index 0.
     */
    private List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> mSelectedGoods;
    private InquiryRepository mInquiryRepository;
    private EditText etPartName;
    private ListView lvSearchResult;
    private ListView lvSelectedParts;
    private TextView tvBtnConfirm;
    /**
     * Wrapped directly by mSearchAdapter, so changing this list and then calling
     * notifyDataSetChanged updates the result list. When it is non-empty, entry 0 is the typed
     * query.
     */
    private final List<String> mSearchNames = new ArrayList<>();
    private ArrayAdapter<String> mSearchAdapter;
    private SelectedPartsAdapter mSelectedAdapter;
    private Disposable mTextChangesDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_parts);
        // Unchecked cast of the extra; if the extra is missing it yields null, and the fallback
        // empty ArrayList keeps size, add and the Serializable cast on confirm working.
        mSelectedGoods = (List<InquirySearchGoodsPageVo.InquirySelectedGoodVo>) getIntent().getSerializableExtra("InquirySelectedGoodVoList");
        if (mSelectedGoods == null) {
            mSelectedGoods = new ArrayList<>();
        }
        // The form is handed to the repository as it is, including null when the extra is absent.
        PublishInquiryFormRequestDO form = (PublishInquiryFormRequestDO) getIntent().getSerializableExtra("InquiryFormRequestDO");
        mInquiryRepository = new InquiryRepository(this, this, form);

        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_middle)).setText("添加配件");
        etPartName = findViewById(R.id.et_part_name);
        lvSearchResult = findViewById(R.id.lv_search_result);
        lvSelectedParts = findViewById(R.id.lv_selected_parts);
        tvBtnConfirm = findViewById(R.id.tv_btn_confirm);

        mSearchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSearchNames);
        lvSearchResult.setAdapter(mSearchAdapter);
        // position indexes mSearchNames directly because the adapter wraps that same list, so
        // tapping a row adds exactly the name shown.
        lvSearchResult.setOnItemClickListener((parent, view, position, id) -> addPart(mSearchNames.get(position)));
        mSelectedAdapter = new SelectedPartsAdapter();
        lvSelectedParts.setAdapter(mSelectedAdapter);

        // The typed text is trimmed first, so input made only of spaces becomes empty and addPart
        // rejects it with a toast.
        findViewById(R.id.tv_btn_add).setOnClickListener(v -> addPart(etPartName.getText().toString().trim()));
        tvBtnConfirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            // List is not itself Serializable, so the cast depends on the runtime list type.
            // ArrayList, used as the fallback, passes.
            intent.putExtra("InquirySelectedGoodVoList", (Serializable) mSelectedGoods);
            setResult(ADD_CAR_PARTS_RESULT, intent);
            finish();
        });
        // 输入停顿 300ms 后查标准配件名; 清空时回到已选列表
        mTextChangesDisposable = RxTextView.textChanges(etPartName).skip(1).debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(text -> search(text.toString().trim()));
        updatePage();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops any pending debounced text event from calling search after the activity
        // is gone.
        if (mTextChangesDisposable != null) {
            mTextChangesDisposable.dispose();
        }
        super.onDestroy();
    }

    private void search(String name) {
        if (TextUtils.isEmpty(name)) {
            mSearchNames.clear();
            updatePage();
            return;
        }
        // Results arrive in a callback, and each success or failure replaces mSearchNames
        // completely, so the visible list always reflects the latest callback that arrived.
        mInquiryRepository.searchGood(name, new InquiryDataSource.SearchGoodCallback() {
            @Override
            public void onSuccess(boolean hasMore, List<InquirySearchGoodVo> list) {
                mSearchNames.clear();
                // The query goes first, so a name with no standard match can still be added as
                // typed. contains keeps entries unique: query "brake pad" with results ["brake
                // pad", "front brake pad"] gives ["brake pad", "front brake pad"].
                mSearchNames.add(name);
                for (InquirySearchGoodVo good : list) {
                    if (!mSearchNames.contains(good.getName())) {
                        mSearchNames.add(good.getName());
                    }
                }
                updatePage();
            }

            @Override
            public void onFail(String errorMsg) {
                // Clearing the results on failure switches the page back to the selected parts
                // instead of leaving stale results on screen.
                ToastUtil.showShort(AddCarPartsActivity.this, errorMsg);
                mSearchNames.clear();
                updatePage();
            }
        });
    }

    /**
     * 同名的配件只加一次; 新加的排在最前
     */
    private void addPart(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请输入配件");
            return;
        }
        // Names are matched by exact string equality, so "brake pad" and "Brake pad" are both
        // accepted as different parts.
        for (InquirySearchGoodsPageVo.InquirySelectedGoodVo good : mSelectedGoods) {
            if (good.getName().equals(name)) {
                ToastUtil.showShort(this, "已添加相同的配件");
                return;
            }
        }
        // The good result bean is derived from the name alone through InquiryCommonGoodVo, so a
        // part picked from search and one typed by hand are stored the same way.
        mSelectedGoods.add(0, new InquirySearchGoodsPageVo.InquirySelectedGoodVo(name, new InquiryCommonGoodVo(name).getGoodResultBean()));
        // Clearing the text fires another text change, and after the debounce search("") clears
        // the results again; this is harmless because they are already empty.
        etPartName.setText("");
        mSearchNames.clear();
        updatePage();
    }

    private void updatePage() {
        // Being in search mode depends only on whether there are result names, not on what the
        // field contains.
        boolean searching = !mSearchNames.isEmpty();
        lvSearchResult.setVisibility(searching ? View.VISIBLE : View.GONE);
        lvSelectedParts.setVisibility(searching ? View.GONE : View.VISIBLE);
        mSearchAdapter.notifyDataSetChanged();
        mSelectedAdapter.notifyDataSetChanged();
        // The button label carries the count; with 3 parts it reads 确定(3).
        tvBtnConfirm.setText("确定(" + mSelectedGoods.size() + ")");
    }

    private class SelectedPartsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSelectedGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelectedGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; ids are not stable because deleting a part
            // shifts the rows after it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_add_car_part, parent, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(mSelectedGoods.get(position).getName());
            // The listener is replaced on every bind, so the captured position always matches the
            // row now shown. Removing a part shifts later rows up, and updatePage redraws them
            // with fresh positions.
            view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                mSelectedGoods.remove(position);
                updatePage();
            });
            return view;
        }
    }
}
