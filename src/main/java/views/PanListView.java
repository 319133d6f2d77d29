/*
 * List view that overrides onMeasure to ask for its full content height under an AT_MOST bound of
 * Integer.MAX_VALUE >> 2, so inside a scrolling parent it shows every row.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动页面或列表行里的 ListView: 不自己滚动, 高度撑开到显示全部的行.
 */
public class PanListView extends ListView {

    public PanListView(Context context) {
        super(context);
    }

    public PanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
