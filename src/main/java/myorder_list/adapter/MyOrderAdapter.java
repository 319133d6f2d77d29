/*
 * Binds order list rows and handles two follow-up actions: comment buttons that open web pages and
 * an invoice button that opens InvoiceTypeDialog. The dialog reports the chosen type back through
 * onClickInvoiceType, which calls applyInvoice; that request runs on an io thread, then on the
 * main thread it shows a prompt and asks the fragment view to reload. Taps for details and
 * logistics go to the IMyOrderItemOnclickListener with the row position. The context passed in
 * must be an Activity, since several paths cast it.
 */
package myorder_list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import beans.AddInvoice;
import beans.AddInvoiceBean;

import com.dorvorix.app.R;
import com.dorvorix.lib_dialog.qp_dialog.PromptDialog;

import configs.CompanyApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import myorder_list.bean.MyOrderListItem;
import myorder_list.view.IMyOrderFragmentView;
import myorder_list.view.InvoiceTypeDialog;

import network.QpServiceManager;

import melsaLio.newpostinquiry.choose_vechile_type.ChooseCarTypeContact;

import utilities.DisplayUtil;
import utilities.QpNavigateUtil;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

/**
 * Of the two implemented interfaces, only the InvoiceType callback does any work here; the VinView
 * methods are empty.
 */
public class MyOrderAdapter extends ExCommonAdapter<MyOrderListItem> implements ChooseCarTypeContact.VinView, ChooseCarTypeContact.InvoiceType {

    private IMyOrderItemOnclickListener mOrderItemOnclickListener;
    /**
     * Fragment view whose reloadData is called after a successful invoice request so the list is
     * fetched again.
     */
    private IMyOrderFragmentView mView;

    public MyOrderAdapter(Context context, IMyOrderItemOnclickListener orderItemOnclickListener, IMyOrderFragmentView view) {
        super(context);
        this.mOrderItemOnclickListener = orderItemOnclickListener;
        this.mView = view;
    }

