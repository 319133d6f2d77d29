/*
 * Method save starts an ImageDownloadManager for url and resolves the call at once, so success
 * means only that the download was started.
 */
package com.dorvorix.plugins.saveimage;

import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import utilities.ImageDownloadManager;

/**
 * 保存网页上的图片到相册(同 qp_bridge.saveImage)，保存结果以提示告知
 */
@NativePlugin()
public class SaveImage extends Plugin {

    @PluginMethod()
    public void save(PluginCall call) {
        String url = call.getString("url");
        if (url == null) {
            call.error("图片地址为空");
            return;
        }
        new ImageDownloadManager(getContext(), url).start();
        call.success();
    }
}
