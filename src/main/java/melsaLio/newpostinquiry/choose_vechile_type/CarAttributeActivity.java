/*
 * Walks the user through a tree of car-type attribute questions for a VIN until one answer
 * identifies a single car type. It then returns that type, the VIN and the recorded answers.
 * initData reads the tree, the candidate car types and the VIN from the intent, and initView shows
 * the first question. Each answer reaches selectAttr, which records it, follows any options that
 * have only one child, then either confirms a car type or appends the next question. Submit and
 * callBack find the confirmed id among the candidates and finish with RESPONSE_CODE; reset
 * rebuilds from the first question.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;

import common.utils.CallBackInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.GetCarTypeInfosByVinResultDO;

public class CarAttributeActivity extends QpBaseActivity implements CarTypeAttributeContact.AttributeResetNotify, CallBackInterface {

    @BindView(R.id.tv_btn_submit)
    TextView tvSubmit;
    @BindView(R.id.layout_questions)
    LinearLayout questionsLayout;
    @BindView(R.id.layout_car_type_confirmed)
    LinearLayout layoutConfirmedCar;
    @BindView(R.id.tv_car_type_id)
    TextView tvCarType;
    @BindView(R.id.bt_reset_data)
    Button btn;
    CarTypeAttributeContact.CarTypeAttributeView carTypeAttributeContact;
    List<GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs> carTypeSelectDTOs;
    /**
     * 0 means nothing is confirmed yet; selectAttr sets it only from a node with a non-zero car
     * type id.
     */
    int selectedCarTypeId = 0;//最终确认的车型id

    int numQuestion = 1;
    GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean selectedCarTypeDTOsBean;
    String carVin;
    private List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOs;
    /**
     * Answers in the order given, including options followed automatically; cleared on reset and
     * returned to the caller.
     */
    List<PublishInquiryFormRequestDO.AttributeQuestionBean> attributeQuestionList;
    /**
     * Request code used to launch this screen, and the result code it sets on success.
     */
    public static int REQUEST_CODE = 0x2d3;
    public static int RESPONSE_CODE = 0x2cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        attributeQuestionList = new ArrayList<>();
        // Unchecked casts: the extras must hold serialized lists under these keys;
        // "ChildCarTypeSelectDTOsBean" holds the first-level options of the question tree.
        carTypeSelectDTOs = (List<GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs>) getIntent().getSerializableExtra("ChildCarTypeSelectDTOsBean");
        carTypeDTOs = (List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean>) getIntent().getSerializableExtra("carTypeDTOs");
        carVin = getIntent().getStringExtra("carVin");
    }

    private void initView() {
        carTypeAttributeContact = new CarTypeAttributeContact.CarTypeAttributeView(this, this);
        if (carTypeSelectDTOs != null && carTypeSelectDTOs.size() > 0) {
            // The number is the count of question rows already shown plus one, so the first
            // question is numbered 1.
            LinearLayout questionView = carTypeAttributeContact.getView(questionsLayout.getChildCount() + 1, carTypeSelectDTOs);
            GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs attr = carTypeSelectDTOs.get(0);
            // Each question row is tagged with the level of its options.
            questionView.setTag(attr.getLevel());
            questionsLayout.addView(questionView);
        }
    }

    public int getNumQuestion() {
        // Post-increment returns the current number and then advances it, so from a fresh start
        // successive calls give 1, 2, 3.
        return numQuestion++;
    }

    @OnClick({R.id.tv_btn_submit, R.id.titlebar_back, R.id.bt_reset_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_submit:
                // Submits only when a candidate car type has the confirmed id. With no match,
                // which includes the case where nothing is confirmed and no type has id 0, the tap
                // does nothing.
                for (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean bean : carTypeDTOs) {
                    if (bean.getCarTypeId() == selectedCarTypeId) {
                        selectedCarTypeDTOsBean = bean;
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("selectedCarTypeDTOsBean",selectedCarTypeDTOsBean);
                        returnIntent.putExtra("carVin", carVin);
                        returnIntent.putExtra("attributeQuestionList",(Serializable)attributeQuestionList);
                        // Cleared before finishing so the id is not carried into a later submit.
                        selectedCarTypeId = 0 ;
                        setResult(RESPONSE_CODE, returnIntent);
                        finish();
                    }
                }
                break;
            case R.id.titlebar_back:
                showDialog();
                break;
            case R.id.bt_reset_data:
                // Reset clears the answers, the confirmation and all question rows, then shows the
                // first question again through initView.
                numQuestion = 1;
                layoutConfirmedCar.setVisibility(View.GONE);
                attributeQuestionList.clear();
                questionsLayout.removeAllViews();
                initView();
        }
    }

    @Override
    public void selectAttr(GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs attr) {
        // Hides any earlier confirmation before the new answer is evaluated.
        tvCarType.setText("");
        layoutConfirmedCar.setVisibility(View.GONE);
        PublishInquiryFormRequestDO.AttributeQuestionBean attrBlock = new PublishInquiryFormRequestDO.AttributeQuestionBean(attr.getSelectOption(), attr.getLevel(), attr.getCarTypeDesc());
        attributeQuestionList.add(attrBlock);
        if (attr.getChildCarTypeSelectDTOs() != null){
            // An option with exactly one child needs no question, so that child is followed and
            // recorded. Example: picking A, whose only child is B, whose children are C and D,
            // records A and B and then asks about C and D.
            while (attr.getChildCarTypeSelectDTOs() != null && attr.getChildCarTypeSelectDTOs().size() == 1) {
                attr = attr.getChildCarTypeSelectDTOs().get(0);
                PublishInquiryFormRequestDO.AttributeQuestionBean attrResultBlock = new PublishInquiryFormRequestDO.AttributeQuestionBean(attr.getSelectOption(), attr.getLevel(), attr.getCarTypeDesc());
                attributeQuestionList.add(attrResultBlock);
            }
        }

        // A non-zero car type id on the node reached marks a leaf: the id is stored and its option
        // text is shown as the confirmed type.
        if (attr.getCarTypeId() != 0) {
            selectedCarTypeId = attr.getCarTypeId();
            tvCarType.setText(attr.getSelectOption());
            layoutConfirmedCar.setVisibility(View.VISIBLE);
        } else {
            if (attr.getChildCarTypeSelectDTOs() != null) {
                // Otherwise the node's children become the next question, numbered after the rows
                // already shown and tagged with the children's level.
                LinearLayout questionView = carTypeAttributeContact.getView(questionsLayout.getChildCount() + 1, attr.getChildCarTypeSelectDTOs());
                numQuestion++;
                int level = attr.getChildCarTypeSelectDTOs().get(0).getLevel();
                questionView.setTag(level);
                questionsLayout.addView(questionView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Asks before leaving. The first listener does nothing; the second finishes without setting a
     * result, so the caller gets the default cancelled result.
     */
    void showDialog() {
        new CommonAlertDialog(mActivity, "是否取消配置确认？", "未确认完配置，可能造成此车型无法精准解析，给您造成不便，还请谅解",
                "确定", "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public void callBack() {
        for (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean bean : carTypeDTOs) {
            if (bean.getCarTypeId() == selectedCarTypeId) {
                selectedCarTypeDTOsBean = bean;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedCarTypeDTOsBean",selectedCarTypeDTOsBean);
                returnIntent.putExtra("carVin", carVin);
                returnIntent.putExtra("attributeQuestionList",(Serializable)attributeQuestionList);
                selectedCarTypeId = 0 ;
                setResult(RESPONSE_CODE, returnIntent);
                finish();
            }
        }
    }
}
