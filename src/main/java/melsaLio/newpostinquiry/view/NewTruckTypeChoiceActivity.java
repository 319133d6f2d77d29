/*
 * Lets the user pick a vehicle type from a cached history, by a 17-character VIN lookup, or
 * through a manual chooser, and returns the pick to the caller as a positionId result. A VIN
 * lookup is a chain of callbacks: getCarVin finds car types, getBrandId fetches brands,
 * screenBrandId matches the brand by name, isService checks it is served, and saveVinCode records
 * the pick. The history sits in ACache under NEW_VEHICLE_TYPE, newest first, and the VIN and
 * manual paths both write it, capped at ten. Every completed pick, and back or delete, ends with
 * setResult and finish.
 */
package melsaLio.newpostinquiry.view;

import adapter.ListItemAdapter;
import adapter.SeachVinAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import com.google.gson.Gson;
import com.dorvorix.app.R;
import com.dorvorix.app.model.BrandDataList;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.GetVinCode;
import model.HelpSearch.BrandTipsResultDO;

import okhttp3.Call;

import org.json.JSONObject;

import melsaLio.newpostinquiry.bean.DLBrandData;
import melsaLio.newpostinquiry.bean.DLBrandDataList;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.NotLogin;
import utilities.Tools;
import utilities.UserUtilsAndConstant;

/**
 * 新的选择车型方式的跳转页面
 */
public class NewTruckTypeChoiceActivity extends QpBaseActivity {

