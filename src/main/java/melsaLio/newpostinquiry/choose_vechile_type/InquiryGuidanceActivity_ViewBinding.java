/*
 * Connects InquiryGuidanceActivity's fields and click handler to its layout. The constructor finds
 * each required view, casts it into the matching activity field and installs a debounced listener
 * that forwards to the activity's onClick. The same views are kept here so that unbind can detach
 * their listeners and clear the activity fields, which may happen only once.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class InquiryGuidanceActivity_ViewBinding implements Unbinder {
    private InquiryGuidanceActivity target;

    private View ivGuidanceView;
    private View tvSkipView;

    @UiThread
    public InquiryGuidanceActivity_ViewBinding(InquiryGuidanceActivity activity) {
        // With no explicit source, views are looked up under the activity window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public InquiryGuidanceActivity_ViewBinding(InquiryGuidanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from source, and the description text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_inquiry_guidance, "field 'ivGuidance' and method 'onClick'");
        target.ivGuidance = Utils.castView(view, R.id.iv_inquiry_guidance, "field 'ivGuidance'", ImageView.class);
        ivGuidanceView = view;
        // Both listeners forward to the same onClick, which tells the views apart by id; the
        // debouncing base class handles rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip_down, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip_down, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InquiryGuidanceActivity target = this.target;
        // target is nulled below, so a second unbind call fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGuidance = null;
        target.tvSkip = null;

        // Removing the listeners drops the inner classes' reference to the old target from the
        // views.
        ivGuidanceView.setOnClickListener(null);
        ivGuidanceView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
