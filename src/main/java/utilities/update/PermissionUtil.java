/*
 * Runtime permission helpers. checkAndRequestPermissions asks only for the missing permissions.
 * The two open methods send the user to the app's details screen or to the unknown-sources install
 * screen.
 */
package utilities.update;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Request code used both for the permission request and for the unknown-sources screen, so
     * results for both come back with the same code.
     */
    public static final int REQUEST_PERMISSION = 100800;
    public static String[] DEFAULT_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 检查权限, 如果有权限缺失, 弹出系统请求对话框
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermissions(final Activity activity, final String[] permissions) {
        // A null activity returns false without requesting anything.
        if (activity == null) {
            return false;
        }
        // Check for permissions
        List<String> removedPermissions = new ArrayList<>();
        // Only permissions not yet granted are collected, and an empty input array yields true.
        for (String permission : permissions) {
            int status = ContextCompat.checkSelfPermission(activity, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                removedPermissions.add(permission);
            }
        }

        // Request for missing permissions
        if (!removedPermissions.isEmpty()) {
            // The request is asynchronous: false here means the user is being asked, and the
            // answer arrives in the activity's permission result callback.
            activity.requestPermissions(
                    removedPermissions.toArray(new String[removedPermissions.size()]),
                    REQUEST_PERMISSION);
            return false;
        }

        return true;
    }

    /**
     * 打开权限设置界面
     */
    public static void openSettings(Activity activity) {

        Intent intent = new Intent();
        // Opens the system details page for this package, where permissions can be granted by
        // hand.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // New task, no history and exclude-from-recents keep the settings screen out of the back
        // stack and the recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        activity.startActivity(intent);
    }

    /**
     * 跳转未知APP来源设置
     */
    public static void openUnknownAPPSettings(Activity activity) {
        // The result returns to the activity's onActivityResult with REQUEST_PERMISSION.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), REQUEST_PERMISSION);
    }
}
