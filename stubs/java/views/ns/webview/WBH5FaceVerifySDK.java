/*
 * Stand-in for the cloud face-verify helper of H5 pages (a vendor SDK's sample class, not served by
 * any registry). Face verification is a cloud service and is not rebuilt: the helper applies no
 * settings of its own and never takes an activity result, so the pages run without it.
 */
package views.ns.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

public class WBH5FaceVerifySDK {

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    public void setWebViewSettings(WebView webView, Context context) {
    }

    /**
     * @return whether the result belonged to a face verification; never, here
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
