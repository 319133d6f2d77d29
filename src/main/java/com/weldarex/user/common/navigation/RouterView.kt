/*
 * Starts screens from one activity, and finishActiviy closes that activity itself. Page objects go
 * in as extras keyed by their class's fully qualified name, so the receiving screen must read that
 * same key. pay instead uses the literal key "orderId".
 */
package com.weldarex.user.common.navigation

import android.app.Activity
import android.content.Intent
import calmenex.view.LoginActivity
import calmenex.view.vo.LoginPageVo
import com.dorvorix.app.activity.ForgetPasswordActivity
import changePwd.ForgetPwdPageVo
import com.dorvorix.app.biz_pay.view.PaymentActivity
import com.dorvorix.app.common.webview.view.WebViewActivity
import com.dorvorix.app.common.webview.vo.WebViewPageVo
import configs.CompanyApi
import lorvavex.view.FinishHelpSearchActivity
import lorvavex.view.HelpFindBizInfoActivity
import lorvavex.view.HelpSearchPageVo
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 全局路由
 */
class RouterView(val mActivity: Activity) {
    fun web(webViewPageVo: WebViewPageVo) {
        AnkoInternals.internalStartActivity(mActivity, WebViewActivity::class.java,
                arrayOf(WebViewPageVo::class.java.name to webViewPageVo))
    }

    fun helpFindPublishSuccess() {
        // An empty array means the screen is started with no extras.
        AnkoInternals.internalStartActivity(mActivity, FinishHelpSearchActivity::class.java, emptyArray())
    }

    fun finishActiviy() {
        with(mActivity) {
            finish()
        }
    }

    fun helpFindBizInfo(helpSearchPageVo: HelpSearchPageVo) {
        with(Intent()) {
            // Clears the bitmap on the caller's own object before it is put in the Intent, so
            // image data is not carried in the extras. The caller's object also loses its bitmap.
            helpSearchPageVo.vinScanResultVo.bitmap = null
            putExtra(HelpSearchPageVo::class.java.name, helpSearchPageVo)
            setClass(mActivity, HelpFindBizInfoActivity::class.java)
            mActivity.startActivity(this)
        }
    }

    /**
     * 跳转修改密码
     */
    fun webChangePassword() {
        // Uses the same URL and title as NavigationView.webChangePassword.
        val url = CompanyApi.HOST_WEB + "forgetpwd.html"
        web(WebViewPageVo("修改密码", url))
    }

    /**
     * 忘记密码
     */
    fun forgetPassword(forgetPwdPageVo: ForgetPwdPageVo) {
        AnkoInternals.internalStartActivity(mActivity, ForgetPasswordActivity::class.java,
                arrayOf(ForgetPwdPageVo::class.java.name to forgetPwdPageVo))
    }

    /**
     * 跳转支付界面
     */
    fun pay(orderId: Long) {
        // orderId is put as a Long, so the payment screen must read it as a long extra.
        AnkoInternals.internalStartActivity(mActivity, PaymentActivity::class.java,
                arrayOf("orderId" to orderId))
    }

    /**
     * 跳转登录界面
     */
    fun login(loginPageVo: LoginPageVo) {
        AnkoInternals.internalStartActivity(mActivity, LoginActivity::class.java,
                arrayOf(LoginPageVo::class.java.name to loginPageVo))
    }
}
