/*
 * Walks the user down a four-level region hierarchy and stores each choice in the user-info
 * preferences. It first downloads one flat province/city list and shows the top-level entries in
 * the first list. A province click swaps that same list to its cities. A city click hides the
 * first list, shows the second and requests counties, then a county click requests towns. Picking
 * a town saves the accumulated display text and returns to the registration screen. The listeners
 * share the adapter field, the name buffer, the preferences editor and the progress dialog, so
 * each level only works after the previous one has filled them.
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import adapter.ListItemAdapter;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.model.Country;
import com.dorvorix.app.model.CountryResult;
import com.dorvorix.app.model.Province;
import com.dorvorix.app.model.ProvinceResultData;
import com.dorvorix.app.model.Town;
import com.dorvorix.app.model.TownData;
import com.dorvorix.app.utils.ConnUtils;
import com.dorvorix.app.utils.SysooLin;

import org.json.JSONObject;

public class AreaSelectionActivity extends BaseActivity {

	/**
	 * Editor on the app's user-info preferences; each selection is written with commit, so values
	 * are stored synchronously before the screen moves on.
	 */
	private SharedPreferences.Editor mEditor;
	private ListView mListView = null;
	private ListView mListView2 = null;
	private TextView mShow = null;
	private Province mProvince = null;
	/**
	 * One dialog reference is reused: it is created in initView and again on a city click, and the
	 * network callbacks dismiss whichever is current.
	 */
	private ProgressDialog dialog;
	/**
	 * Collects the chosen names in click order with no separator, e.g. province "A", city "B",
	 * county "C", town "D" give "ABCD". This is both the header text and the final "TextName"
	 * value.
	 */
	private StringBuffer mSb = null;
	/**
	 * Click listeners read this field at click time rather than capturing an adapter, so
	 * reassigning it at each level keeps getItem(position) aligned with the list being shown.
	 */
	private AreaAdapter areaAdapter;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_areaselection;
	}

	@Override
	protected void initView() {

		mEditor = mApplication.getApp().getUserInfo().edit();
		// Going back returns to the registration screen without writing "TextName", so the
		// previously saved text stays in place.
		findViewById(R.id.selection_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AreaSelectionActivity.this,
						CompleteReginsterActivity.class));
				finish();
			}
		});
		mListView = (ListView) findViewById(R.id.selection_listview);
		mListView2 = (ListView) findViewById(R.id.selection_listview2);
		mShow = (TextView) findViewById(R.id.selection_show);
		// Shows the last saved path, but mSb starts empty, so the first province click replaces
		// this text with just the province name.
		mShow.setText(mApplication.getApp().getUserInfo().getString ("TextName", null));
		mSb = new StringBuffer();
		// Cancelable loading dialog covering the first request; both callbacks dismiss it.
		dialog = ProgressDialog.show(this, null, "正在加载，请稍候...", false, true);
		getProvinveMessage();
		

	}

	private void getProvinveMessage(){
		ConnUtils.getClient("http://mobileapi.partsmall.example/mobileapi/bs/province/find/province/city", null, this,
				new ConnUtils.OnHttpCallBack() {

					@Override
					public void onOk(JSONObject json) {

						if (dialog != null) {
							dialog.dismiss();
						}

						// A state of 0 means the payload can be parsed; any other state only
						// dismisses the dialog and leaves the list empty.
						if (json.optInt("state") == 0) {
							mProvince = new Gson().fromJson(json.toString(),
									Province.class);
							setProvinceInfo();
						}

					}
					@Override
					public void onFail(int code, String err) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});	
	}
	private void setProvinceInfo() {
		
		 areaAdapter = new AreaAdapter();
		 // Only top-level regions (ids below 100) are listed first
		 for (int i = 0; i < mProvince.getResult().getData().size(); i++) {
			 if(mProvince.getResult().getData().get(i).getReigonId() < 100){
				 areaAdapter.addItem(mProvince.getResult().getData()
						.get(i).getRegionName());
			 }
		 }
		mListView.setAdapter(areaAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("null")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The name is taken from the adapter, then matched back against the full list to
				// recover its numeric id, which is saved as a string under "provinceID".
				String provinceName = areaAdapter.getItem(position);
				mSb.append(provinceName);
				mShow.setText(mSb.toString());
				mEditor.putString("provinceName", provinceName).commit();

				
				String selectedProvinceId = null;
				for (int i = 0; i < mProvince.getResult().getData().size(); i++) {
					if(provinceName == mProvince.getResult().getData()
							.get(i).getRegionName()){
						int provinceId=mProvince.getResult().getData().get(i).getReigonId();
						selectedProvinceId = provinceId+"";
						mEditor.putString("provinceID",provinceId+"").commit();
					}
				}
				
				// Cities are the entries whose parent code equals the chosen province id as text,
				// e.g. province id 11 selects entries whose PRegionCode is "11". If no province
				// matched, the id stays null and the city list is empty.
				areaAdapter = new AreaAdapter();
				for (int i = 0; i < mProvince.getResult().getData().size(); i++) {
					if(selectedProvinceId != null && selectedProvinceId.equals(mProvince.getResult().getData()
							.get(i).getPRegionCode())){
						areaAdapter.addItem(mProvince.getResult().getData().get(i).getRegionName());
					}
				}
				
                mListView.setAdapter(areaAdapter);
				// Replaces the province listener on the same ListView, so later clicks on it are
				// treated as city choices.
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String cityName = areaAdapter.getItem(position);
						mEditor.putString("cityName", cityName).commit();
						mSb.append(cityName);
						mShow.setText(mSb.toString());
						for (int i = 0; i < mProvince.getResult().getData().size(); i++) {
							if (cityName.equals(mProvince.getResult().getData()
									.get(i).getRegionName())) {
								final int cityid = mProvince.getResult().getData().get(i)
										.getReigonId();
								mEditor.putString("cityId", cityid+"").commit();
								
								// Counties and towns use the second list, so the first list is
								// hidden before the county request starts.
								mListView.setVisibility(View.GONE);
								mListView2.setVisibility(View.VISIBLE);
								dialog = ProgressDialog.show(AreaSelectionActivity.this, null, "正在加载，请稍候...", false,
										true);
								getCountyMessage(cityid);
							}
						}

					}
				});

			}

		});
	}

	/**
	 * Requests the counties of one city by appending its id to the path; on state 0 the parsed
	 * result fills the second list.
	 */
	private void getCountyMessage(final int cityid) {
			ConnUtils.getClient("http://mobileapi.partsmall.example/mobileapi/bs/province/find/county/" + cityid, null, this,
				new ConnUtils.OnHttpCallBack() {

					@Override
					public void onOk(JSONObject json) {
							if (dialog != null) {
								dialog.dismiss();
							}
											if (json.optInt("state") == 0) {
												final Country mcountry = new Gson().fromJson(json.toString(),
														Country.class);
												if (mcountry != null) {
													setCountryInfo(mcountry);
												}

											}
										}

									
									@Override
									public void onFail(int code, String err) {
										if (dialog != null) {
											dialog.dismiss();
										}
									}
								});
				
	}


	/**
	 * Fills the second list with county names and installs a listener that saves the chosen
	 * county's name and id, then requests its towns.
	 */
	private void setCountryInfo(final Country mcountry) {
		
		 areaAdapter = new AreaAdapter();
		
		for (int i = 0; i < mcountry.getResult().size(); i++) {
			areaAdapter.addItem(mcountry.getResult().get(i).getCountyName());
		}
		mListView2.setAdapter(areaAdapter);

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				final String countryName = areaAdapter.getItem(position);
				mEditor.putString("countryName", countryName).commit();
				SysooLin.d(countryName);
				mSb.append(countryName);
				mShow.setText(mSb.toString());
				// The id is found by name; each matching entry saves its id and triggers a town
				// request.
				for (int i = 0; i < mcountry.getResult().size(); i++) {
					if (countryName
							.equals(mcountry.getResult().get(i).getCountyName())) {
						
						int countyId = mcountry.getResult().get(i)
								.getCountyId();
						mEditor.putString("countryId", String.valueOf(countyId))
								.commit();
						SysooLin.d(countyId);
						getTownMessage(countyId);
					}
				}
			}

		});

	}

	/**
	 * Requests the towns of one county, with the id appended to the path; a parsed result with
	 * state 0 goes to setTownMessage.
	 */
	private void getTownMessage(final int countyId) {

			ConnUtils.getClient("http://mobileapi.partsmall.example/mobileapi/bs/province/find/town/" + countyId, null, this,
				new ConnUtils.OnHttpCallBack() {

					@Override
					public void onOk(JSONObject json) {
						if (json.optInt("state") == 0) {
							final Town town = new Gson().fromJson(
									json.toString(), Town.class);
							if (town != null) {
								setTownMessage(town);
							}
						}
					}

					@Override
					public void onFail(int code, String err) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	
	}

	/**
	 * Last level: the second list gets a new adapter and listener, and a town click completes the
	 * selection.
	 */
	private void setTownMessage(final Town town) {

		 areaAdapter = new AreaAdapter();

		for (int i = 0; i < town.getData().size(); i++) {
			areaAdapter.addItem(town.getData().get(i)
					.getTownName());
		}
		mListView2.setAdapter(areaAdapter);
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final String townName = areaAdapter.getItem(position);
				SysooLin.d(townName);
				mEditor.putString("townName", townName).commit();
				mSb.append(townName);
				mShow.setText(mSb.toString());
				for (int i = 0; i < town.getData().size(); i++) {
					if (townName.equals(town.getData().get(i)
							.getTownName())) {
						final long townId = town.getData().get(i)
								.getTownId();
						mEditor.putString("townId", String.valueOf(townId))
								.commit();
						SysooLin.d(String.valueOf(townId));
						
						// The full concatenated path is saved as "TextName", which initView shows
						// the next time this screen opens.
						mEditor.putString("TextName", mSb.toString()).commit();
						Intent intent = new Intent();
						intent.setClass(AreaSelectionActivity.this , CompleteReginsterActivity.class);
						startActivity(intent);

						finish();
					}
				}

			}

		});
	}

	/**
	 * String list adapter whose rows use the iteam_areaseletion layout; items are added with
	 * addItem before the adapter is attached.
	 */
	public class AreaAdapter extends ListItemAdapter<String> {

		public AreaAdapter() {
			super(AreaSelectionActivity.this.getApplication());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holderview = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						AreaSelectionActivity.this.getApplicationContext())
						.inflate(R.layout.iteam_areaseletion, null);
				// The holder's constructor stores itself as the row's tag, so the getTag call
				// below works for both new and recycled rows.
				holderview = new HolderView(convertView);
			}
			holderview = (HolderView) convertView.getTag();
			holderview.mTv.setText(getItem(position));

			return convertView;
		}

		class HolderView {
			TextView mTv;

			public HolderView(View convertView) {
				mTv = (TextView) convertView.findViewById(R.id.iteam_selection);
				convertView.setTag(this);
			}

		}

	}

}
