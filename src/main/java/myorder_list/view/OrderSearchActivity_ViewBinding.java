/*
 * Binds OrderSearchActivity's three @BindView fields and sends clicks on the back and search views
 * to its onClick, as ButterKnife.bind does for that activity. The one-argument constructor binds
 * against the window's decor view, while the two-argument one looks each view up in the given
 * source and fails when a required view is missing. unbind clears the fields and detaches the
 * listeners. It may run only once; a second call throws IllegalStateException.
 */
package myorder_list.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131296418;

  private View view2131297839;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ry_View = Utils.findRequiredViewAsType(source, R.id.rv_results, "field 'ry_View'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.noOrderTip = Utils.findRequiredViewAsType(source, R.id.no_order_tip, "field 'noOrderTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296418 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onClick'");
    view2131297839 = view;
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
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a second unbind fails at the check above.
    this.target = null;

    target.ry_View = null;
    target.editText = null;
    target.noOrderTip = null;

    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131297839.setOnClickListener(null);
    view2131297839 = null;
  }
}
