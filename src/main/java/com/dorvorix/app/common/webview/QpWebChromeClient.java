/*
 * Bridges a web page's geolocation and file-upload requests to native Android screens. Geolocation
 * prompts are answered through a dialog that cannot be dismissed without a choice. File requests
 * come either from the single-Uri openFileChooser entry points or from onShowFileChooser; each
 * stores the page's callback in a field and starts an image picker on the owning activity. The
 * activity must later call onActivityCallBack with the result, which hands the Uri to the pending
 * callback and clears it. toCamera records its output Uri in fileUri, so a camera result can be
 * reported without any returned data.
 */
package com.dorvorix.app.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

public class QpWebChromeClient extends WebChromeClient {

    /**
     * TYPE_CAMERA and TYPE_GALLERY are the request codes this class passes to
     * startActivityForResult, so a result handler can tell the two sources apart.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;
    public static final int TYPE_REQUEST_PERMISSION = 3;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 100;

    /**
     * Pending callback for the single-Uri chooser; it is nulled once a value is delivered, so each
     * request is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser, which expects an array of Uris instead of a single
     * one.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Activity context;
    /**
     * Content Uri of the MediaStore row created by toCamera; onActivityCallBack uses it in place
     * of the passed uri when isCamera is true.
     */
    private Uri fileUri;

    public QpWebChromeClient(Activity context) {
        this.context = context;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        //invoke 第二个参数就是是否同意定位权限，第三个是是否希望内核记住
        new AlertDialog.Builder(context)
                .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument, false, applies the grant to this request only instead
                        // of having the engine retain it.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.mUploadMessage = uploadMsg;
        showOptions();
    }

    /**
     * acceptType and capture are ignored, so this overload opens the same picker as the
     * single-argument one.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.mUploadMessage = uploadMsg;
        showOptions();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> uploadMsg,
                                     FileChooserParams fileChooserParams) {
        this.mUploadCallbackAboveL = uploadMsg;
        showOptions();
        // Returning true tells the WebView that the stored callback will be invoked later with the
        // result.
        return true;
    }

    public void showOptions() {
        // ACTION_PICK on the external images collection limits the choice to gallery images, and
        // the result comes back to the activity under TYPE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, TYPE_GALLERY);
    }

    public void toCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/test/");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // The file name is the current time in milliseconds, and mkdirs creates the parent folder
        // before the path is registered.
        file.getParentFile().mkdirs();
        ContentValues cv = new ContentValues(1);
        cv.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Registers the file path with MediaStore and keeps the returned content Uri; the camera
        // app receives it through EXTRA_OUTPUT along with read and write grants.
        fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        context.startActivityForResult(captureIntent, TYPE_CAMERA);

    }

    /**
     * On dialog cancel, answers any pending callback with null, so the page's request ends with no
     * file chosen instead of staying open.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }

            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Delivers a picker or camera result. The array callback takes precedence: if both callbacks
     * are set, only mUploadCallbackAboveL receives the value and mUploadMessage stays pending.
     * With neither set, a long toast reports that no data could be obtained.
     */
    public void onActivityCallBack(boolean isCamera, Uri uri) {
        if (isCamera) {
            uri = fileUri;
        }

        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else {
            Toast.makeText(context, "无法获取数据", Toast.LENGTH_LONG).show();
        }

    }


}
