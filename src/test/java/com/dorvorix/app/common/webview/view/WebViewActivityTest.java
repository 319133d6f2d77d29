/*
 * Checks that the login screen's register button leads to the web page for registration. The
 * intent the click starts is captured and used to build the web view activity, which must load the
 * register page and title its top bar "注册".
 */
package com.dorvorix.app.common.webview.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import calmenex.view.LoginActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import views.ns.webview.NsWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void registerOnTheLoginScreenOpensTheRegisterPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_register).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // next activity from that exact intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        NsWebView webView = web.findViewById(R.id.qp_web_view);
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/register/basicInfo", shadowOf(webView).getLastLoadedUrl());
        assertEquals("注册", ((TextView) web.findViewById(R.id.topbar_tv_title)).getText().toString());
    }
}
