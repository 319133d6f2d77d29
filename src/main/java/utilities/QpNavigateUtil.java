package utilities;

import android.app.Activity;
import android.content.Intent;

import calmenex.view.LoginActivity;

import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;

/**
 * 页面跳转
 */
public class QpNavigateUtil {

    /**
     * 打开首页并显示首页 tab
     */
    public static void startHome(Activity activity) {
        startHome(activity, HomeBottomNavigationContract.TAB_HOME);
    }

    /**
     * 打开首页并切换到指定 tab
     */
    public static void startHome(Activity activity, @HomeBottomNavigationContract.TAB int tab) {
        Intent intent = new Intent();
        intent.putExtra(HomeActivity.KEY_TAB, tab);
        startHome(activity, intent);
    }

    /**
     * 打开首页, 附带的参数交给首页处理
     */
    public static void startHome(Activity activity, Intent intent) {
        intent.setClass(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
