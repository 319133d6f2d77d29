/*
 * Confirmation dialog for a VIN whose earlier inquiry is still valid. It hands a fixed message,
 * two button labels and two click listeners to CommonAlertDialog, and supplies its own middle
 * content layout.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvorix.app.R;
import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;

public class DuplicateInquiryDialog extends CommonAlertDialog {

    public DuplicateInquiryDialog(Activity activity,
                                  View.OnClickListener procedureEdit,
                                  View.OnClickListener procedureCancel) {
        // The listeners are passed in the same order as the labels "编辑询价" and "取消".
        super(activity, "您用此VIN码发布的询价单未失效", "编辑询价", "取消",
                procedureEdit,
                procedureCancel);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getMiddleContentView() {
        // Inflating with a null parent drops the layout root's layout params; the lint warning
        // about this is suppressed above.
        return LayoutInflater.from(activity).inflate(R.layout.dialog_content_duplicate_inquiry_detail, null);
    }
}
