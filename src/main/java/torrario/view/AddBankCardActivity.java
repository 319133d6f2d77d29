/*
 * Collects a bank card number, holder name, ID card number and phone number, sends them with the
 * order id and balance flag from the launching Intent to a payment endpoint, and opens
 * QuickPayWebViewActivity with the returned pay info. onCreate binds the views and then initData
 * reads the extras. A tap on the bottom bar runs LinkBg2Check, which validates the fields, shows a
 * loading dialog and posts the request. A response with state 0 is parsed into QuickPayInfo and
 * starts the web view.
 */
package torrario.view;

import acitivity.QuickPayWebViewActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorvorix.app.R;

import configs.CompanyApi;

import java.util.LinkedHashMap;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import torrario.bean.QuickPayInfo;

import selviRa.networkframe.OkClientUtils;

import utilities.ToastUtil;
import utilities.Tools;

public class AddBankCardActivity extends QpBaseActivity {

    /**
     * Intent extra keys callers must set. The order id is read with getLongExtra, so it must be
     * put as a long or it falls back to 0.
     */
    public static final String ADD_BANK_CARD_ORDERID = "ADD_BANK_CARD_ORDERID";
    public static final String ADD_BANK_CARD_USEBALANCE = "ADD_BANK_CARD_USEBALANCE";
    @BindView(R.id.titlebar_back)
    ImageView tv_back;
    @BindView(R.id.titlebar_middle)
    TextView tv_middleText;
    @BindView(R.id.buttombar_middle_tv)
    TextView tv_buttomText;

    @BindView(R.id.et_addbankcard_cardId)
    EditText et_cardId;
    @BindView(R.id.et_addbankcard_personname)
    EditText et_personname;
    @BindView(R.id.et_addbankcard_idcardno)
    EditText et_idcardno;
    @BindView(R.id.et_addbankcard_phoneno)
    EditText et_phoneno;

    private long mOrderId;
    /**
     * Holds the string extra as given; it is null when the extra is absent, and that null is then
     * put into the request map unchanged.
     */
    private String mUseBand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        // Binding must come after setContentView so the views exist, and before initData, which
        // writes to tv_middleText and tv_buttomText.
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        tv_middleText.setText("添加银行卡");
        tv_buttomText.setText("下一步");
        mOrderId = getIntent().getLongExtra(ADD_BANK_CARD_ORDERID,0);
        mUseBand = getIntent().getStringExtra(ADD_BANK_CARD_USEBALANCE);

    }

    @Override
    @OnClick({R.id.titlebar_back,R.id.buttombar_middle_tv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.buttombar_middle_tv:
                LinkBg2Check();


                break;
        }
    }

    private void LinkBg2Check() {
        // Each field is trimmed and passed through Tools.removeSpaces. Fields are checked top to
        // bottom, so only the first empty one gets a toast, and the method returns before any
        // dialog or request.
        String cardId = Tools.removeSpaces(et_cardId.getText().toString().trim());
        if (cardId.equals("")){
            ToastUtil.showShort("请输入银行卡号");
            return;
        }
        String personname = Tools.removeSpaces(et_personname.getText().toString().trim());
        if (personname.equals("")){
            ToastUtil.showShort("请输入持卡人姓名");
            return;
        }
        String idcardno = Tools.removeSpaces(et_idcardno.getText().toString().trim());
        if (idcardno.equals("")){
            ToastUtil.showShort("请输入身份证号");
            return;
        }
        String phoneno = Tools.removeSpaces(et_phoneno.getText().toString().trim());
        if (phoneno.equals("")){
            ToastUtil.showShort("请输入预留的手机号码");
            return;
        }

        // Both callbacks hide this dialog, so it is dismissed on success and on failure alike.
        showLoadingDialog();
        // LinkedHashMap keeps the parameters in insertion order, from orderId through phone.
        LinkedHashMap<String,String> parms = new LinkedHashMap<>();
        // The long becomes a decimal string; a missing extra gives "0".
        parms.put("orderId",""+mOrderId);
        parms.put("useBalance",mUseBand);
        parms.put("bankCardNo",cardId);
        parms.put("userName",personname);
        parms.put("idCardNo",idcardno);
        parms.put("phone",phoneno);

        OkClientUtils.getOkHttpClientCookie(CompanyApi.PAYMOENY("5"), parms, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                hideLoadingDialog();
                // optInt returns 0 for a missing key, so a response without "state" also proceeds.
                // Any nonzero state returns silently, with the dialog already hidden.
                if (json.optInt("state") !=0)
                    return;
                go2QuickPayWebView(json);

            }

            @Override
            public void No(Call call, Exception e) {
                hideLoadingDialog();
                // Failures surface only as a toast of the exception message; the form stays as
                // entered so the user can retry.
                ToastUtil.showShort(e.getMessage());

            }
        });




    }

    private void go2QuickPayWebView(JSONObject result) {
        Gson gson = new Gson();
        // The whole response is mapped to QuickPayInfo, and the payInfo string inside its data
        // object becomes the QUICK_PAY_URL extra read by the web view activity.
        QuickPayInfo info = gson.fromJson(result.toString(), QuickPayInfo.class);
        String payInfo = info.getData().getPayInfo();
        Intent intent = new Intent();
        intent.putExtra("QUICK_PAY_URL",payInfo);
        intent.setClass(this, QuickPayWebViewActivity.class);
        startActivity(intent);

    }
}
