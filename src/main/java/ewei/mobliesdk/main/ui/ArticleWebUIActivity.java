/*
 * Shows an article in a WebView, using the title and URL passed in the launching intent, and asks
 * whether the article solved the user's problem. The resolved and not-resolved bar is shown only
 * when the intent sets "isFromIndex". Choosing "not resolved" reveals a button that opens a chat,
 * with the article title and URL recorded as its source. The back key steps back through the page
 * history before it closes the screen.
 */
package ewei.mobliesdk.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.sdkcenter.UICenter;

public class ArticleWebUIActivity extends ParentActivity implements
        View.OnClickListener {
    private static final String TAG = "ArticleWebUIActivity";
    WebView testWeb;
    TextView barTitle;
    Button resolvedBtn, notResolvedBtn, customerService;
    LinearLayout articleLL;
    String tehTitle, tehUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_article_webview);
        initView();
        // 获得传递进来的参数
        tehTitle = getIntent().getStringExtra("title");
        tehUrl = getIntent().getStringExtra("url");
        initTitle(tehTitle);
        // When the extra is missing it defaults to false, so the feedback bar stays hidden unless
        // the caller asks for it.
        boolean isFromIndex = getIntent().getBooleanExtra("isFromIndex", false);
        if (!isFromIndex) {
            articleLL.setVisibility(View.GONE);
        } else {
            articleLL.setVisibility(View.VISIBLE);
        }
        // With a null or empty URL nothing is loaded and no WebViewClient is installed, so the
        // page stays blank.
        if (!TextUtils.isEmpty(tehUrl)) {
            testWeb.getSettings().setJavaScriptEnabled(true);
            // Access to local files, including access from file URLs, is turned off, while
            // JavaScript and DOM storage below are turned on.
            testWeb.getSettings().setAllowFileAccess(false);
            testWeb.getSettings().setAllowFileAccessFromFileURLs(false);
            testWeb.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // 设置缓存方式为 优先使用缓存
            testWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // 设置可以使用 localStorage
            testWeb.getSettings().setDomStorageEnabled(true);
            testWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            testWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
            testWeb.loadUrl(tehUrl);
            // The client is set right after loadUrl, and it still governs every later navigation
            // from the page.
            testWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link in this same view and returning true keeps navigation
                    // inside this WebView, so the history that onKeyDown walks back through grows
                    // with each link.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When there is history, the key is consumed and one page is popped; otherwise the
            // screen is finished.
            if (testWeb.canGoBack()) {
                testWeb.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        testWeb = (WebView) findViewById(R.id.ewei_sdk_webview);
        barTitle = (TextView) findViewById(R.id.ewei_article_bar_title_text);
        resolvedBtn = (Button) findViewById(R.id.ewei_article_resolved_btn);
        notResolvedBtn = (Button) findViewById(R.id.ewei_article_not_resolved_btn);
        customerService = (Button) findViewById(R.id.ewei_article_web_customer_service_btn);
        articleLL = (LinearLayout)findViewById(R.id.ewei_sdk_article_ll);
        // 按钮监听
        resolvedBtn.setOnClickListener(this);
        notResolvedBtn.setOnClickListener(this);
        customerService.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still holds it, so
        // its resources are released along with the screen.
        testWeb.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ewei_article_resolved_btn) {
            // 解决了
            resolvedBtn.setVisibility(View.GONE);
            // Hiding both feedback buttons means the user answers once per screen; the title text
            // is then swapped for a string resource.
            notResolvedBtn.setVisibility(View.GONE);
            barTitle.setText(R.string.ewei_end_chat_resolved_info);
        } else if (id == R.id.ewei_article_not_resolved_btn) {
            // 没解决
            customerService.setVisibility(View.VISIBLE);
            resolvedBtn.setVisibility(View.GONE);
            notResolvedBtn.setVisibility(View.GONE);
            barTitle.setText(R.string.ewei_end_chat_survey_info);
        } else if (id == R.id.ewei_article_web_customer_service_btn) {
            // 人工客服
            Via via = new Via();
            // The channel name is the fixed prefix followed by the title extra, and a missing
            // title is concatenated as "null"; the URL becomes the chat source.
            via.channelName = "文章查看：" + tehTitle;
            via.source = tehUrl;
            UICenter.ChatUI(via);
        }
    }
}
