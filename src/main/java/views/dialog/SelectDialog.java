/*
 * Shows a bottom-anchored single-choice dialog with a title, a scrollable list of strings, and
 * cancel and OK buttons, and passes the chosen index to OnSelectListener. A first tap on a row
 * highlights it. Tapping the highlighted row again, or pressing OK, reports that row, and both
 * paths dismiss the dialog. Setters keep their values in fields, and onCreate applies them once
 * the views exist.
 */
package views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvorix.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utilities.DisplayUtil;

public class SelectDialog extends Dialog implements View.OnClickListener {

	TextView tvTitle;
	LinearLayout container;
	ScrollView scrollView;
	/**
	 * Holds the highlighted row's text view, or null while nothing is chosen; its tag holds the
	 * row index.
	 */
	View selectedItem;
	private OnSelectListener onSelectListener;
	private List<String> list = new ArrayList<>();
	private String mTitle;
	int containerMaxHeight = 0;
	Object tag;

	public SelectDialog(@NonNull Context context) {
		super(context, R.style.custom_dialog);
		// Only records the list, since the views are not created yet.
		setList(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_ok).setOnClickListener(this);
		container = findViewById(R.id.container);
		scrollView = findViewById(R.id.scrollView);
		tvTitle = findViewById(R.id.tv_title);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.custom_dialog_anim);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.alpha = 1f;
		window.setAttributes(params);

		containerMaxHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
		setTitle(mTitle);
		updateSelectedItems();
	}

	public void updateSelectedItems() {
		if (container != null && list != null) {
			container.removeAllViews();
			// The scroll area grows by 40dp per row, up to half the display: if 40dp is 120px, 10
			// rows want 1200px, and a 1920px display caps that at 960px.
			int height = Math.min(DisplayUtil.dip2px(getContext(), 40) * list.size(), containerMaxHeight);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
			lp.height = height;
			scrollView.setLayoutParams(lp);
			TextView textView;
			View itemview;
			for (int i = 0; i < list.size(); i++) {
				itemview = getLayoutInflater().inflate(R.layout.dialog_select_item, null);
				textView = itemview.findViewById(R.id.tv_date);
				textView.setOnClickListener(this);
				textView.setText(list.get(i));
				textView.setTag(i);
				container.addView(itemview);
			}
		}
	}

	public SelectDialog setTitle(String title) {
		mTitle = title;
		// A null or empty title keeps whatever the layout already shows.
		if (tvTitle != null && !TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		return this;
	}

	public List<String> getList() {
		return list;
	}

	public SelectDialog setList(List<String> list) {
		this.list = list;
		updateSelectedItems();
		return this;
	}

	/**
	 * Converts any objects through Gson into string maps and keeps each non-empty fieldName value
	 * in order; items that lack it are dropped.
	 */
	public SelectDialog setListOjb(List list, String fieldName) {
		Gson gson = new Gson();
		String json = gson.toJson(list);
		List<Map<String, String>> temp = gson.fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
		this.list = new ArrayList<>();
		if (temp != null) {
			for (Map<String, String> map : temp) {
				String item = map.get(fieldName);
				if (!TextUtils.isEmpty(item)) {
					this.list.add(item);
				}
			}
		}
		updateSelectedItems();
		return this;
	}

	public Object getTag() {
		return tag;
	}

	public SelectDialog setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dialog_cancel:
				dismiss();
				break;
			case R.id.dialog_ok:
				// Pressing OK with nothing highlighted just closes the dialog without a callback.
				if (selectedItem != null && onSelectListener != null) {
					onSelectListener.onSelected((int) selectedItem.getTag());
				}
				dismiss();
				break;
			case R.id.tv_date:
				if (!(view instanceof TextView)) {
					return;
				}
				// A second tap on the highlighted row confirms it; without a listener the row only
				// stays highlighted.
				if (view.isSelected() && onSelectListener != null) {
					int position = (int) view.getTag();
					onSelectListener.onSelected(position);
					dismiss();
					return;
				}
				// Returns the previous row to 14sp and zero padding, so only one row looks
				// selected.
				if (selectedItem != null && selectedItem != view) {
					selectedItem.setSelected(false);
					((TextView) selectedItem).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					((View) selectedItem.getParent()).setPadding(0, 0, 0, 0);
				}
				// The chosen row is enlarged to 16sp and its parent gets 1px of vertical padding.
				selectedItem = view;
				selectedItem.setSelected(true);
				((TextView) selectedItem).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				((View) selectedItem.getParent()).setPadding(0, 1, 0, 1);
				break;
		}
	}

	public SelectDialog setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
		return this;
	}

	public interface OnSelectListener {
		void onSelected(int position);
	}
}
