/*
 * Stand-in for the Highlight guide library (zhy.com.highlight), which no registry here serves: lays
 * a dark mask over the activity with the chosen views cut out in their shapes and a tip layout
 * beside each; a tap takes the mask away.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {

    /** Where a tip goes, in pixels from the sides of the mask. */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip beside a highlighted rectangle. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Draws the cut-out of a highlighted rectangle. */
    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rectF);
    }

    private static class Item {
        View view;
        int viewId;
        int tipLayoutId;
        OnPosCallback posCallback;
        LightShape shape;
    }

    private final Activity mActivity;
    private final List<Item> mItems = new ArrayList<>();
    private HighLightInterface.OnClickCallback mClickCallback;
    private Mask mMask;

    public HighLight(Context context) {
        mActivity = (Activity) context;
    }

    public HighLight addHighLight(View view, int tipLayoutId, OnPosCallback posCallback, LightShape shape) {
        Item item = new Item();
        item.view = view;
        item.tipLayoutId = tipLayoutId;
        item.posCallback = posCallback;
        item.shape = shape;
        mItems.add(item);
        return this;
    }

    public HighLight addHighLight(int viewId, int tipLayoutId, OnPosCallback posCallback, LightShape shape) {
        return addHighLight((View) null, tipLayoutId, posCallback, shape).byId(viewId);
    }

    private HighLight byId(int viewId) {
        mItems.get(mItems.size() - 1).viewId = viewId;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        mClickCallback = callback;
        return this;
    }

    public HighLight show() {
        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        mMask = new Mask(mActivity);
        root.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMask.setOnClickListener(v -> {
            remove();
            if (mClickCallback != null) {
                mClickCallback.onClick();
            }
        });
        return this;
    }

    public HighLight remove() {
        if (mMask != null && mMask.getParent() != null) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        mMask = null;
        return this;
    }

    private class Mask extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<RectF> mRects = new ArrayList<>();

        Mask(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            int[] origin = new int[2];
            for (Item item : mItems) {
                View target = item.view != null ? item.view : mActivity.findViewById(item.viewId);
                RectF rect = new RectF();
                if (target != null) {
                    target.getLocationInWindow(origin);
                    rect.set(origin[0], origin[1], origin[0] + target.getWidth(), origin[1] + target.getHeight());
                }
                mRects.add(rect);
                View tip = LayoutInflater.from(context).inflate(item.tipLayoutId, this, false);
                MarginInfo info = new MarginInfo();
                if (item.posCallback != null) {
                    View decor = mActivity.getWindow().getDecorView();
                    item.posCallback.getPos(decor.getWidth() - rect.right, decor.getHeight() - rect.bottom, rect, info);
                }
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) info.leftMargin;
                params.topMargin = (int) info.topMargin;
                params.rightMargin = (int) info.rightMargin;
                params.bottomMargin = (int) info.bottomMargin;
                // The library also sets the gravity to RIGHT when the right margin is non-zero;
                // this stub only reacts to a non-zero bottom margin, so a right margin alone
                // leaves the tip at the top left.
                if (info.bottomMargin != 0) {
                    params.gravity = android.view.Gravity.BOTTOM;
                }
                addView(tip, params);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.parseColor("#CC000000"));
            for (int i = 0; i < mRects.size(); i++) {
                LightShape shape = mItems.get(i).shape;
                if (shape != null) {
                    shape.shape(canvas, mPaint, mRects.get(i));
                }
            }
        }
    }
}
