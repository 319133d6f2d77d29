/*
 * Stand-in for the Highlight guide library (zhy.com.highlight): the tip below the highlight.
 */
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback extends OnBaseCallback {

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.topMargin = rectF.bottom + offset;
    }
}
