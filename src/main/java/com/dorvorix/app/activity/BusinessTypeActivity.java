/*
 * Lets the user pick a business type in the left list and then a sub-type in the right list,
 * stores the matching type code and label in the user-info preferences, and opens
 * CompleteReginsterActivity. A tap on the left list goes through mTypeClickListener to
 * selectIteam, which refills the right list for that type and installs a listener mapping each
 * right-hand position to a fixed code and name pair. Both lists render plain strings through the
 * inner AreaAdapter. All sub-type handlers write through the shared mEditor opened in initView.
 */
package com.dorvorix.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvorix.app.R;
import adapter.ListItemAdapter;
import com.dorvorix.app.mApplication;

import java.util.ArrayList;

public class BusinessTypeActivity extends BaseActivity{

	/**
	 * mListViewr is bound to the right-hand list view and shows sub-types. mListViewl is bound to
	 * the left-hand one and shows business types.
	 */
	private ListView mListViewr;
	private ListView mListViewl;

	/**
	 * The left adapter is built once; the right one is replaced on every left-hand tap.
	 */
	private AreaAdapter areaAdapterL;
	private AreaAdapter areaAdapterR;

	/**
	 * Index order here is the position selectIteam dispatches on, so entry 0 leads to
	 * select0Iteam, entry 6 to select6Iteam.
	 */
	private ArrayList<String> mBusinessType;
	private ArrayList<String> mSubType;
	
	/**
	 * Every sub-type handler writes the TypeNumber and TypeName keys through this editor.
	 */
	private SharedPreferences.Editor mEditor;
	
	protected int getLayoutResID() {
		return R.layout.activity_businesstype;
	}

	/**
	 * Looks up both lists, routes the back button to onClick, opens the preferences editor, then
	 * fills the left list.
	 */
	protected void initView() {
		mListViewl = (ListView) findViewById(R.id.businesstype_listviewleft);
		mListViewr = (ListView) findViewById(R.id.businesstype_listviewright);

		findViewById(R.id.businesstype_back).setOnClickListener(this);
		
		//单独用户信息表
		mEditor = mApplication.getApp().getUserInfo().edit();
		
		// The right list gets no adapter here; it stays empty until the first left-hand tap.
		setBusinessDate();
	}

	/**
	 * Labels are inserted at explicit indices 0 to 6, which must stay aligned with the branches in
	 * selectIteam.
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
		// Only attaches the left list's tap listener.
		setDetails( );
	}

	private void setDetails() {
		
		mListViewl.setOnItemClickListener(mTypeClickListener);

	}
	
	
	/**
	 * Positions outside 0 to 6 match no branch and leave the right list as it was; for example
	 * position 5 calls select5Iteam, which shows a single row.
	 */
	private void selectIteam(int position){
		if(position == 0){
			select0Iteam( );
		}
		if(position == 1){
			select1Iteam( );
		}
		if(position == 2){
			select2Iteam( );
		}
		if(position == 3){
			select3Iteam( );
		}
		if(position == 4){
			select4Iteam( );
		}
		if(position == 5){
			select5Iteam( );
		}
		if(position == 6){
			select6Iteam( );
		}
	}
	
