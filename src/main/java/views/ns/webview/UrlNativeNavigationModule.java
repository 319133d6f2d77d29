/*
 * Static helpers that map web URLs to native screens and to the state of a home tab view.
 * checkUrlNavigation and redirect may start a native screen and finish the calling activity.
 * checkHomeWebTabStatus and refreshSubTabReddots act only when the activity implements
 * HomeWebTabContract.View and otherwise do nothing. No state is kept, and each call works only on
 * its arguments.
 */
package views.ns.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;
import com.dorvorix.app.biz_main.HomeWebTabContract;
import com.dorvorix.c_network.utils.UrlUtil;
import com.tencent.bugly.crashreport.CrashReport;

import configs.CompanyApi;

import java.util.HashMap;
import java.util.Map;

import myorder_list.MyOrderListActivity;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import utilities.EventTraceUtil;
import utilities.QpNavigateUtil;

import zpb.MyZpbOrderListActivity;

public class UrlNativeNavigationModule {

    /**
     * 回到首页
     */
    public static void checkUrlNavigation(Activity activity, String url) {
        // On a home URL, the home tab opens and the calling activity finishes.
        if (url.endsWith("appdist/index.html#/") ||
                url.equals(CompanyApi.HOST_WEB_NEW + "#/") ||
                url.equals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/home")){
            // The first test matches a URL ending in appdist/index.html#/ on any host, while the
            // other two need the exact HOST_WEB_NEW prefix.
            QpNavigateUtil.startHome(activity, HomeBottomNavigationContract.TAB_HOME);
            activity.finish();
            return;
        }
    }

    public static void checkHomeWebTabStatus(Activity activity, String url){
        // An inquiry-list URL or an order or return-exchange page other than confirm order reports
        // true; any other URL reports false.
        if (activity instanceof HomeWebTabContract.View){         //操作前面首页Tab页面的View对象
            if (url.contains("appdist/index.html#/inquiryList/")) {
                ((HomeWebTabContract.View) activity).onHomeWebStatusChanged(true);

                String typeName = "";
                // The suffix tests run in order, so ".../inquiryList/8" gives the first label, and
                // ".../inquiryList/10" matches "0". A suffix such as "2" leaves typeName empty,
                // but the event is still counted.
                if (url.endsWith("8")) {
                    typeName = "全部";
                } else if (url.endsWith("1")) {
                    typeName = "报价中";
                } else if (url.endsWith("0")) {
                    typeName = "已报价";
                } else if (url.endsWith("-3")) {
                    typeName = "待补录";
                } else if (url.endsWith("4")) {
                    typeName = "已失效";
                }

                Map<String, String> attachData = new HashMap<>();
                attachData.put("type_name", typeName);
                // Each call counts one event, so a caller that checks both page start and page
                // finish counts the same list twice.
                EventTraceUtil.count("home_inquiry_list", attachData);
            } else if ((url.contains("order.html") || url.contains("#/returnExchangeList")) &&
                    !url.contains("/webpage/confirmorder.html")){ //对于具体的询价单的情况，由于携带了具体的参数，没有办法给与统一的处理
                ((HomeWebTabContract.View) activity).onHomeWebStatusChanged(true);
            } else {
                ((HomeWebTabContract.View) activity).onHomeWebStatusChanged(false);
            }
        }
    }

    /**
     * 设定首页Web子Tab的未读红点
     * @param activity
     * @param totalUnreadCount
     */
    public static void refreshSubTabReddots(Activity activity, int totalUnreadCount){
        // The count is passed on unchanged; nothing happens for other activities.
        if (activity instanceof HomeWebTabContract.View){         //操作前面首页Tab页面的View对象
            ((HomeWebTabContract.View) activity).setSubTabsReddots(totalUnreadCount);
        }
    }




    /**
     * Returns true when the URL was handled. path must be non-null, and keyToWeb may be null or
     * empty.
     */
    public static boolean redirect(Activity activity, String url, String path, String bizType, String keyToWeb) {
        //重定向页面
        //支付结果页面
        if (path.contains("/appdist/index.html#/payOrder")) {
            Logger.d("");
            // A missing orderId is reported to Bugly as a caught exception and gives false; when
            // it is present, true is returned without navigating here.
            String orderId = getOrderIdByUrl(url);
            if (orderId == null) {
                Logger.e("参数错误");
                CrashReport.postCatchedException(new IllegalArgumentException("orderId参数错误"));
                return false;            //参数错误无法直接重定向
            }
            Logger.d("orderId==" + orderId);
            return true;

        } else if (bizType != null && bizType.equals("PROMOTION") && path.contains("helpreceipt-1.html")) {
            activity.finish();
            return true;
        }

        if (!TextUtils.isEmpty(keyToWeb)) {
            if (keyToWeb.equals("/appdist/index.html#/orderDetail/")) {
                // order.html is tested before the ZPB list path, so a path containing both goes to
                // the plain order list.
                if (path.contains("order.html")) {                          //到达订单列表的时候，直接redirect到原生中的订单列表
                    redirect2MyOrder(activity);
                    return true;
                } else if (path.contains(Constant.HTML_PATH_ORDER_LIST_ZPB)) {
                    redirect2MyOrderZpb(activity);
                    return true;
                }
            }
        }

        return false;
    }


    private static void redirect2MyOrderZpb(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyZpbOrderListActivity.class);
        activity.finish();                        //先结束自身再跳转
        activity.startActivity(intent);
    }

    private static void redirect2MyOrder(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyOrderListActivity.class);
        activity.finish();                        //先结束自身再跳转
        activity.startActivity(intent);
    }

    /**
     * 获取  地址中的　orderId
     */
    @Nullable
    private static String getOrderIdByUrl(String url){
        // Map.get returns null when the parsed parameters have no orderId key.
        return UrlUtil.getParamsFromHttpGetUrl(url).get("orderId");
    }




}
