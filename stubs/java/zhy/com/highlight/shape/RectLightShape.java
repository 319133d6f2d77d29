/*
 * Stand-in for the Highlight guide library (zhy.com.highlight): a rectangular cut-out.
 */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        canvas.drawRoundRect(rectF, 6, 6, paint);
    }
}