	/**
	 * Each selectNIteam builds a fresh adapter and replaces the right list's click listener, so
	 * the handler always matches the last tapped type. Sub-list positions index the mSubType entries
	 * built just above.
	 */
	private void select0Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "一类");
		mSubType.add(1, "二类");
		mSubType.add(2, "三类");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions 0, 1 and 2 map to codes 985, 986 and 987, each with a label joining
				// the type and sub-type; each value is committed on its own, so a tap makes two
				// commits.
				if(position == 0){
					mEditor.putString("TypeNumber", "985").commit();
					mEditor.putString("TypeName", "综合性维修 (一类)").commit();
				}
				
				if(position == 1){
					mEditor.putString("TypeNumber", "986").commit();
					mEditor.putString("TypeName", "综合性维修 (二类)").commit();
				}
				
				if(position == 2){
					mEditor.putString("TypeNumber", "987").commit();
					mEditor.putString("TypeName", "综合性维修 (三类)").commit();
				}
				
				// Runs for every tap on this list, after both values are committed.
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * Uses the same two sub-type rows as types 2, 3, 4 and 6; here position 0 stores 988 and
	 * position 1 stores 989.
	 */
	private void select1Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0){
					mEditor.putString("TypeNumber", "988").commit();
					mEditor.putString("TypeName", "车型专修 (连锁)").commit();
				}
				
				if(position == 1){
					mEditor.putString("TypeNumber","989").commit();
					mEditor.putString("TypeName", "车型专修 (个体)").commit();
				}
				
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * Same rows as select1Iteam, storing 990 or 991.
	 */
	private void select2Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0){
					mEditor.putString("TypeNumber", "990").commit();
					mEditor.putString("TypeName", "项目专修 (连锁)").commit();
				}
				
				if(position == 1){
					mEditor.putString("TypeNumber","991").commit();
					mEditor.putString("TypeName", "项目专修 (个体)").commit();
				}
				
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * Same rows, storing 992 or 993.
	 */
	private void select3Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0){
					mEditor.putString("TypeNumber", "992").commit();
					mEditor.putString("TypeName", "快修保养 (连锁)").commit();
				}
				
				if(position == 1){
					mEditor.putString("TypeNumber","993").commit();
					mEditor.putString("TypeName", "快修保养(个体)").commit();
				}
				
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * Same rows, storing 994 or 995.
	 */
	private void select4Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0){
					mEditor.putString("TypeNumber", "994").commit();
					mEditor.putString("TypeName", "洗车美容装饰 (连锁)").commit();
				}
				
				if(position == 1){
					mEditor.putString("TypeNumber","995").commit();
					mEditor.putString("TypeName", "洗车美容装饰 (个体)").commit();
				}
				
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * The list has a single row, so only position 0 arrives and 998 is stored.
	 */
	private void select5Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "4S");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0){
					mEditor.putString("TypeNumber", "998").commit();
					mEditor.putString("TypeName", "4S(4S)").commit();
				}
				
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * Stores 996 or 997, so codes do not follow left-list order: type 6 uses 996 and 997 while
	 * type 5 uses 998.
	 */
	private void select6Iteam(){
		mSubType = new ArrayList<String>();
		mSubType.add(0, "连锁");
		mSubType.add(1, "个体");
		
		areaAdapterR = new AreaAdapter();
		areaAdapterR.addList(mSubType);
		
		mListViewr.setAdapter(areaAdapterR);
		
		mListViewr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(position == 0){
					mEditor.putString("TypeNumber", "996").commit();
					mEditor.putString("TypeName", "改装(连锁)").commit();
				}
				
				if(position == 1){
					mEditor.putString("TypeNumber","997").commit();
					mEditor.putString("TypeName", "改装 (个体)").commit();
				}
				
				backToCompleteReginster();
			}
		});
	}
	
	/**
	 * A field initializer, so the listener exists before initView runs and setDetails can attach
	 * it.
	 */
	private AdapterView.OnItemClickListener mTypeClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectIteam(position);
		}
	};
	
	/**
	 * Passes the click to BaseActivity first; back then opens CompleteReginsterActivity without
	 * writing any preference, so earlier stored values remain.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.businesstype_back:
			backToCompleteReginster();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the next screen with an explicit intent and does not call finish().
	 */
	private void backToCompleteReginster(){
		Intent intent = new Intent();
		intent.setClass(this, CompleteReginsterActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Items are supplied through ListItemAdapter's addList and read back with getItem; the adapter
	 * is built with the application context.
	 */
	public class AreaAdapter extends ListItemAdapter<String> {

		public AreaAdapter() {super(getApplication());}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates only when no recycled row is given; the HolderView constructor stores
			// itself as the row's tag, so the getTag cast below works for new and reused rows
			// alike.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.iteam_areaseletion, null);
				new HolderView(convertView);
			}
			
			HolderView holderview = (HolderView) convertView.getTag();

			// String concatenation turns the item into text; a null item would show as "null".
			holderview.mTv.setText(""+getItem(position));
			
			return convertView;
		}

		/**
		 * Caches the row's TextView so reused rows skip the lookup.
		 */
		class HolderView {

			TextView mTv;

			public HolderView(View convertView) {
				mTv = (TextView) convertView.findViewById(R.id.iteam_selection);
				
				convertView.setTag(this);
			}
		}
	}
}
