/*
 * Shows a share dialog with Weixin chat, Weixin timeline, SMS, copy and close buttons for one
 * webpage share content. onCreate binds the views, then picks the Weixin handlers by mType. For
 * the Christmas type, each Weixin click first runs the prize-activation request and shares only
 * from its success callback. Other types share at once. Every button dismisses the dialog after
 * acting. The hosting activity must implement both LifeCycleListener and
 * HttpProgressSubscriber.UIListener, since onCreate casts it to each.
 */
package com.dorvorix.app.share.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dorvorix.app.R
import com.dorvorix.app.kotlin.sendSms
import com.dorvorix.app.share.weixin.ShareContentWebpage
import com.dorvorix.app.share.weixin.WeixinShareManager
import com.dorvorix.c_network.HttpComponent
import com.dorvorix.c_network.bean.CommonResultDO
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener
import views.ns.CommonPageDialog

import common.component.network.QpHttpProgressSubscriber

import io.reactivex.Observable

import network.QpApiService
import network.QpServiceManager

import melsaLio.newpostinquiry.choose_vechile_type.Constant

import utilities.DisplayUtil
import utilities.ToastUtil

/**
 * 分享页面
 */
class ShareDialog(activity: Activity, var mShareContent: ShareContentWebpage, var mDialogTitle: String, var mType: Int) : CommonPageDialog(activity) {

    /**
     * Bound in onCreate; reading any of these before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: TextView
    lateinit var tvBtnWeixin: TextView
    lateinit var tvBtnTimeline: TextView
    lateinit var tvBtnSms: TextView
    lateinit var tvBtnCopy: TextView
    lateinit var tvBtnClose: TextView

    /**
     * Created in onCreate and used only there to build the prize-activation request.
     */
    lateinit var mQpApiService: QpApiService

    /**
     * Fixed height of 185 dp, converted to pixels for the current activity's display.
     */
    override fun getHeight(): Int {
        return DisplayUtil.dip2px(activity, 185f)
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tvTitle = this.findViewById(R.id.tv_title)
        tvBtnWeixin = this.findViewById(R.id.tv_btn_weixin)
        tvBtnTimeline = this.findViewById(R.id.tv_btn_timeline)
        tvBtnSms = this.findViewById(R.id.tv_btn_sms)
        tvBtnCopy = this.findViewById(R.id.tv_btn_copy)
        tvBtnClose = this.findViewById(R.id.tv_btn_close)

        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mDialogTitle)) {
            tvTitle.text = mDialogTitle
        }

        mQpApiService = QpServiceManager().apiService
        // The request observable is built once here, whatever mType is, and the same instance is
        // subscribed on every Christmas-type Weixin click.
        val observable: Observable<CommonResultDO<Any>> = mQpApiService.activatePrizeOf20171225()
        // These casts run for every dialog type, so an activity lacking either interface makes
        // onCreate throw ClassCastException.
        val lifeCycle: LifeCycleListener = this.activity as LifeCycleListener
        val uiListener: HttpProgressSubscriber.UIListener = this.activity as HttpProgressSubscriber.UIListener

        // For this type SMS and copy are hidden, so only the two Weixin buttons and close remain
        // usable.
        if (Constant.SHARE_DIALOG.TYPE_2017_CHRISTMAS is Int && mType == Constant.SHARE_DIALOG.TYPE_2017_CHRISTMAS) {
            tvBtnSms.visibility = View.GONE
            tvBtnCopy.visibility = View.GONE

            // Activate the prize first, then share once the request succeeds
            tvBtnWeixin.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The subscription is tied to the activity's lifecycle and shows progress
                    // through uiListener. Share and dismiss run only in _onNext, so a request that
                    // delivers no result shares nothing and leaves the dialog open.
                    HttpComponent.getInstance().toSubscribe(lifeCycle, observable, object : QpHttpProgressSubscriber<CommonResultDO<Any>>(uiListener) {
                        override fun _onNext(resultDO: CommonResultDO<Any>) {
                            super._onNext(resultDO)

                            WeixinShareManager.getInstance(activity).shareByWeixin(mShareContent, WeixinShareManager.WEIXIN_SHARE_TYPE_TALK)
                            dismiss()
                        }
                    })
                }
            })

            // Same flow as the chat button, differing only in the timeline share type.
            tvBtnTimeline.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    HttpComponent.getInstance().toSubscribe(lifeCycle, observable, object : QpHttpProgressSubscriber<CommonResultDO<Any>>(uiListener) {
                        override fun _onNext(resultDO: CommonResultDO<Any>) {
                            super._onNext(resultDO)

                            WeixinShareManager.getInstance(activity).shareByWeixin(mShareContent, WeixinShareManager.WEIXIN_SHARE_TYPE_FRENDS)
                            dismiss()
                        }
                    })
                }
            })
        } else {
            // Non-Christmas types share immediately with no network request.
            tvBtnWeixin.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    WeixinShareManager.getInstance(activity).shareByWeixin(mShareContent, WeixinShareManager.WEIXIN_SHARE_TYPE_TALK)
                    dismiss()
                }
            })

            tvBtnTimeline.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    WeixinShareManager.getInstance(activity).shareByWeixin(mShareContent, WeixinShareManager.WEIXIN_SHARE_TYPE_FRENDS)
                    dismiss()
                }
            })
        }

        tvBtnSms.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Joins the three fields with single spaces, e.g. title "Sale", content "Half
                // off", url "u" gives "Sale Half off u".
                val content: String = mShareContent.title + " " + mShareContent.content + " " + mShareContent.url
                activity.sendSms("", content)
                dismiss()
            }
        })

        tvBtnCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val content: String = mShareContent.title + " " + mShareContent.content + " " + mShareContent.url
                // Puts the same joined text as the SMS button on the system clipboard as plain
                // text, then confirms with a short toast.
                val cmb: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", content)
                cmb.setPrimaryClip(clip)
                ToastUtil.showShort("已复制到粘贴板")
                dismiss()
            }
        })

        // Close only dismisses; no share or request is made.
        tvBtnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
