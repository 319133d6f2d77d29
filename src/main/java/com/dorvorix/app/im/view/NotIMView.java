/*
 * A LinearLayout that, in every constructor, inflates view_not_im and adds it as a child. The view
 * has no behaviour beyond showing that layout.
 */
package com.dorvorix.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvorix.app.im.R;

public class NotIMView extends LinearLayout {
    public NotIMView(Context context) {
        super(context,null);
        initView();
    }

    public NotIMView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        initView();
    }

    public NotIMView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false, so the layout's root is attached by the addView call that follows
        // and keeps its own layout params.
        View view = inflater.inflate(R.layout.view_not_im, this, false);
        addView(view);

    }
}
