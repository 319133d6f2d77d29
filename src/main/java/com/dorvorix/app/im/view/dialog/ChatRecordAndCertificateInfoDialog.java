/*
 * A dialog that offers two text rows from view_list_dialog, a chat-record row and a
 * certificate-info row. Tapping a row calls the matching listener method, if a listener is set,
 * and then dismisses the dialog. Each show stretches the window to the display width and pins it
 * to the bottom edge.
 */
package com.dorvorix.app.im.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dorvorix.app.im.R;

public class ChatRecordAndCertificateInfoDialog extends Dialog {

	/**
	 * One callback per row; which one runs depends on the row tapped.
	 */
	public interface OnChatRecordOrCertificateInfoClickListener {
		void onChatRecordClick();
		void onCertificateInfoClick();
	}

	private Context mContext;

	private TextView mTv_chat_record;
	private TextView mTv_certificate_info;

	/**
	 * Can be set directly or through the setter. While it is null, tapping a row only dismisses
	 * the dialog.
	 */
	public OnChatRecordOrCertificateInfoClickListener mOnChatRecordOrCertificateInfoClickListener;

	public ChatRecordAndCertificateInfoDialog(Context context) {
		super(context, R.style.ProgressHUD);

		this.mContext = context;

		// initView must run first, because initEvent attaches listeners to the two TextViews it
		// finds.
		initView();
		initEvent();
	}

	private void initView() {
		@SuppressLint("InflateParams")
		View root = View.inflate(mContext, R.layout.view_list_dialog, null);
		mTv_chat_record = root.findViewById(R.id.tv_chat_record);
		mTv_certificate_info = root.findViewById(R.id.tv_certificate_info);

		setContentView(root);
	}

	private void initEvent(){
		mTv_chat_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnChatRecordOrCertificateInfoClickListener!=null){
					mOnChatRecordOrCertificateInfoClickListener.onChatRecordClick();
				}
				// The dialog is dismissed after the callback returns, whether or not a listener
				// was set.
				ChatRecordAndCertificateInfoDialog.this.dismiss();
			}
		});

		mTv_certificate_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnChatRecordOrCertificateInfoClickListener!=null){
					mOnChatRecordOrCertificateInfoClickListener.onCertificateInfoClick();
				}
				ChatRecordAndCertificateInfoDialog.this.dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// These changes are made after super.show(). The width is set to ScreenUtil's display
		// width and gravity to BOTTOM, so they are applied again on every show.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtil.getDisplayWidth();
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	public void setOnChatRecordOrCertificateInfoClickListener(OnChatRecordOrCertificateInfoClickListener listenner){
		this.mOnChatRecordOrCertificateInfoClickListener = listenner;
	}
}
