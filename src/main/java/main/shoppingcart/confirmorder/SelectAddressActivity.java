/*
 * Form for adding or editing a delivery address. When the "type" extra equals "edit", initData
 * loads the entry at the "position" extra from the address list cached under USER_ADDRESS_INFO,
 * and initView fills the form from it. For any other type the form starts empty. The region is
 * picked in AreaSelectActivity, and its ids and names come back through onActivityResult. The
 * right-hand save button runs checkAddressInFo, which validates the fields before
 * commitAddressInFo posts them and closes the screen on server state 0.
 */
package main.shoppingcart.confirmorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import baseclass.ActionBarActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import main.bean.AddressList;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import register.view.AreaSelectActivity;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.Tools;

/**
 * 编辑地址界面
 */

public class SelectAddressActivity extends ActionBarActivity {

    private EditText Et_name, Et_phone, Et_detailedAddress;
    private TextView Tv_region;
    /**
     * Region names start empty and ids start null. They are filled in by edit mode or by the area
     * picker and are sent as they stand.
     */
    private String provinceName = "", provinceID, countyName = "", countyId;
    private String townName = "", townId;
    private String cityName = "", cityId;
    private String type;
    private AddressList mAddress;
    private String mp;
    private String receId;
    private String isDefault;

    @Override
    protected void goBack() {
        // Back leaves without saving and without setting a result.
        finish();
    }

    @Override
    protected void onClickTopbarRight() {
        checkAddressInFo();
    }

    @Override
    protected void init() {
        initData();
        initView();
    }

    private void initData() {
        String position = getIntent().getStringExtra("position");
        type = getIntent().getStringExtra("type");
        // "type" is also sent to the server unchanged, and only the edit case adds receId and
        // isDefault to the request.
        if (type.equals("edit")) {
            ACache mACache = ACache.get(this);
            ArrayList<AddressList> mDataList = (ArrayList<AddressList>) mACache.getAsObject("USER_ADDRESS_INFO");
            // position arrives as a String and is parsed into an index into the cached list that
            // MineAddressActivity stored.
            mAddress = mDataList.get(Integer.valueOf(position));
            // Values are kept as strings because every request parameter is a string.
            isDefault = String.valueOf(mAddress.getIsDefault());
            provinceName = mAddress.getProvName();
            provinceID = String.valueOf(mAddress.getProvId());
            countyName = mAddress.getCountyName();
            countyId = String.valueOf(mAddress.getCountyId());
            townName = mAddress.getTownName();
            townId = String.valueOf(mAddress.getTownId());
            cityName = mAddress.getCityName();
            cityId = String.valueOf(mAddress.getCityId());
            receId = String.valueOf(mAddress.getReceId());
        }
    }

    private void initView() {
        Et_name = (EditText) findViewById(R.id.selectaddress_name);
        Et_phone = (EditText) findViewById(R.id.selectaddress_phone);
        Tv_region = (TextView) findViewById(R.id.selectaddress_region);
        findViewById(R.id.selectaddress_selectarea).setOnClickListener(this);
        Et_detailedAddress = (EditText) findViewById(R.id.selectaddress_detailedAddress);
        if (mAddress != null) {
            Et_name.setText(mAddress.getReceName());
            Et_phone.setText(mAddress.getMp());
            provinceName = mAddress.getProvName();
            cityName = mAddress.getCityName();
            countyName = mAddress.getCountyName();
            townName = mAddress.getTownName();
            // The four names are joined with no separator, so province P, city C, county D and
            // town T give PCDT. The region check in checkAddressInFo reads this label, not the
            // ids.
            Tv_region.setText(provinceName + cityName + countyName + townName);
            Et_detailedAddress.setText(mAddress.getReceAddr());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.selectaddress_selectarea) {
            Intent intent = new Intent();
            intent.setClass(this, AreaSelectActivity.class);
            // 84 is only a request code that onActivityResult matches.
            startActivityForResult(intent, 84);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 84) {
            if (data != null) {
                provinceID = data.getStringExtra("provinceID");
                provinceName = data.getStringExtra("provinceName");
                countyId = data.getStringExtra("countyId");
                countyName = data.getStringExtra("countyName");
                cityId = data.getStringExtra("cityId");
                cityName = data.getStringExtra("cityName");
                townId = data.getStringExtra("townId");
                townName = data.getStringExtra("townName");
            }
            // Without data the previous region values stay, but the label is still rebuilt from
            // them.
            Tv_region.setText(provinceName + cityName + countyName + townName);
        }
    }

    /**
     * 保存地址信息
     */

    private void checkAddressInFo() {

        // Spaces are removed before validation, and the cleaned values are the ones sent.
        String phone = Tools.removeSpaces(Et_phone.getText().toString());
        String receAddr = Tools.removeSpaces(Et_detailedAddress.getText().toString());
        String receName = Tools.removeSpaces(Et_name.getText().toString());
        String region = Tools.removeSpaces(Tv_region.getText().toString());

        // The checks run in order and stop at the first failure, which shows a hint dialog and
        // sends nothing.
        if (receName == null || receName.equals("")) {
            PopupTools.HintDialog(this, this, "请输入收货人的名字");
        } else if (phone == null || phone.equals("") || phone.length() <= 10) {
            PopupTools.HintDialog(this, this, "请输入手机号码");
        } else if (region == null || region.equals("")) {
            PopupTools.HintDialog(this, this, "请选择地区");
        } else if (receAddr == null || receAddr.equals("")) {
            PopupTools.HintDialog(this, this, "请输入详细的地址信息");
        } else {
            commitAddressInFo(phone, receAddr, receName);
        }

    }

    private void commitAddressInFo(String phone, String receAddr, String receName) {
        // The loading popup is dismissed in both callbacks.
        PopupTools.Loading(this, this, null);
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("mp", phone);
        params.put("provName", provinceName);
        params.put("provId", provinceID);
        params.put("cityName", cityName);
        params.put("cityId", cityId);
        params.put("countyName", countyName);
        params.put("countyId", countyId);
        params.put("townName", townName);
        params.put("townId", townId);
        params.put("receAddr", receAddr);
        params.put("receName", receName);
        // Email, zip code and landline are always sent empty.
        params.put("email", "");
        params.put("zipCode", "");
        params.put("tel", "");
        if (type.equals("edit")) {
            params.put("receId", receId);
            params.put("isDefault", isDefault);
        }
        // The request carries the cookies held by QpServiceManager.
        OkClientUtils.getOkHttpClientCookie(CompanyApi.SAVE_ADDRESS_INFO(), params, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject result) {
                PopupTools.dissMissLoading();
                int code = result.optInt("state");
                // Only state 0 closes the screen. Any other state dismisses the loading popup and
                // leaves the form open.
                if (code == 0) {
                    finish();
                }
            }

            @Override
            public void No(Call call, Exception e) {
                // A failed call shows a network hint and keeps the form as it is.
                PopupTools.dissMissLoading();
                PopupTools.HintDialog(SelectAddressActivity.this, SelectAddressActivity.this, "当前网路不佳");
            }
        });
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_selectaddress;
    }

    @Override
    protected String setTitleMiddleText() {
        return "选择地区";
    }

    @Override
    protected String setTitleRightText() {
        return "保存";
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }
}
