/*
 * Builds a two-button confirmation dialog. The message is rendered as HTML, and each button
 * appears only when its label is non-empty. Every shorter constructor passes its arguments to the
 * six-argument one, which stores the texts and listeners. onCreate inflates the layout, lets a
 * subclass add extra middle content, and then initUI binds the texts and routes both buttons to
 * this dialog's onClick. A click runs the caller's listener first and then dismisses the dialog,
 * except that the right button dismisses only when isToDismiss is set.
 */
package views.ns;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appcalition.QpApp;

import com.dorvorix.app.R;

/**
 * 处理带是否字符操作的对话框
 */
public class CommonAlertDialog extends CommonBaseSafeDialog implements View.OnClickListener {
	
	/**
	 * These default labels are used by the shorter constructors. A null or empty label hides its
	 * button instead of falling back to these.
	 */
	private static final String DEFAULT_CONFIRM_MAG = "确认";
	private static final String DEFAULT_CANCEL_MAG = "取消";
	
	private TextView msgView;
	private TextView leftButton;
	private TextView rightButton;
	
	private String message;//提示文字
	private String okMsg = DEFAULT_CONFIRM_MAG;//确认提示text
	private String cancelMag = DEFAULT_CANCEL_MAG;//取消提示text
	
	private View.OnClickListener leftButtonlistener;
	private View.OnClickListener rightButtonlistener;
	
	/**
	 * Only the right button checks this flag; the left button always dismisses.
	 */
	private boolean isToDismiss = true;//确认按钮点击后是否关闭dialog；

	public CommonAlertDialog(Activity activity, String message, String okMsg, String cancelMag, View.OnClickListener leftButtonlistener, View.OnClickListener rightButtonlistener) {
        super(activity);
        // The activity is kept for inflating the layout in onCreate.
        this.activity = activity;
        this.message = message;
        this.okMsg = okMsg;
        this.cancelMag = cancelMag;
        this.leftButtonlistener = leftButtonlistener;
        this.rightButtonlistener = rightButtonlistener;
    }
	
	/**
	 * 提示框，带回调
	 */
	public CommonAlertDialog(Activity activity, String message, String okMsg, View.OnClickListener rightButtonlistener) {
		// The message is shown as the text and okMsg on the right button. A null cancelMag hides
		// the left button.
		this(activity, message, okMsg, null, null, rightButtonlistener);
	}
	
	public CommonAlertDialog(Activity activity, int messageId, String okMsg, View.OnClickListener rightButtonlistener) {
		// The message is resolved from a string resource through the application-wide instance's
		// resources, not the activity's.
		this(activity, QpApp.getInstance().getResources().getString(messageId), okMsg, null, null, rightButtonlistener);
	}

    /**
     * 提示框，带回调.使用默认的取消与确定字段
     */
    public CommonAlertDialog(Activity activity, String message, View.OnClickListener rightButtonlistener) {
    	// Both default labels are passed, so the left button shows 取消 with no listener and only
    	// dismisses the dialog.
    	this(activity, message, DEFAULT_CONFIRM_MAG, DEFAULT_CANCEL_MAG, null, rightButtonlistener);
    }
    
    /**
     * 提示框，带回调.消息为默认确认文字，只显示默认取消文字的右按钮
     */
    public CommonAlertDialog(Activity activity, View.OnClickListener rightButtonlistener) {
    	// The arguments shift by one here: 确认 becomes the message, 取消 the right button label, and
    	// the null cancel label hides the left button.
    	this(activity, DEFAULT_CONFIRM_MAG, DEFAULT_CANCEL_MAG, null, rightButtonlistener);
    }

    /**
     * 提示框，带回调
     */
    public CommonAlertDialog(Activity activity, String message, String okMsg, String cancelMag, View.OnClickListener rightButtonlistener) {
    	this(activity, message, okMsg, cancelMag, null, rightButtonlistener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass middle content is attached to this inflated tree before setContentView, so it
        // is already in place when the dialog appears.
        View mainView = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null); 
        View contentView = getMiddleContentView();
        if (contentView != null) {
            contentView = addMiddleContentView(mainView, contentView);
        }
        setContentView(mainView);
        initUI();
    }
    
    private void initUI() {
    	msgView = (TextView) findViewById(R.id.tv_common_alert_dialog_message);
    	// The message is parsed as HTML, so markup such as <br> is rendered and a literal < or &
    	// must be escaped.
    	msgView.setText(Html.fromHtml(message));
    	
    	leftButton = (TextView) findViewById(R.id.tv_common_alert_dialog_left_button);
    	// TextUtils.isEmpty treats null and "" alike, so either value hides the button.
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
     * 设置确认按钮颜色.
     */
    public void setRightButtonTextColor(int value) {
    	// rightButton is assigned only by initUI during onCreate, so call this after the dialog
    	// has been created, for example after show(). Otherwise it throws a NullPointerException.
    	rightButton.setTextColor(value);
    }
    
    /**
     * 中间部分消息内容.子类可能使用，该方法需覆写
     */
    protected View getMiddleContentView() {
        // Returning null skips the middle container entirely, leaving it untouched.
        return null;
    }
    
    /**
     * 添加消息内容到当前对话框.
     * @param mainView 对话框界面
     * @param middleContentView 中间消息内容
     */
    public View addMiddleContentView(View mainView, View middleContentView) {
        //修改中间提示部分样式
        ViewGroup vgMiddleContent = (ViewGroup) mainView.findViewById(R.id.vg_middle_content);
        // The container is made visible only here, when there is content to place in it.
        vgMiddleContent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vgMiddleContent.addView(middleContentView, lParam);
        return middleContentView;
    }
    
    /**
     * 确认按钮点击后是否关闭dialog
     */
    public void setIsToDismiss(boolean isToDismiss) {
    	this.isToDismiss = isToDismiss;
    }

	@Override
	public void onClick(View view) {
		// Only the two button ids are registered with this listener, and any other id falls
		// through with no action.
		int viewId = view.getId();
		if (viewId == R.id.tv_common_alert_dialog_left_button) {//左按钮
			if (leftButtonlistener != null)
				leftButtonlistener.onClick(view);
			//默认点击取消按钮会关闭对话框.
			dismiss();
		} else if (viewId == R.id.tv_common_alert_dialog_right_button) {//右按钮
			// When isToDismiss is false, the dialog stays open after the listener runs, so the
			// listener must dismiss it if needed.
			if (rightButtonlistener != null)
				rightButtonlistener.onClick(view);
			//默认点击确认按钮，会关闭对话框.
			if (isToDismiss) dismiss();
		}
	}
}
