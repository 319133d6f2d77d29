/*
 * Grid that ignores its parent's height limit and measures against an AT_MOST bound so large that
 * every row is laid out, which leaves the grid nothing to scroll.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动页面里的 GridView: 不自己滚动, 高度撑开到显示全部的格子.
 */
public class PGridView extends GridView {

    public PGridView(Context context) {
        super(context);
    }

    public PGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
