/*
 * Base for dialogs whose layout a subclass supplies through getContentViewId, anchored to the
 * bottom of the screen at full width, with a height taken from getHeight.
 */
package views.ns;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import utilities.DisplayUtil;

/**
 * 自定义Dialog类.
 * <p>内容区域自定义</p>
 */
public abstract class CommonPageDialog extends CommonBaseSafeDialog {
	
    protected CommonPageDialog(Activity context) { 
        super(context); 
    }

    protected CommonPageDialog(Activity context, int theme) { 
        super(context, theme); 
    } 
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = getHeight();
    }
    
    protected int getHeight() {
		// For example, a reported screen height of 1920 gives 1820. Subclasses override this
		// method to change the height.
		return (int) (DisplayUtil.getScreenHeight() - 100.0F);
	}

	protected abstract int getContentViewId();
    
}
