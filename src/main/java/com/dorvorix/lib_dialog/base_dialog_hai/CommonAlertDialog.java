/*
 * Shows a confirm dialog about three quarters of the screen wide, with an HTML-rendered message,
 * an optional text line, an optional subclass-supplied middle view and up to two buttons. The
 * constructors store labels and listeners, and onCreate inflates the layout, inserts the middle
 * view, sizes the window and binds the views. The left (cancel) button always dismisses after its
 * listener runs. The right (ok) button dismisses only while isToDismiss is true.
 */
package com.dorvorix.lib_dialog.base_dialog_hai;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvorix.lib_dialog.R;

import views.ns.CommonBaseSafeDialog;
import utilities.DisplayUtil;

/**
 * 通用的dialog 对话框 有左右button
 */

public class CommonAlertDialog extends CommonBaseSafeDialog implements View.OnClickListener {

  /**
   * These view fields are assigned only in initUI, so they are null until the dialog has been
   * created.
   */
  private TextView msgView, leftButton, rightButton, middleContentTV;
  private String okMsg = "确认", cancelMag = "取消", middleContent;

  private String message;
  /**
   * 确定按钮点击后是否dismiss掉
   */
  private boolean isToDismiss = true;
  /**
   * The left listener belongs to the cancel label and the right listener to the ok label; either
   * may be null.
   */
  private View.OnClickListener leftButtonlistener, rightButtonlistener;

  public CommonAlertDialog(Activity activity, String message, String okMsg, String cancelMag,
      View.OnClickListener leftButtonlistener, View.OnClickListener rightButtonlistener) {
    super(activity);
    this.activity = activity;
    this.message = message;
    this.okMsg = okMsg;
    this.cancelMag = cancelMag;
    this.leftButtonlistener = leftButtonlistener;
    this.rightButtonlistener = rightButtonlistener;
  }

  public CommonAlertDialog(Activity activity, String message, String middleContent, String okMsg,
      String cancelMag,
      View.OnClickListener leftButtonlistener, View.OnClickListener rightButtonlistener) {
    super(activity);
    this.activity = activity;
    this.message = message;
    this.okMsg = okMsg;
    this.cancelMag = cancelMag;
    this.leftButtonlistener = leftButtonlistener;
    this.middleContent = middleContent;
    this.rightButtonlistener = rightButtonlistener;
  }

  /**
   * No cancel label is passed, so the left button is hidden and the listener is attached to the
   * right button.
   */
  public CommonAlertDialog(Activity activity, String message, String okMsg,
      View.OnClickListener listener) {
    this(activity, message, okMsg, null, null, listener);
  }

  public CommonAlertDialog(Activity activity, int messageId, String okMsg,
      View.OnClickListener listener) {
    // The message is read from a string resource.
    this(activity, activity.getResources().getString(messageId), okMsg, null, null, listener);
  }

  public CommonAlertDialog(Activity activity, String message, View.OnClickListener listener) {
    // Uses the default ok and cancel labels, with no listener on the cancel button.
    this(activity, message, "确认", "取消", null, listener);
  }

  public CommonAlertDialog(Activity activity, View.OnClickListener listener) {
    // The message is empty, so only the button labels carry meaning.
    this(activity, "", "确认", "取消", listener);
  }

  public CommonAlertDialog(Activity activity, String message, String okMsg, String cancelMag,
      View.OnClickListener listener) {
    // The single listener goes to the right (ok) button, and cancel only dismisses.
    this(activity, message, okMsg, cancelMag, null, listener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_common_alert_dialog, null);
    //设置item至具体页面
    View middleContentView = getMiddleContentView();
    if (middleContentView != null) {
      addMiddleContentView(contentView, middleContentView);
    }
    setContentView(contentView);
    setAttributesSize();
    initUI();
  }

  private void setAttributesSize() {
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    int screenWidth = DisplayUtil.getScreenWidth(activity);
    // Three quarters of the screen width, for example 810 pixels on a 1080-pixel-wide screen.
    lp.width = (int) ((screenWidth * 3.0f) / 4.0f);
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  /**
   * 初始化并展示UI
   */
  private void initUI() {
    msgView = (TextView) findViewById(R.id.tv_common_alert_dialog_message);
    // The message is parsed as HTML, so markup such as line breaks or bold tags is rendered.
    msgView.setText(Html.fromHtml(message));
    leftButton = (TextView) findViewById(R.id.tv_common_alert_dialog_left_button);
    middleContentTV = findViewById(R.id.text_content);
    // An empty or null middle text hides its TextView entirely.
    if (TextUtils.isEmpty(middleContent)) {
      middleContentTV.setVisibility(View.GONE);
    } else {
      middleContentTV.setVisibility(View.VISIBLE);
      middleContentTV.setText(middleContent);
    }
    middleContentTV.setText(middleContent);
    // An empty label hides the button, which is how the single-button constructors remove cancel.
    if (TextUtils.isEmpty(cancelMag)) {
      leftButton.setVisibility(View.GONE);
    } else {
      leftButton.setText(cancelMag);
      leftButton.setVisibility(View.VISIBLE);
      leftButton.setOnClickListener(this);
    }
    rightButton = (TextView) findViewById(R.id.tv_common_alert_dialog_right_button);
    if (TextUtils.isEmpty(okMsg)) {
      rightButton.setVisibility(View.GONE);
    } else {
      rightButton.setText(okMsg);
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setOnClickListener(this);
    }
  }

  /**
   * Call only after the dialog has been created, because rightButton is bound in initUI.
   */
  public void setRightButtonTextColor(int color) {
    rightButton.setTextColor(color);
  }

  /**
   * 添加item布局，方便定制item内容
   */
  public View addMiddleContentView(View contentView, View middleContentView) {
    // The layout's middle container is made visible only when a view is supplied, and the child
    // fills its width.
    ViewGroup viewGroup = contentView.findViewById(R.id.vg_middle_content);
    viewGroup.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    viewGroup.addView(middleContentView, layoutParams);
    return middleContentView;
  }

  /**
   * Passing false keeps the dialog open after the ok listener runs, for example while input is
   * validated; cancel still always dismisses.
   */
  public void setIsToDismiss(boolean isToDismiss) {
    this.isToDismiss = isToDismiss;
  }

  @Override
  public void onClick(View v) {
    // Clicks are routed by view id because this dialog is the listener for both buttons.
    int viewId = v.getId();
    if (viewId == R.id.tv_common_alert_dialog_left_button) {
      if (leftButtonlistener != null) {
        leftButtonlistener.onClick(v);
      }
      dismiss();
    } else if (viewId == R.id.tv_common_alert_dialog_right_button) {
      if (rightButtonlistener != null) {
        rightButtonlistener.onClick(v);
      }
      if (isToDismiss) {
        dismiss();
      }
    }
  }

  /**
   * description: 自定义中间内容
   */
  protected View getMiddleContentView() {
    // Returning null leaves the middle container untouched; a subclass returns a view to have it
    // inserted during onCreate.
    return null;
  }
}
