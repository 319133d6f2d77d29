/*
 * Loads the vehicle brand catalogue over HTTP and shows the brand names sorted by the first letter
 * of their spelling, with a side letter bar and a text filter. Choosing a brand starts a chain of
 * picks on a second list: car system, then model year, then sales name. Each step swaps that
 * list's adapter and click listener. The parsed response (mBrand) is kept for the later steps, and
 * every chosen label is appended to vehiclebrand and shown in mshow. finishThis sets result code
 * 14 with the final salesName and carTypeId, both from a completed pick and from the back actions.
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import adapter.ListItemAdapter;
import com.dorvorix.app.model.BrandDataList;
import com.dorvorix.app.model.CarSystemDataList;
import com.dorvorix.app.model.CarType;
import com.dorvorix.app.model.VehicleBrand;
import selviRa.sortlistview.CharacterParser;
import selviRa.sortlistview.PinyinComparator;
import selviRa.sortlistview.SideBar;
import selviRa.sortlistview.SortAdapter;
import selviRa.sortlistview.SortModel;
import views.ClearEditText;
import com.dorvorix.app.utils.ConnUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class VehiclesChoiceActivity<E> extends BaseActivity {
	private ListView sortListView;
	private SideBar sideBar; 
	private TextView mTextview;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private CharacterParser characterParser;
	/**
	 * Full brand list built from the response and sorted; filterData always filters from this
	 * list. It stays null until a successful response arrives.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private ListView mlistView;
	private String[] brandName;
	private TextView mshow;
	private VehicleBrand mBrand;
	private ProgressDialog dialog;
	/**
	 * Collects every chosen label with no separator and is never cleared, so choosing brand "A"
	 * and then system "A-X" shows "AA-X".
	 */
	private StringBuffer vehiclebrand;
	private View mLl;
	private String salesName="";
	private int carTypeId;
	/**
	 * Car type ids stored in the same order as the sales names in the final list, so a clicked
	 * position indexes both.
	 */
	List<Integer> mcarTypeId;
	/**
	 * 车品牌子列表的适配器
	 */
	public class BrandAdapter extends ListItemAdapter<String>{
		public BrandAdapter(){
			super(VehiclesChoiceActivity.this);
		}
		/**
		 * View-holder pattern: the HolderView constructor stores itself as the view's tag, so the
		 * getTag cast below works for both new and recycled rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.iteam_areaseletion, null);
				new HolderView(convertView);
			}
			HolderView holderview = (HolderView) convertView.getTag();
			holderview.mTv.setText(getItem(position));
			return convertView;
		}
		class HolderView{
			TextView mTv;
			public HolderView(View convertView){
				mTv = (TextView) convertView.findViewById(R.id.iteam_selection);
				convertView.setTag(this);
			}
		}
	}
	private BrandAdapter brandAdapter;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_vehicleschoice;
	}

	@Override
	protected void initView() {
		// The dialog is cancelable (last argument), and both response handlers dismiss it.
		dialog = ProgressDialog.show(this, null, "正在加载，请稍候...", false, true);
		getVehicleBrandInFo();
		vehiclebrand = new StringBuffer();
		mshow = (TextView) findViewById(R.id.vehicleschoice_show);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		mTextview = (TextView) findViewById(R.id.dialog);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		mlistView = (ListView) findViewById(R.id.vehicleschoice_listView);
		mLl = findViewById(R.id.vehicleschoice_ll);
		findViewById(R.id.vehicleschoice_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishThis runs before finish so the caller receives the result extras.
				finishThis();
				finish();
			}
		});
	}
	
	private void getVehicleBrandInFo() {
		ConnUtils.getClient("http://mobileapi.example/mobileapi/web/brand/findAllBrand/0", null,this, new ConnUtils.OnHttpCallBack() {
			@Override
			public void onOk(JSONObject json) {
				dialog.dismiss();
				// Only state 0 is treated as success; any other state shows the failure toast.
				if (json.optInt("state") == 0) {
					mBrand = new Gson().fromJson( json.toString(), VehicleBrand.class);
					List<BrandDataList> brandDataList = mBrand.getData().getBrandDataList();
					// brandName is filled index by index, in the same order as brandDataList.
					brandName = new String[brandDataList.size()];
					for(int i = 0;i < brandDataList.size();i++){
						brandName[i] = brandDataList.get(i).getBrandName();
					}
					SourceDateList = filledData(brandName);
					SortData();
				} else {
					Toast.makeText(VehiclesChoiceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFail(int code, String err) {
				dialog.dismiss();
				Toast.makeText(VehiclesChoiceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});	
	}
	/**
	 * 排序的界面数据
	 */
	private void  SortData() {
		// The side bar, item click and filter listeners are registered here, once data exists, so
		// none of them act on an empty list.
		if(SourceDateList!=null){
			Collections.sort(SourceDateList, pinyinComparator);
			adapter = new SortAdapter(this, SourceDateList);
			if(!adapter.equals("")){
				sortListView.setAdapter(adapter);
			}
			sideBar.setTextView(mTextview);
			
			sideBarChangeListener();
			sorListViewChangeListener();
			
			// The filter field is looked up here rather than in initView, so its watcher is
			// attached only after data has loaded.
			mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
			setEditTextChangeListener();
		}
	}
	/**
	 * 输入框变化监听器
	 */
	private void setEditTextChangeListener() {
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each text change refilters from the full list and re-sorts it.
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * ListView的item点击监听事件
	 */
	private void sorListViewChangeListener() {
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setMListViewInFo(position);
			}
		});
	}
	/**
	 * SideBar的字母触摸监听事件
	 */
	private void sideBarChangeListener() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns the first row for that section letter, or -1 when no row
				// starts with it. In that case the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
	}
	/**
	 * 填充数据并设置用来排序的首字母
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(String[] date){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for(int i = 0;i < date.length;i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// Takes the first character of characterParser.getSelling(name), upper-cased. A letter
			// A–Z becomes the section, and anything else, such as a digit, is grouped under "*".
			String sortString = characterParser.getSelling(date[i]).substring(0,1).toUpperCase();
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("*");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	/**
	 * 根据输入框中的值来过滤数据并更新
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty filter restores the full list object itself instead of a copy.
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				// A row matches if its name contains the filter text or its spelling starts with
				// it. Both checks are case-sensitive, so "ao" matches a spelling "aodi…" but "AO"
				// does not.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		// Re-sorting keeps rows with the same section letter together, so the side bar positions
		// stay correct.
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so back also returns the current
		// (possibly empty) choice.
		finishThis();
		super.onBackPressed();
	}
	private void setMListViewInFo(int position) {
		// The name is read from the adapter, which may hold a filtered list, so the position
		// matches what is on screen.
		String name = ((SortModel) adapter.getItem(position)).getName();
		vehiclebrand.append(name);
		mshow.setText(vehiclebrand.toString());
		// The brand panel is hidden and the second list takes its place for the rest of the
		// choices.
		mLl.setVisibility(View.GONE);
		mlistView.setVisibility(View.VISIBLE);
		brandAdapter = new BrandAdapter();
		
		for(int i=0 ; i < mBrand.getData().getCarSystemDataList().size() ; i ++){
			// Substring test: a car system is listed when its sub-brand text contains the brand
			// name, and it is labelled "subbrand-systemname".
			if(mBrand.getData().getCarSystemDataList().get(i).getBTRSubBrand().contains(name)){
				brandAdapter.addItem(mBrand.getData().getCarSystemDataList().get(i).getBTRSubBrand() + "-" +mBrand.getData().getCarSystemDataList().get(i).getCarSystemName());
			}
		}
		mlistView.setAdapter(brandAdapter);
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String cartype=brandAdapter.getItem(position);
				vehiclebrand.append(cartype);
				mshow.setText(vehiclebrand.toString());
				
				for(int i=0 ; i < mBrand.getData().getCarSystemDataList().size() ; i ++){
					// The clicked label is matched by rebuilding the same "subbrand-systemname"
					// string for each system, which recovers the carSystemId.
					if(cartype.equals(mBrand.getData().getCarSystemDataList().get(i).getBTRSubBrand()
							+"-" +mBrand.getData().getCarSystemDataList().get(i).getCarSystemName())){
						int carSystemId=mBrand.getData().getCarSystemDataList().get(i).getCarSystemId();
						// Replaces the dialog field, so getcarSystem's handlers dismiss this new
						// dialog.
						dialog = ProgressDialog.show(VehiclesChoiceActivity.this, null, "正在加载，请稍候...", false, true);
						getcarSystem(carSystemId);
					}
					
				}
			}
		});
	}
	private void getcarSystem(final int carSystemId) {
		ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/carType/findCarType/" + carSystemId + "/0", null,this, new ConnUtils.OnHttpCallBack() {
			@Override
			public void onOk(JSONObject json) {
				// The dialog is dismissed and the list is rebuilt only for state 0.
				if (json.optInt("state") == 0) {
					dialog.dismiss();
					CarType carType= new Gson().fromJson( json.toString(), CarType.class);
					setCarTypeInFo(carType);
				}
			}
			@Override
			public void onFail(int code, String err) {
				dialog.dismiss();
				Toast.makeText(VehiclesChoiceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void setCarTypeInFo(final CarType carType) {
		brandAdapter=new BrandAdapter();
		// A new id list is made for each car system response.
		mcarTypeId=new ArrayList<Integer>();
		for(int i = 0 ; i < carType.getData().size() ; i++){
			// Each model-year entry is listed by its year as text, so the clicked position indexes
			// carType.getData().
			brandAdapter.addItem(carType.getData().get(i).getModelYear()+"");
		}
		mlistView.setAdapter(brandAdapter);
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String carid=brandAdapter.getItem(position);
				vehiclebrand.append(carid);
				mshow.setText(vehiclebrand.toString());
				// Looks in the clicked year's entries for one whose MJ equals that model year.
				// When one is found, it lists every entry of that year by sales name.
				for(int i=0; i<carType.getData().get(position).getCarTypeMjList().size(); i++){
					if(carType.getData().get(position).getCarTypeMjList().get(i).getMJ()==carType.getData().get(position).getModelYear()){
						brandAdapter=new BrandAdapter();
						for(int j=0; j<carType.getData().get(position).getCarTypeMjList().size(); j++){
							brandAdapter.addItem(carType.getData().get(position).getCarTypeMjList().get(j).getSalesName());
							int carTypeId=carType.getData().get(position).getCarTypeMjList().get(j).getCarTypeId();
							// Ids are added in the same order as the names, which setLastChoice
							// relies on when it reads mcarTypeId by position.
							mcarTypeId.add(carTypeId);
						}
						setLastChoice(carType, brandAdapter);
					}	
				}
			}

			private void setLastChoice(final CarType carType,final BrandAdapter brandAdapter) {
				mlistView.setAdapter(brandAdapter);
				mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The final pick goes into the fields that finishThis puts into the
						// result.
						salesName=brandAdapter.getItem(position);
						carTypeId = mcarTypeId.get(position);
						System.out.println("------------carTypeId"+carTypeId);
						finishThis();
						finish();
					}
				});
				
			}
		});	
	}
	/**
	 * Result code 14 carries the extras "vehiclebrand" (the sales name) and "carTypeId". With no
	 * final pick they hold "" and 0.
	 */
	private void finishThis() {
		Intent in=new Intent();
		in.putExtra("vehiclebrand",salesName);
		in.putExtra("carTypeId", carTypeId);
		setResult(14,in);
	}
}
