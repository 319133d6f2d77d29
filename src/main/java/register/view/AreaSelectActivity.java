/*
 * Lets the user pick a province, city, county and town in turn, and returns each level's id and
 * name as the activity result. Provinces and cities come from one flat region list. That list is
 * drawn at once from an ACache copy and refreshed from the network, while counties and towns are
 * fetched by the parent's id. The first ListView shows provinces, then cities, by swapping its
 * item listener; the second shows counties, then towns. One adapter field feeds whichever list is
 * being filled. Each tap stores that level's name and id, shows its label and starts the next
 * level; choosing a town finishes.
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
import baseclass.QpBaseActivity;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import com.dorvorix.app.model.Country;
import com.dorvorix.app.model.Province;
import com.dorvorix.app.model.Town;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import org.json.JSONObject;

import utilities.ACache;

public class AreaSelectActivity extends ActionBarActivity {
    /**
     * Shows provinces, then the chosen province's cities; its item listener is swapped between the
     * two levels.
     */
    private ListView mListView = null;
    /**
     * Shows counties, then the chosen county's towns.
     */
    private ListView mListView2 = null;
    private TextView mProvinc = null;
    private TextView mcity = null;
    private TextView mArea = null;
    private TextView mStreet = null;
    private Country mCountry;
    private ACache mAcache;
    /**
     * Full region list holding both provinces and cities in one flat list; also the copy cached
     * under PROVINCE_INFORMATION.
     */
    private Province mProvince;
    /**
     * One adapter backs whichever list is being filled. Click handlers read the chosen name from
     * it, so it must hold the list currently shown.
     */
    private AreaAdapter mAreaAdapter;
    private Town town;
    /**
     * The eight selection fields start empty, so levels not yet picked come back as empty strings
     * in the result.
     */
    private String provinceID = "";
    private String provinceName = "";
    private String countyId = "";
    private String countyName = "";
    private String cityId = "";
    private String cityName = "";
    private String townId = "";
    private String townName = "";

    @Override
    protected int getResLayout() {
        return R.layout.activity_areaselection;
    }

    @Override
    protected void onClickTopbarRight() {

    }

    @Override
    protected void goBack() {
        backToCompleteReginster();
    }

    @Override
    protected String setTitleMiddleText() {
        return "选择地址";
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        mProvinc = (TextView) findViewById(R.id.selection_province);
        mcity = (TextView) findViewById(R.id.selection_city);
        mcity.setOnClickListener(this);
        mArea = (TextView) findViewById(R.id.selection_area);
        mArea.setOnClickListener(this);
        mStreet = (TextView) findViewById(R.id.selection_street);
        mListView = (ListView) findViewById(R.id.selection_listview);
        mListView2 = (ListView) findViewById(R.id.selection_listview2);
        initData();
    }

    private void initData() {
        mAcache = ACache.get(this);
        // A cached region list is drawn at once; getProvinveMessage then refreshes it from the
        // network either way.
        if (mAcache.getAsObject("PROVINCE_INFORMATION") != null) {
            mProvince = (Province) mAcache.getAsObject("PROVINCE_INFORMATION");
            setProvinceInfo(mProvince);
        }
        getProvinveMessage();
    }

    /**
     * i selects the level, and only that level's flag is read. false hides that label and every
     * deeper one; true shows it and every shallower one. For example, isDeleteText(false, true,
     * false, 2) shows the county and city labels and leaves the town label as it was.
     */
    private void isDeleteText(boolean cityText, boolean areaText, boolean TownText, int i) {
        if (i == 1) {
            if (!cityText) {
                mcity.setVisibility(View.GONE);
                mArea.setVisibility(View.GONE);
                mStreet.setVisibility(View.GONE);
            } else {
                mcity.setVisibility(View.VISIBLE);
            }
        } else if (i == 2) {
            if (!areaText) {
                mArea.setVisibility(View.GONE);
                mStreet.setVisibility(View.GONE);
            } else {
                mArea.setVisibility(View.VISIBLE);
                mcity.setVisibility(View.VISIBLE);
            }
        } else if (i == 3) {
            if (!TownText) {
                mStreet.setVisibility(View.GONE);
            } else {
                mStreet.setVisibility(View.VISIBLE);
                mArea.setVisibility(View.VISIBLE);
                mcity.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the city label hides the city and deeper labels and returns to the first
            // list. It then redraws provinces from memory and refetches; with the cache present,
            // no loading popup shows and the list redraws only if the data changed.
            case R.id.selection_city:
                mStreet.setVisibility(View.GONE);
                mArea.setVisibility(View.GONE);
                mcity.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListView2.setVisibility(View.GONE);
                setProvinceInfo(mProvince);
                getProvinveMessage();
                break;
            // Tapping the county label hides the county and town labels and refetches counties for
            // the stored cityId into the second list.
            case R.id.selection_area:
                mStreet.setVisibility(View.GONE);
                mArea.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                getCountyMessage(cityId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // provinceName starts as an empty string, so this branch is taken and the current
        // selections are returned before the default back handling.
        if (provinceName != null) {
            backToCompleteReginster();
        }
        super.onBackPressed();
    }

    /**
     * Returns all eight values with RESULT_OK and closes. Picking a town, the title-bar back and
     * the back key all end here.
     */
    private void backToCompleteReginster() {
        Intent intent = new Intent();
        intent.putExtra("provinceID", provinceID);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("countyId", countyId);
        intent.putExtra("countyName", countyName);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("townId", townId);
        intent.putExtra("townName", townName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getProvinveMessage() {
        // The loading popup appears only when there is no cached list to show meanwhile.
        if (mAcache.getAsObject("PROVINCE_INFORMATION") == null) {
            PopupTools.Loading(AreaSelectActivity.this, AreaSelectActivity.this, null);
        }
        getHttpClient(CompanyApi.URL_CITY(), null, true, new QpBaseActivity.OnMHttpClient() {
            @Override
            public void IsOk(JSONObject jsonObject) {
                int state = jsonObject.optInt("state");
                // Only state 0 is handled; any other state leaves the list as it is.
                if (state == 0) {
                    mProvince = new Gson().fromJson(jsonObject.toString(), Province.class);
                    // With a cache, the new list is stored and drawn only when it differs from the
                    // cached copy by equals. Drawing puts the first list back to provinces and the
                    // province listener. Without a cache, the list is always stored and drawn.
                    if (mAcache.getAsObject("PROVINCE_INFORMATION") != null) {
                        if (!((Province) mAcache.getAsObject("PROVINCE_INFORMATION")).equals(mProvince)) {
                            mAcache.put("PROVINCE_INFORMATION", mProvince);
                            setProvinceInfo(mProvince);
                        }
                    } else {
                        mAcache.put("PROVINCE_INFORMATION", mProvince);
                        setProvinceInfo(mProvince);
                    }
                }
            }
        });
    }

    /**
     * Clears the shared adapter, or creates it on first use, and attaches it to the first list;
     * cleanCountryInfo does the same for the second list.
     */
    private void cleanProvinceInfo() {
        if (mAreaAdapter != null) {
            mAreaAdapter.clear();
            mListView.setAdapter(mAreaAdapter);
        } else {
            mAreaAdapter = new AreaAdapter();
            mListView.setAdapter(mAreaAdapter);
        }

    }

    private void cleanCountryInfo() {
        if (mAreaAdapter != null) {
            mAreaAdapter.clear();
            mListView2.setAdapter(mAreaAdapter);
        } else {
            mAreaAdapter = new AreaAdapter();
            mListView2.setAdapter(mAreaAdapter);
        }
    }

    private void addProvinceData(Province province) {
        for (int i = 0; i < province.getResult().getData().size(); i++) {
            // Only entries with an id below 100 are listed at this level; the rest are reached
            // through their PRegionCode.
            if (province.getResult().getData().get(i).getReigonId() < 100) {
                mAreaAdapter.addItem(province.getResult().getData().get(i).getRegionName());
            }
        }
    }

    /**
     * Lists the entries whose PRegionCode is the id of the clicked province, which saveProvinceID
     * stores just before.
     */
    private void addCityData(int i) {//提取出某个省下面所有的城市
        for (int j = 0; j < mProvince.getResult().getData().size(); j++) {
            if (provinceID != null && provinceID.equals(mProvince.getResult().getData().get(j).getPRegionCode())) {
                mAreaAdapter.addItem(mProvince.getResult().getData().get(j).getRegionName());
            }
        }
    }

    private void saveProvinceID(Province province) {
        for (int m = 0; m < province.getResult().getData().size(); m++) {
            if (provinceName == province.getResult().getData().get(m).getRegionName()) {
                provinceID = province.getResult().getData().get(m).getReigonId() + "";
            }
        }
    }


    /**
     * The city of the chosen province whose name matches sets cityId, switches to the second list
     * and starts its county fetch (a municipality's province has the same name as its city).
     */
    private void saveCityId(Province province) {
        for (int m = 0; m < province.getResult().getData().size(); m++) {
            if (cityName.equals(province.getResult().getData().get(m).getRegionName())
                    && provinceID.equals(province.getResult().getData().get(m).getPRegionCode())) {
                cityId = province.getResult().getData().get(m).getReigonId() + "";
                mListView.setVisibility(View.GONE);
                mListView2.setVisibility(View.VISIBLE);
                PopupTools.Loading(AreaSelectActivity.this,AreaSelectActivity.this,null);
                getCountyMessage(cityId);
            }
        }
    }

    /**
     * Draws provinces and installs the province-tap listener. It runs again whenever the province
     * level is redrawn, replacing any city listener.
     */
    private void setProvinceInfo(final Province mProvince) {
        cleanProvinceInfo();
        addProvinceData(mProvince);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before the list is refilled, while the adapter still holds province names.
                provinceName = mAreaAdapter.getItem(position);
                mProvinc.setText(provinceName);
                mProvinc.setVisibility(View.VISIBLE);
                saveProvinceID(mProvince);
                // The same list is then refilled with that province's cities, and selectProvince
                // replaces this listener so the next tap picks a city.
                cleanProvinceInfo();
                addCityData(position);
                selectProvince(mProvince);
            }
        });
    }

    private void selectProvince(final Province mProvince) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityName = mAreaAdapter.getItem(position);
                mcity.setText(cityName);
                // Level 1 with true only makes the city label visible; saveCityId then moves on to
                // counties.
                isDeleteText(true, false, false, 1);
                saveCityId(mProvince);
            }
        });

    }

    private void getCountyMessage(String cityId) {
        // The city id is appended directly to the county endpoint.
        getHttpClient(CompanyApi.URL_COUNTY() + cityId, null, true, new QpBaseActivity.OnMHttpClient() {
            @Override
            public void IsOk(JSONObject jsonObject) {
                int state = jsonObject.optInt("state");
                // Only state 0 dismisses the loading popup and fills the list; other states leave
                // both as they were.
                if (state == 0) {
                    PopupTools.dissMissLoading();
                    mCountry = new Gson().fromJson(jsonObject.toString(), Country.class);
                    setCountryInfo(mCountry);
                }
            }
        });
    }

    private void addCountryData(Country country) {
        for (int i = 0; i < country.getResult().size(); i++) {
            mAreaAdapter.addItem(country.getResult().get(i).getCountyName());
        }
    }

    /**
     * Fills the second list with county names through the shared adapter. Clearing that adapter
     * also empties what the first list shows, since both lists use the same instance.
     */
    private void setCountryInfo(final Country mcountry) {
        cleanCountryInfo();
        addCountryData(mcountry);
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyName = mAreaAdapter.getItem(position);
                mArea.setText(countyName);
                isDeleteText(false, true, false, 2);
                // The id is found by name; each county with that exact name starts its own town
                // fetch.
                for (int i = 0; i < mcountry.getResult().size(); i++) {
                    if (countyName.equals(mcountry.getResult().get(i).getCountyName())) {
                        countyId = mcountry.getResult().get(i).getCountyId() + "";
                        PopupTools.Loading(AreaSelectActivity.this,AreaSelectActivity.this,null);
                        getTownMessage(countyId);
                    }
                }
            }
        });
    }

    private void getTownMessage(String aCountyId) {
        getHttpClient(CompanyApi.URL_TOWN() + aCountyId, null, true, new QpBaseActivity.OnMHttpClient() {
            @Override
            public void IsOk(JSONObject jsonObject) {
                int state = jsonObject.optInt("state");
                if (state == 0) {
                    PopupTools.dissMissLoading();
                    town = new Gson().fromJson(jsonObject.toString(), Town.class);
                    if (town != null) {
                        setTownMessage(town);
                    }
                }
            }
        });
    }

    private void setTownMessage(final Town town) {
        // Unlike the other levels, this builds a new adapter instead of clearing the shared one.
        // mAreaAdapter now points to it, so later clean calls reuse this one.
        mAreaAdapter = new AreaAdapter();
        for (int i = 0; i < town.getData().size(); i++) {
            mAreaAdapter.addItem(town.getData().get(i).getTownName());
        }
        mListView2.setAdapter(mAreaAdapter);
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                townName = mAreaAdapter.getItem(position);
                mStreet.setText(townName);
                isDeleteText(false, false, true, 3);
                for (int i = 0; i < town.getData().size(); i++) {
                    // A matching town sets townId and ends the picker by returning all eight
                    // values.
                    if (townName.equals(town.getData().get(i).getTownName())) {
                        townId = town.getData().get(i).getTownId() + "";
                        backToCompleteReginster();
                    }
                }
            }
        });
    }



    /**
     * Row adapter of plain name strings, created with the application context; each level reuses
     * or replaces the single instance in mAreaAdapter.
     */
    public class AreaAdapter extends ListItemAdapter<String> {

        public AreaAdapter() {
            super(getApplication());
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // New rows are inflated only when no recycled view is passed in; recycled rows keep
            // their holder in the tag.
            if (v == null) {
                v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.iteam_areaseletion, null);
                new HolderView(v);
            }
            // the holder attaches itself to the view as its tag
            ((HolderView) v.getTag()).mTv.setText(getItem(position));
            return v;
        }

        /**
         * Caches the row's text view so recycled rows skip findViewById.
         */
        class HolderView {
            TextView mTv;

            public HolderView(View view) {
                mTv = (TextView) view.findViewById(R.id.iteam_selection);
                view.setTag(this);
            }
        }
    }
}
