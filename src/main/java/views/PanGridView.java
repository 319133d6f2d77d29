/*
 * Adds nothing to NoScrollGridView; its two constructors only forward to the matching ones.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvorix.ui_image_chooser_card_2.views.image_grid.NoScrollGridView;

/**
 * 列表行中的图片网格: 高度撑开, 不自己滚动.
 */
public class PanGridView extends NoScrollGridView {

    public PanGridView(Context context) {
        super(context);
    }

    public PanGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
