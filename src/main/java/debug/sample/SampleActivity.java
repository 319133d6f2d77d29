/*
 * Sample screen with three buttons that send content through WeixinShareManager: the text message
 * with the TALK type, the same text with the FRENDS type, and a webpage message with the TALK
 * type. initData runs before initView, so shareContentText already exists when either text
 * listener fires, while the webpage content is built anew on each click.
 */
package debug.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.dorvorix.app.share.weixin.ShareContentText;
import com.dorvorix.app.share.weixin.ShareContentWebpage;
import com.dorvorix.app.share.weixin.WeixinShareManager;

/**
 * Describe:微信分享示例
 */
public class SampleActivity extends QpBaseActivity {

    private Button          btnShareTextToWeixin;
    private Button          btnShareTextToWeixinTimeline;
    private Button          btnWebpageTextToWeixin;

    /**
     * Built once in initData and shared by both text buttons.
     */
    ShareContentText shareContentText = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        initData();
        initView();
    }

    private void initData() {
        // 文本消息
        shareContentText = new ShareContentText("CONTENT");
    }

    private void initView() {
        btnShareTextToWeixin = (Button) findViewById(R.id.btn_share_text_to_weixin);
        btnShareTextToWeixinTimeline = (Button) findViewById(R.id.btn_share_text_to_weixin_timeline);
        btnWebpageTextToWeixin = (Button) findViewById(R.id.btn_webpage_text_to_weixin);

        btnShareTextToWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share type constant alone decides where the same text goes; getInstance is
                // looked up on every click instead of being kept in a field.
                WeixinShareManager.getInstance(mActivity).shareByWeixin(shareContentText, WeixinShareManager.WEIXIN_SHARE_TYPE_TALK);
            }
        });

        btnShareTextToWeixinTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeixinShareManager.getInstance(mActivity).shareByWeixin(shareContentText, WeixinShareManager.WEIXIN_SHARE_TYPE_FRENDS);
            }
        });

        btnWebpageTextToWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网页消息,第三个参数即连接内容href的webpageurl
                ShareContentWebpage shareContentWebpage = new ShareContentWebpage("title","content", "www.sample.example",R.mipmap.ic_launcher);
                // Sends the page built above with the TALK type, the same target as the first text
                // button.
                WeixinShareManager.getInstance(mActivity).shareByWeixin(shareContentWebpage, WeixinShareManager.WEIXIN_SHARE_TYPE_TALK);
            }
        });
    }
}
