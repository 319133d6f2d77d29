/*
 * Exposes a Capacitor plugin method that starts an app self-update. check stores the call and asks
 * for external storage read and write permissions. The permission callback then picks the stored
 * call back up. When every requested permission is granted, it copies the call's fields into an
 * update model and hands the version, download URL and md5 to UpdateUtil, which downloads and
 * installs the package in the background. The JavaScript call is resolved as soon as that work
 * starts, not when the download ends.
 */
package com.dorvorix.plugins.updateapp;

import android.Manifest;
import android.content.pm.PackageManager;

import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.ui.Toast;
import com.dorvorix.plugins.updateapp.utils.DownloadManager;
import com.dorvorix.plugins.updateapp.utils.UpdateUtil;

import utilities.update.AppUpdater;

@NativePlugin(
        requestCodes={UpdateApp.REQUEST_UPDATE_APP_PERMISSION}
)
public class UpdateApp extends Plugin {

    // Request code registered in the annotation so the result callback can tell this permission
    // request apart; the switch below handles only this value.
    protected final static int REQUEST_UPDATE_APP_PERMISSION = 10088;

    @PluginMethod()
    public void check(PluginCall call) {
        // The call must be saved before requesting permissions because the answer arrives later in
        // handleRequestPermissionsResult, which reads it back with getSavedCall.
        saveCall(call);
        pluginRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_UPDATE_APP_PERMISSION);
    }

    @Override
    protected void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);

        PluginCall savedCall = getSavedCall();

        // Without a saved call there is nothing to resolve or reject, so the permission result is
        // ignored.
        if (savedCall == null) {
            return;
        }

        // A single denied permission is enough to reject the call and show a toast, and no update
        // is attempted.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                savedCall.error("User denied permission");
                Toast.show(getContext(), "权限被拒绝，相关功能将无法使用");
                return;
            }
        }

        switch (requestCode) {
            case REQUEST_UPDATE_APP_PERMISSION:
                String name = savedCall.getString("name");
                String version = savedCall.getString("version");
                // A missing versionCode reads as 0 through optInt, and forceUpdate defaults to
                // false when absent.
                int versionCode = savedCall.getData().optInt("versionCode");
                boolean forceUpdate = savedCall.getBoolean("forceUpdate", false);
                String releaseNotes = savedCall.getString("releaseNotes");
                String md5 = savedCall.getString("md5");
                String downloadUrl = savedCall.getString("downloadUrl");

                AppUpdater.UpdateModel updateModel = new AppUpdater.UpdateModel();
                updateModel.setName(name);
                updateModel.setVersion(version);
                updateModel.setVersionCode(versionCode);
                updateModel.setForceUpdate(forceUpdate);
                updateModel.setReleaseNotes(releaseNotes);
                updateModel.setMd5(md5);
                updateModel.setDownloadUrl(downloadUrl);

                final UpdateUtil update = new UpdateUtil(getContext());
                // Only error and cancel statuses reach the user here, as a toast about the
                // network; the other statuses are handled inside UpdateUtil.
                update.setDownloadListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void onResult(int status, int progress) {
                        if (status == DownloadManager.DOWN_ERROR || status == DownloadManager.DOWN_CANCEL) {
                            Toast.show(getContext(), "下载失败，请检查网络");
                        }
                    }
                });

                update.updateApp(updateModel.getVersion(), updateModel.getDownloadUrl(), updateModel.getMd5());
                // Resolved right after updateApp returns, while the download may still be running;
                // freeing the saved call keeps a later permission result from reusing it.
                savedCall.success();
                freeSavedCall();

                break;
        }
    }
}
