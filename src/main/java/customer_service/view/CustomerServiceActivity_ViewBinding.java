/*
 * Binds the customer service screen's views to the activity's fields through ButterKnife and sends
 * clicks on the back icon, the bottom bar text and the right title to the activity's single
 * onClick. The constructor looks up every view by id, failing if one is missing or of the wrong
 * type, and keeps the three clickable views so unbind can detach their listeners. unbind clears
 * the activity fields and listeners, and a second call throws.
 */
package customer_service.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

import views.recycler.ExRecyclerView;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    private View view7f090545;
    private View view7f090549;
    private View view7f0900d7;

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        // Searches from the window's decor view, so this form only works once setContentView has
        // run on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'mIv_back' and method 'onClick'");
        target.mIv_back = Utils.castView(view, R.id.titlebar_back, "field 'mIv_back'", ImageView.class);
        view7f090545 = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // reaches onClick once; onClick tells the three views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTv_topTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'mTv_topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buttombar_middle_tv, "field 'mTv_buttomTitle' and method 'onClick'");
        target.mTv_buttomTitle = Utils.castView(view, R.id.buttombar_middle_tv, "field 'mTv_buttomTitle'", TextView.class);
        view7f0900d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRv_partsList = Utils.findRequiredViewAsType(source, R.id.iteam_view_ry, "field 'mRv_partsList'", ExRecyclerView.class);
        // This view only feeds onClick and has no activity field, so the reference kept here is
        // the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.titlebar_righttitle, "method 'onClick'");
        view7f090549 = view;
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
        CustomerServiceActivity target = this.target;
        // Nulling target first makes a repeated unbind fail here instead of touching cleared
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv_back = null;
        target.mTv_topTitle = null;
        target.mTv_buttomTitle = null;
        target.mRv_partsList = null;

        view7f090545.setOnClickListener(null);
        view7f090545 = null;
        view7f0900d7.setOnClickListener(null);
        view7f0900d7 = null;
        view7f090549.setOnClickListener(null);
        view7f090549 = null;
    }
}
