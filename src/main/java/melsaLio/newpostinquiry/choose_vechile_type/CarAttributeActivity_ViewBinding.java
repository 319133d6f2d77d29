/*
 * ButterKnife binding for CarAttributeActivity, created by ButterKnife.bind. It finds the
 * annotated views under the window's decor view and assigns them to the activity's fields. It also
 * routes clicks on submit, reset and back to the activity's onClick. unbind clears those fields
 * and listeners and may run only once.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class CarAttributeActivity_ViewBinding implements Unbinder {
    private CarAttributeActivity target;

    /**
     * Keeps the clicked views so unbind can remove their listeners.
     */
    private View view7f0905ad;
    private View view7f0900bb;
    private View view7f090545;

    @UiThread
    public CarAttributeActivity_ViewBinding(CarAttributeActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarAttributeActivity_ViewBinding(final CarAttributeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'tvSubmit'", TextView.class);
        view7f0905ad = view;
        // DebouncingOnClickListener drops clicks that arrive together before the main thread moves
        // on, so such a burst calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.questionsLayout = Utils.findRequiredViewAsType(source, R.id.layout_questions, "field 'questionsLayout'", LinearLayout.class);
        target.layoutConfirmedCar = Utils.findRequiredViewAsType(source, R.id.layout_car_type_confirmed, "field 'layoutConfirmedCar'", LinearLayout.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type_id, "field 'tvCarType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_reset_data, "field 'btn' and method 'onClick'");
        target.btn = Utils.castView(view, R.id.bt_reset_data, "field 'btn'", Button.class);
        view7f0900bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button only gets a listener, because the activity declares no field for it.
        view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        view7f090545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarAttributeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubmit = null;
        target.questionsLayout = null;
        target.layoutConfirmedCar = null;
        target.tvCarType = null;
        target.btn = null;

        // Detaching the listeners stops the views from referencing the activity.
        view7f0905ad.setOnClickListener(null);
        view7f0905ad = null;
        view7f0900bb.setOnClickListener(null);
        view7f0900bb = null;
        view7f090545.setOnClickListener(null);
        view7f090545 = null;
    }
}
