/*
 * Edit text that turns off the soft keyboard on focus in its constructors, so its text must arrive
 * from another input source.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * VIN 码输入框: 由 VIN 键盘输入, 不弹出系统键盘
 */
public class QpVinEditText extends AppCompatEditText {

    public QpVinEditText(Context context) {
        this(context, null);
    }

    public QpVinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }
}
