/*
 * Static helpers for the loading indicator and one hint dialog. The loading calls forward to
 * QpBaseActivity's show and hide methods, with hiding aimed at whichever activity QpApp reports as
 * current. The hint dialog lives in one static builder, so a new dialog first dismisses the old
 * one, and dissMissPopup closes both.
 */
package customview.popuptools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import appcalition.QpApp;

import baseclass.NsBaseActivity;
import baseclass.QpBaseActivity;

import views.HintDialog;

/**
 * 加载
 *
 */
public class PopupTools {

    private static HintDialog.Builder mbuilder;

    /**
     * Only the activity argument is used; context and msg are ignored, and activities that are not
     * a QpBaseActivity show nothing.
     */
    public static void Loading(Activity activity, Context context, String msg){
    	if(activity instanceof QpBaseActivity){
    		((QpBaseActivity)activity).showLoadingDialog();
    	}
    }

    public static void dissMissLoading() {
    	NsBaseActivity currentActivity = QpApp.getInstance().getCurrentActivity();
    	if (currentActivity !=null && currentActivity instanceof QpBaseActivity) {
    		((QpBaseActivity)currentActivity).hideLoadingDialog();
    	}
    }


    /**
     * 弹出对话框
     *
     * @param activity
     *            跳转的是那个Activity
     * @param context
     *            当前Acitity的Activity
     * @param notes
     *            提示小艺提示信息
     */
    public static void HintDialog(Activity activity, Context context,
                                  String notes) {
        // Skips a finishing activity, as showing a dialog on one can fail.
        if (!activity.isFinishing()) {
            if (mbuilder != null) {
                mbuilder.dissMiss(); // 如果有叫就先消掉原先的对话框，目前最多就出现一个对话框。
            }
            mbuilder = new HintDialog.Builder(context);
            mbuilder.setMessage(notes);
            mbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses through the static builder, which is still this dialog unless a
                    // later HintDialog call has replaced it.
                    mbuilder.dissMiss();
                }
            });
            mbuilder.create().show();
        }
    }

    public static void dissMissdialog() {
        if (mbuilder != null) {
            mbuilder.dissMiss();
        }
    }


    /**
     * 取消所有的dialog
     */
    public static void dissMissPopup() {
        dissMissdialog();
        dissMissLoading();
    }
}
