/*
 * Looks up the views of FinishHelpSearchActivity under a root view, assigns them to its fields and
 * routes clicks on three of them to its onClick. The constructor does all binding in one pass.
 * unbind reverses it by clearing the fields and detaching the listeners. The three stored views
 * exist only so that unbind can reach the views whose listeners it must remove.
 */
package lorvavex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class FinishHelpSearchActivity_ViewBinding implements Unbinder {
    private FinishHelpSearchActivity target;

    /**
     * These keep the views that got click listeners. unbind needs them, because the target's
     * fields are nulled before the listeners are removed.
     */
    private View view2131297605;
    private View view2131296744;
    private View view2131296743;

    @UiThread
    public FinishHelpSearchActivity_ViewBinding(FinishHelpSearchActivity target) {
        // The window's decor view is the root, so every view in the activity's content can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinishHelpSearchActivity_ViewBinding(final FinishHelpSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // is used in that error message.
        view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'tv_back' and method 'onClick'");
        target.tv_back = Utils.castView(view, R.id.titlebar_back, "field 'tv_back'", ImageView.class);
        view2131297605 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // screens. It forwards the click to the activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no click handler, so they are only looked up and cast to the field's
        // type.
        target.tv_middleText = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'tv_middleText'", TextView.class);
        target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.finishpostinquiry_orderid, "field 'tv_orderId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finishpostinquiry_lookorder, "field 'tv_loockOrder' and method 'onClick'");
        target.tv_loockOrder = Utils.castView(view, R.id.finishpostinquiry_lookorder, "field 'tv_loockOrder'", TextView.class);
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finishpostinquiry_back, "field 'tv_back2Main' and method 'onClick'");
        target.tv_back2Main = Utils.castView(view, R.id.finishpostinquiry_back, "field 'tv_back2Main'", TextView.class);
        view2131296743 = view;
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
        FinishHelpSearchActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so even a partial failure below leaves later calls failing
        // fast.
        this.target = null;

        target.tv_back = null;
        target.tv_middleText = null;
        target.tv_orderId = null;
        target.tv_loockOrder = null;
        target.tv_back2Main = null;

        // The listeners are removed because each anonymous listener holds the activity as target.
        view2131297605.setOnClickListener(null);
        view2131297605 = null;
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296743.setOnClickListener(null);
        view2131296743 = null;
    }
}
