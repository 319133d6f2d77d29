/*
 * Exposes VIN recognition to the Capacitor web layer. On each start it copies license and model
 * files and initializes the recognition kernel. scan() saves the JavaScript call and requests
 * storage and camera permissions; once all are granted, a dialog offers live scanning or image
 * import, each started as an activity for result under VIN_RECOG_CODE. That result becomes a
 * JSObject with a code, the recognized text and a base64 data URI of the VIN image, which resolves
 * or rejects the saved call. The kernel is released when the plugin is destroyed.
 */
package com.minovel.vincode.vin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.minovel.vin.VINAPI;
import com.minovel.vincode.activity.ScanVinActivity;
import com.minovel.vincode.activity.VinRecogActivity;
import com.minovel.vincode.utils.StreamUtil;
import com.minovel.vincode.view.VinIdentifyDialog;
import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.ui.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Both request codes are listed with Capacitor so that permission and activity results carrying
 * them reach this plugin's handlers.
 */
@NativePlugin(
        requestCodes={VinPlugin.REQUEST_VIN_PERMISSION,VinPlugin.VIN_RECOG_CODE}
)
public class VinPlugin extends Plugin {
    protected final static int REQUEST_VIN_PERMISSION = 10020;
    protected final static int VIN_RECOG_CODE = 101;
    private VINAPI vinApi;
    // Built on the first fully granted permission result and kept, so later scans only show it
    // again.
    private VinIdentifyDialog dialog;

    @Override
    protected void handleOnStart() {
        super.handleOnStart();
        init();
    }

    public void init(){
        // These six copies run on every start, before the kernel is initialized below.
        StreamUtil.initLicenseFile(getContext(), "6B17AE8973816CEB1072.lic");
        StreamUtil.initLicenseFile(getContext(), "nc_vin.bin");
        StreamUtil.initLicenseFile(getContext(), "nc_vin.dic");
        StreamUtil.initLicenseFile(getContext(), "nc_vin.param");
        StreamUtil.initLicenseFile(getContext(), "nc_vin_detect.bin");
        StreamUtil.initLicenseFile(getContext(), "nc_vin_detect.param");
        vinApi = VINAPI.getVinInstance();
        int ret = vinApi.initVinKernal(getContext());
        // Only a return of 0 leads to setting the recognition parameter; any other code is shown
        // to the user in a toast, and no parameter is set.
        if(ret == 0) {
            vinApi.VinSetRecogParam(0);
        } else {
            Toast.show(this.getContext(),"Vin码初始化时报,错误码:" + ret);
        }
    }

    @PluginMethod()
    public void scan(PluginCall call) {
      // The call is saved because its answer comes later, through handleRequestPermissionsResult
      // and then handleOnActivityResult.
      saveCall(call);
        pluginRequestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_VIN_PERMISSION);
    }

    @Override
    protected void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        PluginCall savedCall = this.getSavedCall();
        if (savedCall == null) return;

        // One denied permission out of the three rejects the call and stops here; an empty
        // grantResults array passes this loop.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                savedCall.error("User denied permission");
                Toast.show(getContext(),"权限被拒绝，相关功能将无法使用");
                return;
            }
        }

        // When a dialog already exists it is shown again only if hidden, and requestCode is not
        // checked on this path.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        if (requestCode == REQUEST_VIN_PERMISSION) {
            dialog = new VinIdentifyDialog(this.getContext());
            dialog.setOnScanOrImportImageListener(new VinIdentifyDialog.OnScanOrImportImageListener() {
                @Override
                public void onScan() {
                    // Both options start their activity with VIN_RECOG_CODE, so either outcome
                    // lands in the same branch of handleOnActivityResult.
                    Intent intent = new Intent(VinPlugin.this.getActivity(), ScanVinActivity.class);
                    getActivity().startActivityForResult(intent,VIN_RECOG_CODE);
                }

                @Override
                public void onImportImage() {
                    Intent intent = new Intent(VinPlugin.this.getActivity(), VinRecogActivity.class);
                    getActivity().startActivityForResult(intent,VIN_RECOG_CODE);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        PluginCall savedCall = this.getSavedCall();
        if (savedCall == null) return;
        // With data, a nonzero recogCode (a missing extra reads as -1) and no image path rejects
        // the call; nonzero with an image resolves with code 1 and the image only; 0 resolves with
        // code 0, the text and the image. Null data resolves with code 2. Other request codes
        // leave the call pending.
        if(null != data && requestCode == VIN_RECOG_CODE){
            String vinResult = data.getStringExtra("vinResult");
            Log.e("Tag","vinResult="+vinResult);
            int recogCode = data.getIntExtra("recogCode",-1);
            String vinThumbPath = data.getStringExtra("vinThumbPath");
            String vinAreaPath = data.getStringExtra("vinAreaPath");
            JSObject ret = new JSObject();
            if(recogCode != 0) {
                //识别失败
                if(TextUtils.isEmpty(vinThumbPath) && TextUtils.isEmpty(vinAreaPath)){
                    savedCall.error("VIN无法识别，请对准车架号或拍照上传清晰的VIN图片");
                    return;
                } else {
                    ret.put("code",1);
                    // The area image is preferred; for example, with an empty area path and a
                    // thumbnail path "/x/t.jpg", vinImage is the thumbnail's data URI.
                    if(!TextUtils.isEmpty(vinAreaPath)){
                        ret.put("vinImage",imageToBase64(vinAreaPath));
                    } else {
                        ret.put("vinImage",imageToBase64(vinThumbPath));
                    }
                }
            }else {
                //识别完成
                ret.put("code", recogCode);
                ret.put("result", vinResult);
                if(!TextUtils.isEmpty(vinAreaPath)){
                    ret.put("vinImage",imageToBase64(vinAreaPath));
                } else {
                    ret.put("vinImage",imageToBase64(vinThumbPath));
                }
            }
            savedCall.success(ret);
        }else if(requestCode == VIN_RECOG_CODE){
            JSObject ret = new JSObject();
            ret.put("code", 2); //返回
            savedCall.success(ret);
        }

    }

    @Override
    protected void handleOnDestroy() {
        super.handleOnDestroy();
        vinApi.releaseKernal();
    }

    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (type == null) {
            type = "image/*";
        }
        return type;
    }

    // Returns null for an empty path or a file that cannot be read. Otherwise it returns a data URI such as
    // "data:image/jpeg;base64,...".
    private String imageToBase64(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        String mineType = getMimeType(path);
        String head = "data:"+mineType+";base64,";
        InputStream is = null;
        byte[] data = null;
        String content = null;
        try{
            is = new FileInputStream(path);
            data = new byte[is.available()];
            is.read(data);
            // NO_WRAP keeps the encoded text on one line, so the data URI contains no line breaks.
            content = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether or not the read succeeded; a failed close is only
            // logged and does not change the returned value.
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return head + content;
    }
}
