/*
 * A Toolbar that shows its title in a child TextView with id toolbar_title instead of the built-in
 * title view, and keeps the text in mTitleText so getTitle returns what setTitle last received.
 * After setting the text, it posts a task to the TextView that pads one side so the gaps on its
 * left and right come out equal.
 */
package com.dorvorix.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvorix.app.im.R;

public class CenterTitleToolbar extends Toolbar {

    private TextView centerTitleTextView;
    private CharSequence mTitleText;

    public CenterTitleToolbar(Context context) {
        super(context);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The child is looked up once and cached. If no child has this id, the text is only stored
        // in mTitleText and nothing is drawn.
        if (centerTitleTextView == null) {
            centerTitleTextView = findViewById(R.id.toolbar_title);
        }
        if (centerTitleTextView != null) {
            centerTitleTextView.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after the TextView has been laid out, so its bounds are real. For
                    // example, with left 100 and a right-hand gap of 40, difference is 60, so the
                    // right padding becomes 60. With left 30 and a gap of 80, difference is -50,
                    // so the left padding becomes 50.
                    int left = centerTitleTextView.getLeft();
                    int right = CenterTitleToolbar.this.getRight();
                    int width = right - centerTitleTextView.getRight();

                    int difference = left - width;
                    if (difference >= 0) {
                        centerTitleTextView.setPadding(0, 0, difference, 0);
                    } else {
                        centerTitleTextView.setPadding(-difference, 0, 0, 0);
                    }
                }
            });
            centerTitleTextView.setText(title);
        }

        // This is stored even when no TextView was found. getTitle returns it instead of Toolbar's
        // own title.
        mTitleText = title;
    }

    @Override
    public CharSequence getTitle() {
        return mTitleText;
    }
}
