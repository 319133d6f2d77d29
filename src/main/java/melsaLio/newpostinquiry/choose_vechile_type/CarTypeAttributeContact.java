/*
 * Builds one question row of the car-type attribute questionnaire. getView inflates a row, numbers
 * the question, fills the layout's radio buttons with the given options and reports the chosen
 * option to an AttributeResetNotify. After a pick the whole group is disabled, so each row can be
 * answered only once.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.List;

import model.GetCarTypeInfosByVinResultDO;

/**
 * 车型确认问题
 */
public class CarTypeAttributeContact {

    public static class CarTypeAttributeView {
        Context context;
        /**
         * Receives each choice; CarAttributeActivity passes itself.
         */
        AttributeResetNotify attributeResetNotify;

        protected CarTypeAttributeView(Context context,AttributeResetNotify notify) {
            this.context = context;
            this.attributeResetNotify = notify;
        }

        public LinearLayout getView(int questionNum, List<GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs> childCarTypeSelectDTOs) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_car_type_attribute_item, null);
            TextView questionText = layout.findViewById(R.id.tv_attribute_question);
            // The question text uses the first option's description; for example, number 2 with
            // description X gives "2.X".
            questionText.setText(questionNum + "." + childCarTypeSelectDTOs.get(0).getCarTypeDesc());
            final RadioGroup radioGroup = layout.findViewById(R.id.radiogroup);
            if (!childCarTypeSelectDTOs.isEmpty()) {
                for (int i = 0; i < childCarTypeSelectDTOs.size(); i++) {
                    // Only as many options as the layout has radio buttons are shown; extra
                    // options are left out, and unused buttons keep their layout visibility.
                    if (i < radioGroup.getChildCount()) {
                        ((RadioButton) radioGroup.getChildAt(i)).setText(childCarTypeSelectDTOs.get(i).getSelectOption());
                        ((RadioButton) radioGroup.getChildAt(i)).setVisibility(View.VISIBLE);
                        ((RadioButton) radioGroup.getChildAt(i)).setTag(childCarTypeSelectDTOs.get(i));
                    }
                }
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton checkedRadioBtn = group.findViewById(checkedId);
                    // Acts only when the button for checkedId is actually checked.
                    if (checkedRadioBtn.isChecked()) {
                        GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs attr = (GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs) checkedRadioBtn.getTag();
                        attributeResetNotify.selectAttr(attr);
                        // Every button is disabled after the first choice, which locks the answer.
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            radioGroup.getChildAt(i).setEnabled(false);
                        }
                    }
                }
            });
            return layout;
        }
    }

    public interface AttributeResetNotify {
        void selectAttr(GetCarTypeInfosByVinResultDO.DataBean.ChildCarTypeSelectDTOs attr);
    }
}
