/*
 * Lets web code read a vehicle VIN through a Capacitor plugin, either by live camera scan or from
 * an imported image. When the host starts, the recognition kernel is initialised. The scan method
 * shows a chooser dialog, and the user's choice saves the call and requests permissions. A granted
 * permission launches the matching activity, and its result becomes a JS object with a status
 * code, the recognised text and a base64 data URI image. Each callback looks up the saved call
 * again, and the kernel is released when the host is destroyed.
 */
package com.telnero.vincode.vin;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.ui.Toast;
import com.telnero.vin.VINAPI;
import com.telnero.vincode.activity.ScanVinActivity;
import com.telnero.vincode.activity.VinRecogActivity;
import com.telnero.vincode.utils.FastClick;
import com.telnero.vincode.utils.StreamUtil;
import com.telnero.vincode.view.VinIdentifyDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * These codes are registered so that permission and activity results come back to the handlers in
 * this class.
 */
@NativePlugin(
        requestCodes = {
                VinPlugin.REQUEST_VIN_PERMISSION,
                VinPlugin.REQUEST_IMPORT_IMAGE_PERMISSION,
                VinPlugin.VIN_RECOG_CODE
        }
)
public class VinPlugin extends Plugin {
    // Set in init and released in handleOnDestroy.
    private VINAPI vinApi;
    // Reset to null by the dismiss listener.
    private VinIdentifyDialog dialog;

    // The permission request code decides which activity opens once every permission is granted.
    protected static final int REQUEST_VIN_PERMISSION = 10020;
    protected static final int REQUEST_IMPORT_IMAGE_PERMISSION = 10021;
    // Both the scan activity and the import activity report under this one code, so their results
    // are mapped the same way.
    protected static final int VIN_RECOG_CODE = 101;

    // 初始化
    @Override
    protected void handleOnStart () {
        super.handleOnStart();
        // init runs on every start of the host, not just the first one.
        this.init();
    }

    public void init() {
        // 拷贝授权文件和模型文件
        StreamUtil.initLicenseFile(getContext(), "6B17AE8973816CEB1072.lic");
        StreamUtil.initLicenseFile(getContext(), "nc_vin.bin");
        StreamUtil.initLicenseFile(getContext(), "nc_vin.dic");
        StreamUtil.initLicenseFile(getContext(), "nc_vin.param");
        StreamUtil.initLicenseFile(getContext(), "nc_vin_detect.bin");
        StreamUtil.initLicenseFile(getContext(), "nc_vin_detect.param");
        StreamUtil.initLicenseFile(getContext(), "vin_line_moblie.mnn");
        StreamUtil.initLicenseFile(getContext(), "vin_recog_moblie.dic");
        StreamUtil.initLicenseFile(getContext(), "vin_recog_moblie.mnn");


        vinApi = VINAPI.getVinInstance();
        int initReg = vinApi.initVinKernal(getContext());
        // Recognition parameters are set only when initVinKernal returns 0; any other value is
        // shown in a toast as an error code.
        if (initReg == 0) {
            // 初始化成功，设置识别参数
            vinApi.VinSetRecogParam(0);
        } else {
            Toast.show(getContext(), "Vin码初始化时报,错误码:" + initReg);
        }
    }

    @PluginMethod
    public void scan(final PluginCall call) {
        // When FastClick reports false, the call fails at once and no dialog opens.
        if (FastClick.isClickable()) {
            showDialog(call);
        } else {
            call.error("点击太快啦");
        }
    }

