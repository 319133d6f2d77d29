/*
 * Shows the page given by the "url" extra in a WebView, with the title chosen from the "type"
 * extra; the help and work types also pass a Via naming the channel and the URL. Links stay inside
 * the same WebView, and the back key walks its history before closing the activity. Downloads
 * started by the page are fetched through Tool.doHttp() and then opened with an external app, and
 * the outcome is shown as a toast through msgInfo and mHandler. File inputs in the page open a
 * system chooser, and the picked Uri is returned through the stored ValueCallback in
 * onActivityResult.
 */
package ewei.mobliesdk.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.OpenFile;
import ewei.mobliesdk.main.utils.Tool;

/**
 * 简单的web显示
 */
public class WebUIActivity extends ParentActivity {
    WebView testWeb;
    private final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private static final String TAG = "WebUIActivity";
    /**
     * Text of the next toast; the download callback writes it before posting message 0.
     */
    String msgInfo = "";
    private Handler mHandler;
    /**
     * File-input callbacks waiting for an answer: a single Uri for the openFileChooser hooks, an
     * array for onShowFileChooser. Each is held from opening the chooser until onActivityResult
     * replies.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_webview);
        initView();
        // With no "type" extra the help type is used; a value matching no case sets no title.
        int urlType = getIntent().getIntExtra("type", EweiConstants.WEB_TYPE_HELP);
        String tehUrl = getIntent().getStringExtra("url");
        Via via = new Via();
        via.source = tehUrl;
        switch (urlType) {
        case EweiConstants.WEB_TYPE_HELP:// 帮助中心
            via.channelName = "帮助中心";
            initTitle(getResources().getString(R.string.ewei_ui_title_help), via);
            break;
        case EweiConstants.WEB_TYPE_CHAT:
            initTitle(getResources().getString(R.string.ewei_ui_title_chat));
            break;
        case EweiConstants.WEB_TYPE_WORK:// 记录
            via.channelName = "服务记录";
            initTitle(getResources().getString(R.string.ewei_ui_title_work), via);
            break;
        }
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    showToast(msgInfo);
                }
            }

        };

        // WebView settings and clients are applied only when a URL was given; the download
        // listener below is set in either case.
        if (!TextUtils.isEmpty(tehUrl)) {
            testWeb.getSettings().setJavaScriptEnabled(true);
            testWeb.getSettings().setAllowFileAccess(true);
            testWeb.getSettings().setDomStorageEnabled(true);
            testWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            testWeb.getSettings().setPluginState(WebSettings.PluginState.ON);

            testWeb.loadUrl(tehUrl);

            testWeb.setWebViewClient(new WebViewClient() {

                // Loading the URL in the same view and returning true keeps every link inside this
                // WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            testWeb.setWebChromeClient(myWebChromeClient);
        }
        testWeb.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Log.i(TAG, "uri:" + uri);
                // The name comes from the last segment of the URL and must be a bare file name.
                // The check rejects null, names with directory parts and "." or "..", and a
                // rejected name ends in a "下载失败！" toast without downloading.
                final String fileName = Tool.getURLFileName(String.valueOf(uri));
                if (!isPlainFileName(fileName)) {
                    msgInfo = "下载失败！";
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                // On success the file path is rebuilt from the same name and opened with an intent
                // from OpenFile. If no app can open it, the toast text is changed instead of
                // failing. Message 0 is posted on every path.
                Tool.doHttp().HttpDownload(String.valueOf(uri), true, new MessageListener() {

                    @Override
                    public void recieveMessage(Message msg, HResponse response) {
                        if (response != null) {
                            if (response.dowloadFile) {
                                msgInfo = "下载成功！";
                                String filePath = Tool.getFilePath(fileName);
                                Intent in = OpenFile.openFile(filePath);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    startActivity(in);
                                } catch (Exception e) {
                                    msgInfo = "下载成功！未找到默认打开文件方式！";
                                }
                            } else {
                                msgInfo = "下载失败！";
                            }
                        } else {
                            msgInfo = "下载失败！";
                        }
                        mHandler.sendEmptyMessage(0);
                    }
                });
                
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back in the page history. With no history the activity finishes, and
        // the key still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (testWeb.canGoBack()) {
                testWeb.goBack();// 返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        testWeb = (WebView) findViewById(R.id.ewei_sdk_webview);
    }

    /**
     * Example: "report.pdf" passes; "docs/a.pdf" fails because File.getName gives "a.pdf", which
     * differs from the input.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName != null && fileName.equals(new File(fileName).getName()) && !".".equals(fileName) && !"..".equals(fileName);
    }

    WebChromeClient myWebChromeClient = new WebChromeClient() {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }
    };

    /**
     * 打开选择器
     * 
     * @param uploadMsg
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        // Asks for any openable content type through a system chooser titled "File Chooser"; the
        // pick returns with request code 1.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * 打开选择器(5.0以上)
     * 
     * @param uploadMsg
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Same chooser as the single-Uri one, but the result returns with request code 2 and is
        // answered as a Uri array.
        mUploadMessageForAndroid5 = uploadMsg;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * 选择器回传的数据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 1 passes on the picked Uri, or null when nothing was picked or an exception
        // occurs. The callback field is cleared only on the null paths.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            // Retrieve the browse result.
            getContentResolver();
            try {
                if (null != intent && null != intent.getData()) {
                    result = intent.getData();
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            } catch (Exception e) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            // A cancelled or non-OK result gives an empty array rather than null. The callback is
            // then cleared, so each request is answered once.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            Log.i(TAG, "result:" + result);
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
            }
            mUploadMessageForAndroid5 = null;
        } else {
            // Any other request code answers the single-Uri callback with null.
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before the activity itself is destroyed.
        testWeb.destroy();
        super.onDestroy();
    }
}
