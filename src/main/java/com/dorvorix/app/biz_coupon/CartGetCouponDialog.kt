/*
 * Lists cart coupons in a bottom dialog and lets the user claim them. The adapter calls
 * onClickGetCoupon, the presenter makes the request, and onGetCouponSuccess marks that entry as
 * got and redraws its row. The dialog serves the presenter as its view, its lifecycle source and
 * its progress UI listener. Stopping the dialog emits PAUSE on the lifecycle subject.
 */
package com.dorvorix.app.biz_coupon

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dorvorix.app.R
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener
import com.dorvorix.c_network.life_cycle.ViewComponentLifeCycleEvent
import views.ns.CommonPageDialog
import io.reactivex.subjects.PublishSubject
import utilities.DisplayUtil
import utilities.ToastUtil
import views.recycler.ExRecyclerView

/**
 * 购物车领取优惠券的底部弹框
 */
class CartGetCouponDialog(activity: Activity, private val mCartGetCouponVos: MutableList<CartGetCouponVo>) : CommonPageDialog(activity), GetCouponContact.IGetCouponDialogView, LifeCycleListener, HttpProgressSubscriber.UIListener {
    private lateinit var tvBtnClose: TextView
    private lateinit var rvCoupon: ExRecyclerView
    override fun getLifeCyclePublishSubject(): PublishSubject<ViewComponentLifeCycleEvent> = mLifeCyclePublishSubject
    /**
     * A PublishSubject delivers only events emitted after a subscriber joins, so earlier lifecycle
     * events are not replayed.
     */
    val mLifeCyclePublishSubject: PublishSubject<ViewComponentLifeCycleEvent> = PublishSubject.create<ViewComponentLifeCycleEvent>()
    private lateinit var cartGetCouponAdapter: CartGetCouponAdapter
    /**
     * Built during field initialisation, before onCreate runs. At that point the adapter and views
     * do not exist yet.
     */
    private val mPresenter = GetCouponContact.Presenter(this, this, this)

    override fun getHeight(): Int {
        return DisplayUtil.dip2px(activity, 360f)
    }


    override fun getContentViewId(): Int {
        return R.layout.dialog_cart_get_coupon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rvCoupon = findViewById(R.id.rv)
        tvBtnClose = findViewById(R.id.tv_btn_close)
        tvBtnClose.setOnClickListener { dismiss() }
        rvCoupon.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        cartGetCouponAdapter = CartGetCouponAdapter(activity, this)
        // onGetCouponSuccess updates mCartGetCouponVos by index and refreshes the adapter row at
        // that same index. This relies on the rows staying in this list's order.
        cartGetCouponAdapter.addData(mCartGetCouponVos)
        rvCoupon.adapter = cartGetCouponAdapter
    }

    override fun showLoadingDialog() {
    }

    override fun hideLoadingDialog() {
    }

    override fun redirect2Login() {
    }

    override fun showToast(msg: String) {
        ToastUtil.showShort(msg)
    }

    override fun onClickGetCoupon(item: CartGetCouponVo, yCurrentDataIndex: Int) {
        mPresenter.getCoupon(item, yCurrentDataIndex)
    }

    /**
     * position is the index the adapter passed to onClickGetCoupon. An index outside the list
     * throws IndexOutOfBoundsException.
     */
    override fun onGetCouponSuccess(position: Int) {
        mCartGetCouponVos[position].isCouponGot = true
        cartGetCouponAdapter.notifyItemChanged(position)
    }

    override fun onStop() {
        super.onStop()
        // Stopping the dialog is reported to subscribers as PAUSE.
        onActivityLifeCycle(ViewComponentLifeCycleEvent.PAUSE)
    }

    override fun onActivityLifeCycle(event: ViewComponentLifeCycleEvent) {
        mLifeCyclePublishSubject.onNext(event)
    }

}
