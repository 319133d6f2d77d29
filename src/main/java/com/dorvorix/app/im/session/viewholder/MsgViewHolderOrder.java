/*
 * Shows a work-order card in the chat, with one row per order field taken from the OrderInfo of an
 * OrderAttachment. inflateContentView finds each row container and its value TextView once, and
 * turns the order number into an underlined field that copies on tap. bindContentView then shows a
 * row only when its value is non-empty and fills in the text. The brand row combines two fields,
 * brand name and origin place. Both backgrounds are the transparent color resource.
 */
package com.dorvorix.app.im.session.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.OrderAttachment;

/**
 * 工单
 */
public class MsgViewHolderOrder extends MsgViewHolderBase {

    /**
     * Row containers switched between VISIBLE and GONE; each pairs with the value TextView of the
     * same stem below.
     */
    protected View orderNoView;
    protected View partsNameView;
    protected View partsCodeView;
    protected View brandNameView;
    protected View publishTimeView;
    protected View carTypeView;
    protected View vinCodeView;

    /**
     * Value TextViews inside those rows, filled from the matching OrderInfo fields.
     */
    protected TextView orderNoTextView;
    protected TextView partsNameTextView;
    protected TextView partsCodeTextView;
    protected TextView brandNameTextView;
    protected TextView publishTimeTextView;
    protected TextView carTypeTextView;
    protected TextView vinCodeTextView;


    public MsgViewHolderOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_order;
    }

    @Override
    protected void inflateContentView() {

        orderNoView = view.findViewById(R.id.ll_orderNo);
        orderNoTextView = (TextView) orderNoView.findViewById(R.id.tv_orderNo);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        orderNoTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderNoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed number with surrounding whitespace trimmed, then confirms
                // with a long toast; the text it reads is whatever bindContentView last set.
                ClipboardUtil.clipboardCopyText(v.getContext(), orderNoTextView.getText().toString().trim());
                Toast.makeText(v.getContext(), "复制单号成功", Toast.LENGTH_LONG).show();
            }
        });

        partsNameView = view.findViewById(R.id.ll_partsName);
        partsNameTextView = (TextView) partsNameView.findViewById(R.id.tv_partsName);

        partsCodeView = view.findViewById(R.id.ll_partsCode);
        partsCodeTextView = (TextView) partsCodeView.findViewById(R.id.tv_partsCode);

        brandNameView = view.findViewById(R.id.ll_brandName);
        // This TextView is looked up from the whole item view rather than from brandNameView, as
        // the other rows do.
        brandNameTextView = (TextView) view.findViewById(R.id.tv_brandName);

        publishTimeView = view.findViewById(R.id.ll_publishTime);
        publishTimeTextView = (TextView) publishTimeView.findViewById(R.id.tv_publishTime);

        vinCodeView = view.findViewById(R.id.ll_vinCode);
        vinCodeTextView = (TextView) vinCodeView.findViewById(R.id.tv_vinCode);

        carTypeView = view.findViewById(R.id.ll_carType);
        carTypeTextView = (TextView) carTypeView.findViewById(R.id.tv_carType);

    }

    @Override
    protected void bindContentView() {

        OrderAttachment orderAttachment = (OrderAttachment) message.getAttachment();
        // With no attachment or no OrderInfo, nothing is bound, so every row keeps its current
        // visibility and text.
        if (orderAttachment != null && orderAttachment.getOrderInfo() != null) {

            // Each field follows the same rule: a null or empty value hides its row, and any other
            // value shows the row with that text.
            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().orderNo)) {
                orderNoView.setVisibility(View.GONE);
            } else {
                orderNoView.setVisibility(View.VISIBLE);
                orderNoTextView.setText(orderAttachment.getOrderInfo().orderNo);
            }

            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().partsName)) {
                partsNameView.setVisibility(View.GONE);
            } else {
                partsNameView.setVisibility(View.VISIBLE);
                partsNameTextView.setText(orderAttachment.getOrderInfo().partsName);
            }

            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().partsCode)) {
                partsCodeView.setVisibility(View.GONE);
            } else {
                partsCodeView.setVisibility(View.VISIBLE);
                partsCodeTextView.setText(orderAttachment.getOrderInfo().partsCode);
            }

            // The brand row is hidden only when both the brand name and the origin place are
            // empty.
            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().brandName) && TextUtils.isEmpty(orderAttachment.getOrderInfo().originPlace)) {
                brandNameView.setVisibility(View.GONE);
            } else {
                brandNameView.setVisibility(View.VISIBLE);

                String brandName = "";

                // With both values present they are joined by one space, so brand "X" and origin
                // "Y" give "X Y"; otherwise the non-empty one is used alone. The outer check
                // ensures that one of the three branches matches.
                if (!TextUtils.isEmpty(orderAttachment.getOrderInfo().brandName) && !TextUtils.isEmpty(orderAttachment.getOrderInfo().originPlace)) {
                    brandName = orderAttachment.getOrderInfo().brandName + " " + orderAttachment.getOrderInfo().originPlace;
                } else if (!TextUtils.isEmpty(orderAttachment.getOrderInfo().brandName) && TextUtils.isEmpty(orderAttachment.getOrderInfo().originPlace)) {
                    brandName = orderAttachment.getOrderInfo().brandName;
                } else if (TextUtils.isEmpty(orderAttachment.getOrderInfo().brandName) && !TextUtils.isEmpty(orderAttachment.getOrderInfo().originPlace)) {
                    brandName = orderAttachment.getOrderInfo().originPlace;
                }

                brandNameTextView.setText(brandName);

            }

            // The publish time string is shown as received, with no parsing or formatting.
            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().publishTime)) {
                publishTimeView.setVisibility(View.GONE);
            } else {
                publishTimeView.setVisibility(View.VISIBLE);
                publishTimeTextView.setText(orderAttachment.getOrderInfo().publishTime);

            }

            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().carType)) {
                carTypeView.setVisibility(View.GONE);
            } else {
                carTypeView.setVisibility(View.VISIBLE);
                carTypeTextView.setText(orderAttachment.getOrderInfo().carType);
            }

            // Same rule for the VIN code: an empty value hides the row, and any other value shows
            // it.
            if (TextUtils.isEmpty(orderAttachment.getOrderInfo().vinCode)) {
                vinCodeView.setVisibility(View.GONE);
            } else {
                vinCodeView.setVisibility(View.VISIBLE);
                vinCodeTextView.setText(orderAttachment.getOrderInfo().vinCode);
            }

        }

    }


    /**
     * Incoming and outgoing backgrounds both return the transparent color resource.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }


}
