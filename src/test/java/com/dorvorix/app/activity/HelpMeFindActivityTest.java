package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvorix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;

@RunWith(RobolectricTestRunner.class)
public class HelpMeFindActivityTest {

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Publishes without an invoice and returns the hint shown. */
    private static String publish(HelpMeFindActivity form) {
        form.findViewById(R.id.helpmefind_publish).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();
        find(invoice.getWindow().getDecorView(), "不需要发票").performClick();
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void anIncompleteRequestIsRefusedFieldByField() {
        Login.as("jiuban001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.market_helpmefind).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        HelpMeFindActivity form = Robolectric.buildActivity(HelpMeFindActivity.class, open).setup().get();
        assertEquals("陈师傅", ((EditText) form.findViewById(R.id.helpmefind_name)).getText().toString());
        assertEquals("13800000401", ((EditText) form.findViewById(R.id.helpmefind_phone)).getText().toString());

        assertEquals("请填写要寻找的配件名称", publish(form));
        ((EditText) form.findViewById(R.id.helpmefind_text)).setText(new String(new char[501]).replace('\0', '件'));
        assertEquals("输入的内容过多", publish(form));
        ((EditText) form.findViewById(R.id.helpmefind_phone)).setText(" ");
        assertEquals("手机号码不正确", publish(form));
        ((EditText) form.findViewById(R.id.helpmefind_name)).setText("");
        assertEquals("用户名不能为空", publish(form));
        assertFalse(form.isFinishing());
    }
}
