/*
 * Builds a confirm/cancel alert dialog whose middle area shows a single block of text. The base
 * dialog receives the title, button texts and both listeners, and this subclass only supplies the
 * content view.
 */
package melsaLio.newpostinquiry.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;

public class CommonTextContentDialog extends CommonAlertDialog {

    private String mContent;


    public CommonTextContentDialog(Activity activity, String title, String content, String confirmStr, String cancelStr, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(activity, title, confirmStr, cancelStr, confirmListener, cancelListener);
        mContent = content;
    }

    /**
     * Called by the base dialog to get its middle area. It inflates the text layout with no parent
     * and puts the content string given at construction into its hint TextView.
     */
    @Override
    protected View getMiddleContentView() {
        View middleContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_common_with_text, null);
        TextView tv = (TextView) middleContentView.findViewById(R.id.tv_hint);
        tv.setText(mContent);
        return middleContentView;
    }
}