    private void showDialog(final PluginCall call) {
        dialog = new VinIdentifyDialog(getContext());
        dialog.setOnScanOrImportImageListener(new VinIdentifyDialog.OnScanOrImportImageListener() {
            @Override
            public void onScan() {
                // saveCall must come before the request, because the result handlers retrieve the
                // call through getSavedCall rather than holding it.
                saveCall(call);
                pluginRequestPermissions(new String[] {
                    Manifest.permission.CAMERA
                }, REQUEST_VIN_PERMISSION);

            }

            @Override
            public void onImportImage() {
                saveCall(call);
                pluginRequestPermissions(new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_IMPORT_IMAGE_PERMISSION);
            }
        });

        // Cancelling the chooser resolves with no data, unlike cancelling the recognition
        // activity, which resolves with code 2.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.resolve();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VinPlugin.this.dialog = null;
            }
        });

        dialog.show();
    }

    @Override
    protected void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        // Get the most recently saved call
        PluginCall savedCall = getSavedCall();
        if (savedCall == null) {
          return;
        }

        // A single denial fails the call. For example, a granted read permission with a denied
        // write permission still fails.
        for (int result : grantResults) {
          if (result == PackageManager.PERMISSION_DENIED) {
              savedCall.error("权限被拒绝，相关功能将无法使用");
              return;
          }
        }

        if (requestCode == REQUEST_VIN_PERMISSION) {
            Intent intent = new Intent(getActivity(), ScanVinActivity.class);
            getActivity().startActivityForResult(intent, VIN_RECOG_CODE);
        }

        if (requestCode == REQUEST_IMPORT_IMAGE_PERMISSION) {
            Intent intent = new Intent(getActivity(), VinRecogActivity.class);
            getActivity().startActivityForResult(intent, VIN_RECOG_CODE);
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Get the most recently saved call
        PluginCall savedCall = getSavedCall();
        if (savedCall == null) {
          return;
        }

        // Missing data is treated as a user cancel. A missing recogCode becomes -1 and takes the
        // failure branch.
        if (data != null &&  requestCode == VIN_RECOG_CODE) {
            String vinResult = data.getStringExtra("vinResult");
            int vinCode = data.getIntExtra("recogCode", -1);
            String vinThumbPath = data.getStringExtra("vinThumbPath");
            String vinAreaPath = data.getStringExtra("vinAreaPath");

            JSObject jo = new JSObject();

            // A failed recognition that still has an image path gives code 1 with that image and
            // no text. For example, recogCode -1 with only vinThumbPath set gives {code:1,
            // vinImage:<thumbnail URI>}. With neither path, the call errors.
            if (vinCode != 0) {
                if (!TextUtils.isEmpty(vinThumbPath) || !TextUtils.isEmpty(vinAreaPath)) {
                    jo.put("code", 1);
                    if (!TextUtils.isEmpty(vinAreaPath)) {
                        jo.put("vinImage", imageToBase64(vinAreaPath));
                    } else {
                        jo.put("vinImage", imageToBase64(vinThumbPath));
                    }
                } else {
                    savedCall.error("VIN无法识别，请对准车架号或拍照上传清晰的VIN图片");
                    return;
                }
            } else {
                // On success the area image is preferred over the thumbnail. vinImage is null if
                // both paths are empty or unreadable.
                jo.put("code", vinCode);
                jo.put("result", vinResult);
                if (!TextUtils.isEmpty(vinAreaPath)) {
                    jo.put("vinImage", imageToBase64(vinAreaPath));
                } else {
                    jo.put("vinImage", imageToBase64(vinThumbPath));
                }
            }
            savedCall.success(jo);
        } else if (requestCode == VIN_RECOG_CODE) { // 用户取消识别
            JSObject jo = new JSObject();
            jo.put("code", 2);
            savedCall.success(jo);
        }
    }

    @Override
    protected void handleOnDestroy () {
        super.handleOnDestroy();
        vinApi.releaseKernal();
    }

    // 根据图片路径获取mimiType
    private String getMimeType(String imagePath) {
        String imageType = MimeTypeMap.getFileExtensionFromUrl(imagePath);
        if (imageType !=null) {
            imageType =  MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageType.toLowerCase());
        }
        if (imageType == null) {
            imageType ="image/*";
        }
        return imageType;
    }

    // Returns null for an empty path or any read error; otherwise returns
    // "data:<mime>;base64,<payload>".
    private String imageToBase64(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        String type = getMimeType(imagePath);
        InputStream in = null;
        byte[] data = null;
        String encoded = null;
        try {
            in = new FileInputStream(imagePath);
            // The buffer is sized by available() and filled with a single read.
            data = new byte[in.available()];
            in.read(data);
            // NO_WRAP keeps the payload on one line, so the data URI contains no line breaks.
            encoded = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "data:" + type + ";base64," + encoded;
    }
}