    private EditText mInput;
    private TextView mtextview;
    Button mSure;
    ImageView mDelete;
    Button mSelectType;
    private ACache mAcache;
    /**
     * History read from and written back to NEW_VEHICLE_TYPE. A list index here is the positionId
     * handed back to the caller.
     */
    private ArrayList<SaveCarTypeList> mCarTypeList;
    private boolean isContain;
    private ListView mListView, mSelectList;
    private int mCarTypeId;
    /**
     * positionId sent by the caller, or -2 when the extra is absent. pressDeleteButton echoes it
     * back.
     */
    private int positionId;
    private String mCarVin;
    private String mVehiclebrand;
    /**
     * Holds the same space-stripped input as mCarVin. The re-login retry in getCarVin reuses it.
     */
    private String vin;
    private boolean isContains;
    /**
     * Index of the history entry that has the looked-up VIN. With several matches, the last one
     * wins.
     */
    private int vinposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trucktypechoice);

        // Order matters: initAdapter needs mAcache from initDate and mListView from initView.
        initDate();
        initView();
        initAdapter();
    }


    private void initView() {
        mInput = (EditText) findViewById(R.id.truck_input);
        mtextview = (TextView) findViewById(R.id.truck_mtextview);
        mSure = (Button) findViewById(R.id.truck_sure);
        mSure.setOnClickListener(this);
        mDelete = (ImageView) findViewById(R.id.truck_delete);
        mDelete.setOnClickListener(this);
        mSelectType = (Button) findViewById(R.id.truck_selecttype);
        mSelectType.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.truck_listView);
        mSelectList = (ListView) findViewById(R.id.truck_selectCarType);
    }

    private void initDate() {
        positionId = getIntent().getIntExtra("positionId", -2);
        mAcache = ACache.get(QpApp.getInstance().getmContext());
    }

    private void initAdapter() {
        // With no cached history, or an empty one, the list gets no adapter and no click handler.
        if (mAcache.getAsObject("NEW_VEHICLE_TYPE") != null) {
            mCarTypeList = (ArrayList<SaveCarTypeList>) mAcache.getAsObject("NEW_VEHICLE_TYPE");
            CarTypeAdapter carTypeAdapter = new CarTypeAdapter();
            for (int i = 0; i < mCarTypeList.size(); i++) {
                // Only the sales name is stored in the adapter. CarTypeAdapter may show just the
                // part after the first comma.
                carTypeAdapter.addItem(mCarTypeList.get(i).getSalesName());
            }
            carTypeAdapter.notifyDataSetChanged();
            if (!carTypeAdapter.isEmpty()) {
                mListView.setAdapter(carTypeAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        // Hands back the history index, the same kind of positionId that
                        // backtoMelsaLio returns for a stored entry.
                        intent.putExtra("positionId", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.truck_delete://点击删除
                pressDeleteButton();
                break;
            case R.id.truck_sure:
                mCarVin = mInput.getText().toString().trim();
                mCarVin = Tools.removeSpaces(mCarVin);
                // String.matches tests the whole string, so exactly 17 letters or digits are
                // needed. For example, 16 characters, or 17 with one hyphen, fail here and hide
                // the candidate list.
                String vinRegex = "[a-zA-Z0-9]{17}";
                vin = Tools.removeSpaces(mCarVin);
                if (vin.matches(vinRegex)) {
                    getCarVin(vin);
                } else {
                    Toast.makeText(this, "VIN码输入有误", Toast.LENGTH_LONG).show();
                    mtextview.setVisibility(View.GONE);
                    mSelectList.setVisibility(View.GONE);
                }
                break;
            case R.id.truck_selecttype:
                // The manual chooser reports back through onActivityResult, where a choiceSuccess
                // extra starts saveCarType.
                startActivityForResult(new Intent(this, NewVehiclesChoiceActivity.class), Constant.REQUEST_CODE_CHOOSE_CAR_TYPE_MANUAL);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkTone(boolean connect) {
        if (!connect) {
            PopupTools.HintDialog(this, this, "网络连接断开了");
        } else {
            PopupTools.dissMissPopup();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_CODE_CHOOSE_CAR_TYPE_MANUAL:
                    if (data != null) {
                        // A result without choiceSuccess is ignored, and the screen stays open.
                        if (data.getStringExtra("choiceSuccess") != null) {
                            saveCarType();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 根据车架号从服务器查询车型
     */
    private void getCarVin(final String carVin) {
        // The loading popup is dismissed in the state-0 branch and in No.
        PopupTools.Loading(this, this, null);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("vinCode", carVin);
        // The request carries the cookie cached under USER_COOKIE.
        OkClientUtils.getOkHttpClientCookie(CompanyApi.URL_FINDCARSYSTEMBYVINCODE(), params, mAcache.getAsString("USER_COOKIE"),
                new OkClientUtils.OnOkCallBack() {

                    @Override
                    public void Ok(JSONObject json) {

                        if (json.optInt("state") == 0) {
                            PopupTools.dissMissLoading();
                            Gson g = new Gson();
                            GetVinCode vinCodeResult = g.fromJson(json.toString(), GetVinCode.class);
                            final ArrayList<GetVinCode.getVinCodeData> data = vinCodeResult.getData();
                            // Zero matches shows a toast. One match goes straight to the brand
                            // lookup. Several matches are listed in mSelectList, and a tap on a
                            // row starts the same brand lookup for that match.
                            if (data.size() > 0) {
                                GetVinCode.getVinCodeData vinCodeData = data.get(0);
                                if (data.size() == 1) {
                                    getBrandId(carVin, vinCodeData);
                                } else {
                                    mtextview.setVisibility(View.VISIBLE);
                                    mSelectList.setVisibility(View.VISIBLE);
                                    SeachVinAdapter seachVinAdapter = new SeachVinAdapter(NewTruckTypeChoiceActivity.this);
                                    seachVinAdapter.addList(data);
                                    mSelectList.setAdapter(seachVinAdapter);
                                    mSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // data is final so the listener can map the tapped row
                                            // back to its match by position.
                                            GetVinCode.getVinCodeData clickedVinCodeData = data.get(position);
                                            getBrandId(carVin, clickedVinCodeData);
                                        }
                                    });
                                }
                            } else {
                                mtextview.setVisibility(View.GONE);
                                Toast.makeText(NewTruckTypeChoiceActivity.this, "此车架码无车型信息", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A non-zero state is handed to NotLogin. After a successful login the
                            // lookup runs again with the vin field, which onClick set to the same
                            // value as carVin.
                            NotLogin.Login(json, new NotLogin.OnLoginListener() {

                                @Override
                                public void LoginSucess(boolean sucess) {
                                    if (sucess) {
                                        getCarVin(vin);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        PopupTools.dissMissLoading();
                        Toast.makeText(NewTruckTypeChoiceActivity.this, "网络不稳定，请重新尝试", Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void getBrandId(final String carVin, final GetVinCode.getVinCodeData vinCodeData) {
        // Brands are fetched for the matched car type id. A non-zero state ends the chain without
        // any message.
        OkClientUtils.getOkHttpClientCookie(CompanyApi.getBrandId(vinCodeData.getCarTypeId()), null,
                mAcache.getAsString("USER_COOKIE"), new OkClientUtils.OnOkCallBack() {
                    @Override
                    public void Ok(JSONObject json) {
                        if (json.optInt("state") == 0) {
                            Gson gson = new Gson();
                            DLBrandData brandData = gson.fromJson(json.toString(), DLBrandData.class);
                            DLBrandDataList dataList = brandData.getData();
                            screenBrandId(carVin, vinCodeData, dataList);
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        Toast.makeText(NewTruckTypeChoiceActivity.this, "当前网络比较差", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void screenBrandId(final String carVin, final GetVinCode.getVinCodeData vinCodeData, DLBrandDataList dataList) {
        ArrayList<BrandDataList> brandDataList = dataList.getBrandDataList();
        // -10 marks no match. Names are compared with equals, so case must agree exactly, and if
        // two entries share a name the later entry's ID is kept. For example, a VIN brand equal to
        // entry 3 of 5 passes entry 3's ID on to isService.
        int brandId = -10;
        for (int i = 0; i < brandDataList.size(); i++) {
            if (vinCodeData.getBrandName().equals(brandDataList.get(i).getBrandName())) {
                brandId = brandDataList.get(i).getBrandID();
            }
        }
        if (brandId != -10) {
            isService(carVin, vinCodeData, brandId);
        } else {
            Toast.makeText(this, "抱歉!暂时未提供该品牌的服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否在服务
     */
    private void isService(final String carVin, final GetVinCode.getVinCodeData getVinCodeData, int brandId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("brandId", String.valueOf(brandId));

        // Only a state-0 reply whose data reports isInService moves on to saveVinCode. A non-zero
        // state does nothing.
        getHttpClient(CompanyApi.helpMeFind_brandTips(), params, false, new OnMHttpClient() {
            @Override
            public void IsOk(JSONObject json) {
                if (json.optInt("state") == 0) {
                    Gson gson = new Gson();
                    BrandTipsResultDO brandTipsResultDO = gson.fromJson(json.toString(), BrandTipsResultDO.class);
                    if (brandTipsResultDO.getData().isInService()) {
                        saveVinCode(carVin, getVinCodeData);
                    } else {
                        Toast.makeText(NewTruckTypeChoiceActivity.this, "抱歉!暂时未提供该品牌的服务", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 保存VINCODE码
     */
    private void saveVinCode(String carVin, GetVinCode.getVinCodeData vinCodeData) {
        if (mAcache.getAsObject("NEW_VEHICLE_TYPE") == null) {
            mCarTypeList = new ArrayList<SaveCarTypeList>();
        } else {
            mCarTypeList = (ArrayList<SaveCarTypeList>) mAcache.getAsObject("NEW_VEHICLE_TYPE");
        }
        // Looks for an existing entry with the same VIN, keeping the last matching index in
        // vinposition.
        if (mCarTypeList.size() > 0) {
            for (int i = 0; i < mCarTypeList.size(); i++) {
                if (carVin.equals(mCarTypeList.get(i).getVinCode())) {
                    vinposition = i;
                    isContain = true;
                }
            }
        }
        if (!isContain) {
            SaveCarTypeList saveCarType = new SaveCarTypeList();
            saveCarType.setBrandName(vinCodeData.getBrandName());
            saveCarType.setSalesName(vinCodeData.getDisplayName());
            saveCarType.setCarTypeId(vinCodeData.getCarTypeId());
            saveCarType.setVinCode(carVin);
            saveCarType.setVinSearch(true);
            saveCarType.setCarSystemId(vinCodeData.getCarSystemId());
            saveCarType.setSubBrandName(vinCodeData.getSubBrandName());
            saveCarType.setCarSystem(vinCodeData.getCarSystem());
            // A new pick goes to the front, so its positionId is 0.
            mCarTypeList.add(0, saveCarType);
            // Caps the history at ten. With ten stored, adding one makes eleven, and removing
            // index 10 drops the oldest.
            if (mCarTypeList.size() > 10) {
                mCarTypeList.remove(10);
            }
            // finish() only schedules closing the activity, so the cache write on the next line
            // still runs.
            backtoMelsaLio(0);
            mAcache.put("NEW_VEHICLE_TYPE", (Serializable) mCarTypeList);
        } else {
            // A VIN already stored is neither moved nor rewritten. The caller gets its current
            // index.
            backtoMelsaLio(vinposition);
        }
    }

    /**
     * 跳转到询价界面上去
     *
     * @param positionId 判断是通过vIN还是手动选车型
     *                   -1是手动选车型的
     *                   0或>0为VIN码搜索的
     */
    private void backtoMelsaLio(int positionId) {
        Intent intent = new Intent();
        intent.putExtra("positionId", positionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts like the delete button, so the caller gets RESULT_OK instead of a cancel.
        pressDeleteButton();
    }

    private void saveCarType() {
        Intent intent = new Intent();
        if (mAcache.getAsObject("NEW_VEHICLE_TYPE") == null) {
            mCarTypeList = new ArrayList<SaveCarTypeList>();
        } else {
            mCarTypeList = (ArrayList<SaveCarTypeList>) mAcache.getAsObject("NEW_VEHICLE_TYPE");
        }
        // When CHOICE_CARTYPE_WAY equals "2", the entry the manual chooser cached under
        // UPLOAD_BRANDAND is merged into the history. Any other value returns -1 and leaves the
        // history as it was.
        if (mAcache.getAsString(UserUtilsAndConstant.CHOICE_CARTYPE_WAY).equals("2")) {
            SaveCarTypeList carType = (SaveCarTypeList) mAcache.getAsObject("UPLOAD_BRANDAND");
            if (mCarTypeList.size() > 0) {
                for (int i = 0; i < mCarTypeList.size(); i++) {
                    // Duplicates are found by car type id, not by VIN, and a repeat is not added
                    // again.
                    if (mCarTypeList.get(i).getCarTypeId() == carType.getCarTypeId()) {
                        isContains = true;
                    }
                }
            }
            if (!isContains) {
                mCarTypeList.add(0, carType);
            }
            if (mCarTypeList.size() > 10) {
                mCarTypeList.remove(10);
            }
            mAcache.put("NEW_VEHICLE_TYPE", (Serializable) mCarTypeList);
            // The temporary UPLOAD_BRANDAND entry is dropped once it is merged.
            mAcache.remove("UPLOAD_BRANDAND");
            // positionId 0 points the caller at the front of the history.
            intent.putExtra("positionId", 0);
        } else {
            intent.putExtra("positionId", -1);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void pressDeleteButton() {
        // -2 means the caller sent no positionId, so the result carries no Intent. Otherwise the
        // caller's positionId goes back unchanged.
        if (positionId == -2) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("positionId", positionId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows the history's sales names, which are added as plain strings through addItem.
     */
    public class CarTypeAdapter extends ListItemAdapter<String> {

        public CarTypeAdapter() {
            super(NewTruckTypeChoiceActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NewTruckTypeChoiceActivity.this).inflate(R.layout.iteam_truck_listview,
                        null);
                // HolderView stores itself as the view's tag, so a recycled view skips the
                // lookups.
                new HolderView(convertView);
            }
            HolderView holderview = (HolderView) convertView.getTag();
            String sourceStr = getItem(position);
            String sourceStrArray[] = sourceStr.split(",");
            // Shows the part after the first comma when there is one. For example, "Brand,Model X"
            // shows "Model X" and "a,b,c" shows "b". A name with no comma, or "abc," (split drops
            // the trailing empty part), shows the whole first part.
            if (sourceStrArray.length > 1) {
                holderview.typeName.setText(sourceStrArray[1]);
            } else {
                holderview.typeName.setText(sourceStrArray[0]);
            }

            return convertView;
        }

        class HolderView {
            TextView typeName;

            public HolderView(View v) {
                typeName = (TextView) v.findViewById(R.id.truck_listview_iteam);
                v.setTag(this);
            }
        }
    }
}
