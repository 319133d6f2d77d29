/*
 * Opens web pages from the given activity. web starts WebViewActivity with the page object as an
 * extra keyed by its class name, and webChangePassword builds that page from the web host.
 */
package com.weldarex.user.common.navigation

import android.app.Activity
import com.dorvorix.app.common.webview.view.WebViewActivity
import com.dorvorix.app.common.webview.vo.WebViewPageVo
import configs.CompanyApi
import org.jetbrains.anko.internals.AnkoInternals

class NavigationView(val mActivity: Activity) {
    /**
     * 打开网页
     */
    fun web(webViewPageVo: WebViewPageVo) {
        AnkoInternals.internalStartActivity(mActivity, WebViewActivity::class.java,
                arrayOf(WebViewPageVo::class.java.name to webViewPageVo))
    }

    /**
     * 跳转修改密码
     */
    fun webChangePassword() {
        val url = CompanyApi.HOST_WEB + "forgetpwd.html"
        web(WebViewPageVo("修改密码", url))

    }

}
