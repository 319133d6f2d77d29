/*
 * Shows a bottom-anchored dialog that lists strings as tappable rows with an optional cancel
 * button, reports the tapped row's index through OnSelectListener, and then closes. Views exist
 * only after onCreate, so the setters store their values in fields and onCreate applies them
 * again. setList calls made earlier only update the stored list. Each time updateSelectedItems
 * runs, the rows are rebuilt from the list and each row's text view is tagged with its index.
 */
package views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvorix.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	public static final String[] PIC_MENU = {"立即拍摄", "从相册选择"};
	public static final String[] GENDER_MENU = {"男", "女"};
	/**
	 * Has the same length as INVOICE_TYPE, so a position picked from this menu indexes the
	 * matching type, e.g. position 2 gives -1.
	 */
	public static final String[] INVOICE_TEXT = {"专用发票", "电子发票(普票)", "不需要发票"};
	public static final int[] INVOICE_TYPE = {1, 2, -1};
	LinearLayout container;
	TextView btn_cancel;
	private OnSelectListener onSelectListener;
	private List<String> list = new ArrayList<>();
	int containerMaxHeight = 0;
	Object tag;
	/**
	 * Defaults to false, so the cancel button stays hidden unless showCancel(true) is called.
	 */
	private boolean showCancel;
	private String cancelText;

	public ActionSheetDialog(@NonNull Context context) {
		super(context, R.style.custom_dialog);
		// container is still null here, so this call only records the list.
		setList(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_action_sheet);
		setCanceledOnTouchOutside(true);
		container = findViewById(R.id.container);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.custom_dialog_anim);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.alpha = 1f;
		window.setAttributes(params);

		containerMaxHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
		showCancel(showCancel);
		setCancelText(cancelText);
		updateSelectedItems();
	}

	/**
	 * Does nothing before onCreate or with a null list. Otherwise it clears the old rows first, so
	 * repeated calls do not duplicate them.
	 */
	public void updateSelectedItems() {
		if (container != null && list != null) {
			container.removeAllViews();
			TextView textView;
			View itemview;
			for (int i = 0; i < list.size(); i++) {
				itemview = getLayoutInflater().inflate(R.layout.dialog_action_sheet_item, null);
				textView = itemview.findViewById(R.id.tv_date);
				textView.setOnClickListener(this);
				textView.setText(list.get(i));
				textView.setTag(i);
				// Only the last row has its divider hidden.
				if(i == list.size() - 1) {
					itemview.findViewById(R.id.line).setVisibility(View.GONE);
				}
				container.addView(itemview);
			}
		}
	}

	public ActionSheetDialog setCancelText(String text) {
		cancelText = text;
		// Null or empty text leaves the layout's default label in place.
		if (btn_cancel != null && !TextUtils.isEmpty(text)) {
			btn_cancel.setText(text);
		}
		return this;
	}

	public ActionSheetDialog showCancel(boolean show) {
		showCancel = show;
		if (btn_cancel != null)
			btn_cancel.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public List<String> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list object without copying it, so later changes to that list show up on
	 * the next updateSelectedItems.
	 */
	public ActionSheetDialog setList(List<String> list) {
		this.list = list;
		updateSelectedItems();
		return this;
	}

	public ActionSheetDialog setList(String... list) {
		this.list = new ArrayList<>();
		if (list != null && list.length > 0) {
			for (String item : list) {
				this.list.add(item);
			}
		}
		updateSelectedItems();
		return this;
	}

	/**
	 * Serializes any objects with Gson and reads them back as string maps to pull out fieldName,
	 * skipping entries where it is missing or empty, e.g. [{name:"A"},{name:""}] with "name" gives
	 * ["A"].
	 */
	public ActionSheetDialog setListObj(List list, String fieldName) {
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

	public ActionSheetDialog setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.tv_date:
				if (view instanceof TextView && onSelectListener != null) {
					// The tag set in updateSelectedItems is the row index; the dialog closes
					// whether or not a listener is set.
					int position = (int) view.getTag();
					onSelectListener.onSelected(position);
				}
				dismiss();
				break;
		}
	}

	public ActionSheetDialog setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
		return this;
	}

	public interface OnSelectListener {
		void onSelected(int position);
	}
}
