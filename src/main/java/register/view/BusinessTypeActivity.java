/*
 * Lets the user pick a business type in two steps and returns the choice to the calling activity.
 * init finds the two list views and fills the left one with seven category labels through an
 * AreaAdapter. Tapping a category row dispatches by its position to one of the select methods.
 * Each of those builds the sub-type list for the right view, sets a new adapter there and installs
 * a click listener. Tapping a sub-type writes a code and a display name into TypeNumber and
 * TypeName, then backToCompleteReginster puts both into the result intent with RESULT_OK and
 * finishes.
 */
package register.view;

import adapter.ListItemAdapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;

import java.util.ArrayList;

public class BusinessTypeActivity extends ActionBarActivity {
	private ListView mListViewr;
	private ListView mListViewl;
	private ArrayList<String> mBusinessType;
	private ArrayList<String> mSubType;

	private AreaAdapter areaAdapterR;
	private AreaAdapter areaAdapterL;
	/**
	 * Shared by every sub-type listener and read only by backToCompleteReginster; the empty
	 * initial values are what the caller receives when the user leaves without choosing a
	 * sub-type.
	 */
	private String TypeNumber = "";
	private String TypeName = "";


	@Override
	protected void goBack() {
		backToCompleteReginster();
	}

	@Override
	protected void init() {
		mListViewl = (ListView) findViewById(R.id.businesstype_listviewleft);
		mListViewr = (ListView) findViewById(R.id.businesstype_listviewright);
		setBusinessDate();
	}

	/**
	 * Indices here must match the position checks in selectIteam: for example row 2 is routed to
	 * select2Iteam, so inserting or reordering a label needs the dispatch changed too.
	 */
	private void setBusinessDate() {
		mBusinessType = new ArrayList<String>();
		mBusinessType.add(0, "综合性维修");
		mBusinessType.add(1, "车型专修");
		mBusinessType.add(2, "项目专修");
		mBusinessType.add(3, "快修保养");
		mBusinessType.add(4, "洗车美容装饰");
		mBusinessType.add(5, "4S");
		mBusinessType.add(6, "改装");
		areaAdapterL = new AreaAdapter();
		areaAdapterL.addList(mBusinessType);
		mListViewl.setAdapter(areaAdapterL);
		setDetails();
	}

	private void setDetails() {

		mListViewl.setOnItemClickListener(mTypeClickListener);
	}

	private AdapterView.OnItemClickListener mTypeClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectIteam(position);
		}
	};

	/**
	 * Positions outside 0 to 6 match no check and leave the right list as it was. Each case
	 * replaces the right adapter and listener, so only the most recently tapped category's
	 * sub-types are shown and clickable.
	 */
	private void selectIteam(int position) {
		if (position == 0) {
			select0Iteam();
		}
		if (position == 1) {
			select1Iteam();
		}
		if (position == 2) {
			select2Iteam();
		}
		if (position == 3) {
			select3Iteam();
		}
		if (position == 4) {
			select4Iteam();
		}
		if (position == 5) {
			select5Iteam();
		}
		if (position == 6) {
			select6Iteam();
		}

	}

	/**
	 * 综合性维修
	 */
	private void select0Iteam() {
		mSubType = new ArrayList<String>();
		mSubType.add(0, "一类");
		mSubType.add(1, "二类");
		mSubType.add(2, "三类");

		// A new adapter is created on every tap, so the right list holds only this category's
		// rows.
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		// The listener maps the tapped row to a fixed code, for example row 1 gives TypeNumber 986
		// with the second-class label. Every tap then calls backToCompleteReginster, so one tap on
		// the right list ends the activity.
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "985";
					TypeName = "综合性维修 (一类)";
				}
				if (position == 1) {
					TypeNumber = "986";
					TypeName = "综合性维修 (二类)";
				}
				if (position == 2) {
					TypeNumber = "987";
					TypeName = "综合性维修 (三类)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * 车型专修
	 */
	private void select1Iteam() {
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");

		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		// Same two-row pattern as the other chain and individual categories; only the codes
		// differ, 988 and 989 here.
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "988";
					TypeName = "车型专修 (连锁)";
				}
				if (position == 1) {
					TypeNumber = "989";
					TypeName = "车型专修 (个体)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * 项目专修
	 */
	private void select2Iteam() {
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");

		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "990";
					TypeName = "项目专修 (连锁)";
				}
				if (position == 1) {
					TypeNumber = "991";
					TypeName = "项目专修 (个体)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * 快修保养
	 */
	private void select3Iteam() {
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");

		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "992";
					TypeName = "快修保养 (连锁)";
				}
				if (position == 1) {
					TypeNumber = "993";
					TypeName = "快修保养(个体)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * 洗车美容装饰
	 */
	private void select4Iteam() {
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");

		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "994";
					TypeName = "洗车美容装饰 (连锁)";
				}
				if (position == 1) {
					TypeNumber = "995";
					TypeName = "洗车美容装饰 (个体)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * 4S
	 */
	private void select5Iteam() {
		mSubType = new ArrayList<String>();
		mSubType.add(0, "4S");

		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		// The list has a single row, so a tap can only arrive with position 0 and sets code 998.
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "998";
					TypeName = "4S(4S)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * 改装
	 */
	private void select6Iteam() {
		// Codes here are 996 and 997, lower than the 4S code 998 even though 4S sits earlier in
		// the left list, so a code cannot be derived from the category index.
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");

		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		mListViewr.setAdapter(areaAdapterR);
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					TypeNumber = "996";
					TypeName = "改装(连锁)";
				}
				if (position == 1) {
					TypeNumber = "997";
					TypeName = "改装 (个体)";
				}
				backToCompleteReginster();
			}
		});
	}

	/**
	 * Renders each string as one text row; it is built with the application object and filled
	 * through addList, which it inherits from ListItemAdapter.
	 */
	public class AreaAdapter extends ListItemAdapter<String> {

		public AreaAdapter() {
			super(getApplication());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = null;
			String value = getItem(position);
			// A recycled row already carries its HolderView as its tag, and a new row gets one
			// whose constructor sets that tag, so the getTag call below finds a holder in both
			// cases.
			if (convertView == null) {
				convertView = LayoutInflater.from(BusinessTypeActivity.this.getApplicationContext()).inflate(R.layout.iteam_areaseletion, null);
				holder = new HolderView(convertView);
			}

			holder = (HolderView) convertView.getTag();
			// Concatenating with an empty string turns a null item into the text "null".
			holder.mTv.setText("" + value);

			return convertView;
		}

		/**
		 * 控件操作类
		 */
		class HolderView {
			TextView mTv;

			/**
			 * Storing the holder as the view's tag lets getView skip findViewById when the row is
			 * reused.
			 */
			public HolderView(View itemView) {
				mTv = (TextView) itemView.findViewById(R.id.iteam_selection);
				itemView.setTag(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backToCompleteReginster();
	}

	/**
	 * Both extras are set on every call, even when empty, and the result code is RESULT_OK whether
	 * or not a sub-type was chosen.
	 */
	private void backToCompleteReginster() {
		Intent intent = new Intent();
		intent.putExtra("TypeNumber", TypeNumber);
		intent.putExtra("TypeName", TypeName);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onClickTopbarRight() {
	}

	@Override
	protected boolean showTitleBar() {
		return true;
	}

	@Override
	protected int getResLayout() {
		return R.layout.activity_businesstype;
	}

	@Override
	protected String setTitleMiddleText() {
		return "请选择商户类型";
	}

	@Override
	protected String setTitleRightText() {
		return null;
	}

}
