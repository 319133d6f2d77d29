/*
 * Static helpers that build CommonAlertDialogs and show them at once. Each Context argument is
 * cast to Activity, so passing a non-Activity context throws ClassCastException. The supplier
 * dialogs put one supplier per line through supplierLines.
 */
package common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import beans.GuideBrandsInfo;
import beans.NeedNotichBean;

import com.dorvorix.lib_dialog.base_dialog_hai.CommonAlertDialog;

import java.util.List;

import utilities.QpNavigateUtil;

/**
 * 提示框: 询价流程中的服务端提示、品牌指定供应商、旧件寻源供应商; 首页的通告和售后提醒
 */
public class DialogUtil {

    /** 只有一个"我知道了"按钮的提示 */
    public static void showDialog(Context context, String msg) {
        new CommonAlertDialog((Activity) context, msg, "我知道了", null).show();
    }

    /** 该品牌由指定供应商报价: 列出供应商 */
    public static void showGuideExistDialog(Context context, List<GuideBrandsInfo.ModelBean> suppliers, String brandName) {
        // The brand goes into the title, and the supplier list becomes the message.
        new CommonAlertDialog((Activity) context, brandName + "品牌请联系以下供应商询价", supplierLines(suppliers),
                "我知道了", null, null, null).show();
    }

    /** 该品牌需指定供应商报价, 但暂无供应商 */
    public static void showGuideNoneDialog(Context context, String brandName) {
        new CommonAlertDialog((Activity) context, "暂无" + brandName + "品牌的供应商，请稍后再试", "我知道了", null).show();
    }

    /** 旧件寻源: 暂无供应商 */
    public static void showOldPartNoneDialog(Activity activity) {
        new CommonAlertDialog(activity, "暂无可提供旧件的供应商", "我知道了", null).show();
    }

    /** 旧件寻源: 列出可提供旧件的供应商 */
    public static void showwOldPartExistDialog(Activity activity, List<GuideBrandsInfo.ModelBean> suppliers) {
        new CommonAlertDialog(activity, "以下供应商可提供旧件", supplierLines(suppliers), "我知道了", null, null, null).show();
    }

    /** 首页通告: 标题和内容 */
    public static void showNoticeDialog(NeedNotichBean.ModelBean model, Context context) {
        // model must be non-null; its title and content are shown unchanged.
        new CommonAlertDialog((Activity) context, model.getTitle(), model.getContent(), "我知道了", null, null, null).show();
    }

    /** 有待确认的退换货(售后)申请, 可去退换货列表处理 */
    public static void showAfterSaleDialog(final Context context) {
        // Only this dialog passes a listener; it opens the return and exchange list page through
        // startWebNew.
        new CommonAlertDialog((Activity) context, "您有退换货申请需要确认，请及时处理", "去处理", "稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QpNavigateUtil.startWebNew((Activity) context, "#/returnExchangeList");
            }
        }).show();
    }

    private static String supplierLines(List<GuideBrandsInfo.ModelBean> suppliers) {
        // Lines are joined by newlines with none at the end, and an empty list gives an empty
        // message. Example: suppliers A and B give A's name, two spaces, contact, a space and
        // phone, then a newline and B's line in the same form.
        StringBuilder text = new StringBuilder();
        for (GuideBrandsInfo.ModelBean supplier : suppliers) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(supplier.getSupplierName()).append("  ").append(supplier.getContacts()).append(' ').append(supplier.getPhone());
        }
        return text.toString();
    }
}
