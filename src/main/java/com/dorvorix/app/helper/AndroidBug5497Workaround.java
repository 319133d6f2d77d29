/*
 * Listens for global layout on the first child of the activity's content frame. On each pass it
 * sets that child's height to the visible window height when the visible area is much shorter than
 * the root view, or back to match-parent otherwise. The instance stays alive through the listener
 * it registers, so assistActivity returns nothing.
 */
package com.dorvorix.app.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面中 adjustResize 不起作用(Android issue 5497): 软键盘弹出时按可见区域的高度
 * 调整内容视图的高度，让网页的输入框不被键盘挡住
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    /**
     * Must run after the content view is set, since the constructor reads child 0 of
     * android.R.id.content.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The view's own LayoutParams object is kept, so changing its height and calling
        // requestLayout resizes the view.
        mLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Returns early when the height is unchanged; the requestLayout below starts another
        // layout pass, which then ends here.
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // 可见高度比整屏少四分之一以上时认为键盘弹出
        if (fullHeight - usableHeight > fullHeight / 4) {
            mLayoutParams.height = usableHeight;
        } else {
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
