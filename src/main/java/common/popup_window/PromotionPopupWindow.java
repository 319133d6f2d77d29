/*
 * Popup shown over a dimmed activity and sized as a fraction of the screen width. Its factory
 * methods also keep the latest window in a static field. Showing lowers the activity background
 * alpha to 0.4 and dismiss restores it to 1.0, so each show should end in a dismiss.
 */
package common.popup_window;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.orhanobut.logger.Logger;

import common.utils.WindowUtils;

import utilities.DisplayUtil;

public class PromotionPopupWindow extends PopupWindow {

    private static PromotionPopupWindow instance;
    private Activity mActivity;

    public static PromotionPopupWindow newInstance(Activity activity, View contentView) {
        // Width is three quarters of the screen, so 1080 px gives 810. Height wraps the content.
        int width = DisplayUtil.getScreenWidth() * 3 / 4;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        instance = new PromotionPopupWindow(activity, contentView, width, height, true);
        return instance;
    }

    public static PromotionPopupWindow newInstance818(Activity activity, View contentView) {
        // Width here is one quarter of the screen, so 1080 px gives 270.
        int width = DisplayUtil.getScreenWidth() * 1 / 4;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        instance = new PromotionPopupWindow(activity, contentView, width, height, true);
        return instance;
    }

    public PromotionPopupWindow(Activity mActivity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // Together with focusable, this lets a touch outside the popup dismiss it, which runs the
        // overridden dismiss and undims the activity.
        setOutsideTouchable(true);
        this.mActivity = mActivity;
    }

    @Override
    public void dismiss() {
        // Undims before the window goes away so the activity never stays at 0.4 alpha.
        WindowUtils.backgroundAlpha(mActivity, 1.0f);
        super.dismiss();
    }

    public void showOnScreenMiddle(View parent) {
        if (parent != null) {
            Logger.d("");
            WindowUtils.backgroundAlpha(mActivity, 0.4f);
            try {
                showAtLocation(parent, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                WindowUtils.backgroundAlpha(mActivity, 1.0f);
            }
        }
    }

    public void showOnScreenBottom(View parent) {
        if (parent != null) {
            Logger.d("");
            WindowUtils.backgroundAlpha(mActivity, 0.4f);
            try {
                instance.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                WindowUtils.backgroundAlpha(mActivity, 1.0f);
            }
        }
    }

    public void showOn818(View parent) {
        Logger.d("");
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();

        // Offsets the popup from the bottom-start corner by seven eighths of the width and one
        // eighth of the height. On a 1080x1920 screen that gives x 945 and y 240.
        instance.showAtLocation(parent, Gravity.START | Gravity.BOTTOM, screenWidth * 7 / 8, screenHeight * 1 / 8);
    }
}
