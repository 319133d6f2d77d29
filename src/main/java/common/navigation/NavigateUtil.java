/*
 * Static helpers for starting activities in several ways. They can start from the app's current
 * activity or from any Context, replace the caller, or open a new task. They can also reorder an
 * existing instance to the front and pass it a list of screens to close.
 */
package common.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import appcalition.QpApp;

import baseclass.NsBaseActivity;

import java.util.ArrayList;

public class NavigateUtil {

    public static String KEY_STRINGS_OF_FORMER_ACTIVITIES = "key_strings_of_former_activities";

    /**
     * Does nothing when the app reports no current activity. The same holds for the bundle
     * overload below.
     */
    public static void startPanel(Class<?> target) {
        NsBaseActivity currentActivity = QpApp.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        startPanel(currentActivity, target);
    }

    public static void startPanel(Class<?> target, Bundle bundle) {
        NsBaseActivity currentActivity = QpApp.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        Intent intent = new Intent(currentActivity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentActivity.startActivity(intent);
    }


    /**
     * A non-Activity context has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK to
     * start an activity from it.
     */
    public static void startPanel(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the target before finishing the caller. With a non-Activity context nothing is
     * finished.
     */
    public static void switchActivity(Context context, Intent intent) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void switchActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        switchActivity(context, intent);
    }

    public static void startNewTask(Context context, Class<?> target) {
        startNewTask(context, target, null);
    }

    public static void startNewTask(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 将Activity切换到栈顶, 并把当前Activity作为需要关闭的Activity传过去.
     */
    public static void bringFront(Activity context, Class<?> target) {
        ArrayList<String> former = new ArrayList<>();
        // The caller's toString() serves as its identifier in the list of screens to close.
        former.add(context.toString());
        bringFront(context, target, former);
    }

    /**
     * 将Activity切换到栈顶, 并把需要关闭的Activity传过去.
     *
     * @param aFormers 额外需要关闭的Activity. strings of class/ activity
     */
    public static void bringFront(Context context, Class<?> target, ArrayList<String> aFormers) {
        Intent intent = new Intent(context, target);
        //  如果有前面的activity存在, 则直接复用, 并返回到 onNewIntent方法里. 所以前面的页面必须调用 onNewIntent
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The list travels with the intent under KEY_STRINGS_OF_FORMER_ACTIVITIES. Closing those
        // screens is left to whichever activity reads it.
        intent.putStringArrayListExtra(KEY_STRINGS_OF_FORMER_ACTIVITIES, aFormers);
        context.startActivity(intent);
    }

}