    @Override
    protected void convert(ExViewHolder holder, final MyOrderListItem item, final int position) {
        /**
         * 订单状态为4时，展示订单的评论状态
         */
        if (item.getStatus() == 4) {
            // Only status 4 reaches this switch; a comment status other than -1, 0 or 1 matches no
            // case and leaves the comment view's visibility and text as the recycled row had them.
            switch (item.getCommentStatus()) {
                case -1://-1展示空
                    holder.getView(R.id.adapter_item_myorder_comment).setVisibility(View.INVISIBLE);
                    break;
                case 0://0显示为添加评论
                    holder.getView(R.id.adapter_item_myorder_comment).setVisibility(View.VISIBLE);
                    holder.setText(R.id.adapter_item_myorder_comment, "添加评论");
                    break;
                case 1://1显示为查看评论
                    holder.getView(R.id.adapter_item_myorder_comment).setVisibility(View.VISIBLE);
                    holder.setText(R.id.adapter_item_myorder_comment, "查看评论");
                    break;
            }
        } else {
            holder.getView(R.id.adapter_item_myorder_comment).setVisibility(View.INVISIBLE);
        }

        // The add-ticket button shows only for orders that allow a fresh invoice request, and is
        // GONE otherwise so it takes no space.
        if (getItem(position).getCanReapplyInvoice()) {
            holder.getView(R.id.adapter_item_add_ticket).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.adapter_item_add_ticket).setVisibility(View.GONE);

        }
        holder.setOnClickListener(R.id.adapter_item_myorder_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment status is read at tap time; only 0 and 1 open a page, and any other
                // value does nothing.
                switch (item.getCommentStatus()) {
                    case 0:  //添加评论
                        // The order id is appended after the route, e.g. order 57 opens
                        // /appdist/index.html#/publishComment/57; mContext is cast to Activity, so
                        // it must be one.
                        QpNavigateUtil.startWebNew((Activity) mContext, "/appdist/index.html#/publishComment/" + item.getOrderId());
                        break;
                    case 1: //查看评论
                        QpNavigateUtil.startWebNew((Activity) mContext, "/appdist/index.html#/commentDetail/" + item.getOrderId());

                        break;
                    default:
                        break;
                }
            }
        });
        holder.setOnClickListener(R.id.adapter_item_add_ticket, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order id and activity are read when tapped; the dialog gets this adapter as
                // its callback so the chosen type comes back through onClickInvoiceType.
                final Activity activity = (Activity) getContext();
                final long orderId = getItem(position).getOrderId();
                InvoiceTypeDialog invoiceTypeDialog = new InvoiceTypeDialog(activity, MyOrderAdapter.this, orderId);
                invoiceTypeDialog.show();
            }
        });
        holder.setText(R.id.adapter_item_myorder_orid, "订单号：" + item.getOrderNo());
        holder.setText(R.id.adapter_item_myorder_statusName, item.getStatusName());
        holder.setText(R.id.adapter_item_myorder_carDisplayName, item.getCarDisplayName());
        holder.setText(R.id.adapter_item_myorder_allPartsName, item.getAllPartsName());

        // The freight note is appended only when freight is positive; zero or negative freight
        // shows just the item count and actual amount, both amounts formatted by
        // DisplayUtil.num2Decimal.
        if (item.getFreightAmount() > 0) {
            holder.setText(R.id.adapter_item_myorder_logisticsmsg, "共" + item.getOrderDetailTotalCount() + "件商品 合计：￥" + DisplayUtil.num2Decimal(item.getActualAmount()) + "（含运费￥" + DisplayUtil.num2Decimal(item.getFreightAmount()) + "）");
        } else {
            holder.setText(R.id.adapter_item_myorder_logisticsmsg, "共" + item.getOrderDetailTotalCount() + "件商品 合计：￥" + DisplayUtil.num2Decimal(item.getActualAmount()));
        }


        // Status 1 turns the logistics view into a red pay-now button; every other status hides it
        // with GONE, whatever the delivery state.
        if (item.getStatus() == 1) {
            //待付款
            holder.setText(R.id.adapter_item_myorder_logistics, "立刻支付");
            holder.setTextColor(R.id.adapter_item_myorder_logistics, getContext().getResources().getColor(R.color.red));
            holder.setBackgroundResource(R.id.adapter_item_myorder_logistics, R.drawable.redborder_whitebg);
            holder.setViewVisiblity(R.id.adapter_item_myorder_logistics, View.VISIBLE);
        } else {
            if (item.getOrderDeliveryState() == 2 || item.getOrderDeliveryState() == 3) {
                holder.setViewVisiblity(R.id.adapter_item_myorder_logistics, View.GONE);
            } else {
                holder.setViewVisiblity(R.id.adapter_item_myorder_logistics, View.GONE);
            }
        }
        holder.setText(R.id.adapter_item_myorder_time, item.getPublishTime());
        holder.setOnClickListener(R.id.adapter_item_myorder_oriddetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position, not the order id, so the listener must look the order
                // up in its own list at that position.
                mOrderItemOnclickListener.queryThelOrderDetail(position);
            }
        });
        holder.setOnClickListener(R.id.adapter_item_myorder_logistics, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also sends the position, plus the current delivery state; since this view is
                // visible only for status 1, only pay-now rows reach it.
                mOrderItemOnclickListener.queryThelogistics(position, item.getOrderDeliveryState());
            }
        });
    }

    /**
     * Both ids are sent as strings built by concatenating with "", e.g. orderId 57 and type 1
     * become "57" and "1". The request is subscribed on the io scheduler and observed on the main
     * thread, so the dialog, toast and reload below run on the UI thread.
     */
    public void applyInvoice(final long orderId, final int invoiceType) {
        QpServiceManager serviceManager = new QpServiceManager();
        serviceManager.getApiService(CompanyApi.HOST).getAddInvoiceData(
                new AddInvoice("" + orderId, "" + invoiceType))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddInvoiceBean bean) {
                        // The prompt appears only when the model flag is also true, but every
                        // successful response triggers a reload; a response with success false
                        // shows nothing and does not reload.
                        if (bean.isSuccess()) {
                            if (bean.isModel()) {
                                new PromptDialog((Activity) mContext, "温馨提示", "您的补开发票申请已成功提交，请耐心等待发票补开，谢谢。 ", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }).show();
                            }

                            mView.reloadData();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the call arrive here; a response that merely reports
                        // failure goes through onNext instead.
                        Toast.makeText(mContext, "补开发票申请提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_myorderlist;
    }

    @Override
    public void onClickVinCamera() {

    }

    @Override
    public void onClickVinImportImage() {
    }

    @Override
    public void onClickInvoiceType(int invoiceType, long orderId) {
        // Reached through the InvoiceType callback handed to InvoiceTypeDialog; the arguments are
        // swapped into applyInvoice's orderId-first order.
        applyInvoice(orderId, invoiceType);
    }
}
