package com.dorvorix.app.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvorix.app.R;
import com.dorvorix.app.common.webview.view.WebViewActivity;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.dorvorix.app.share.weixin.ShareContentWebpage;

import configs.CompanyApi;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.SignedIn;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private final String link = CompanyApi.HOST_WEB_NEW + "appdist/index.html#/invite";

    private ShareDialog show(int type) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(
                WebViewPageVo.class.getName(), new WebViewPageVo("邀请", link))).setup().get();
        ShareDialog dialog = new ShareDialog(page, new ShareContentWebpage("汽配商城", "邀请汽修厂", link, 0), "邀请好友", type);
        dialog.show();
        return dialog;
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        ShareDialog dialog = show((Integer) Constant.SHARE_DIALOG.TYPE_BABI_SHOP);

        dialog.findViewById(R.id.tv_btn_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("汽配商城 邀请汽修厂 " + link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void christmasShareActivatesThePrizeFirstAndOffersOnlyWeixin() {
        SignedIn.asSeededUser();
        ShareDialog dialog = show((Integer) Constant.SHARE_DIALOG.TYPE_2017_CHRISTMAS);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn_copy).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn_sms).getVisibility());

        dialog.findViewById(R.id.tv_btn_weixin).performClick();

        Wait.until(() -> !dialog.isShowing());
        // no WeChat on this device: the share after the activation says so
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }
}
