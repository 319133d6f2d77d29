/*
 * A web view activity that adds nothing of its own: onCreate only calls InsWebViewActivity.
 */
package views.ns.webview;

import android.os.Bundle;

import common.image_uploader_for_html.InsWebViewActivity;

public class XiaoBaWebViewActivity extends InsWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
