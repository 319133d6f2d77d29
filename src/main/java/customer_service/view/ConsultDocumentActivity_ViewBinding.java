/*
 * Connects ConsultDocumentActivity's @BindView fields to views found under the source view. It
 * puts debouncing click listeners on the back, consult and history views, each forwarding to
 * target.onClick. The one-argument constructor searches the window's decor view. unbind() nulls
 * the fields and detaches the listeners, and it may run only once.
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

public class ConsultDocumentActivity_ViewBinding implements Unbinder {
  private ConsultDocumentActivity target;

  /**
   * Each clickable view is kept so unbind() can remove its listener after the target's fields are
   * cleared.
   */
  private View view7f090545;

  private View view7f090121;

  private View view7f090120;

  @UiThread
  public ConsultDocumentActivity_ViewBinding(ConsultDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDocumentActivity_ViewBinding(final ConsultDocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source view or the view has a
    // different type.
    target.adapterItemRecycler = Utils.findRequiredViewAsType(source, R.id.consultdocument_recycler, "field 'adapterItemRecycler'", ExRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.titlebar_back, "field 'iv_back'", ImageView.class);
    view7f090545 = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_middleTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'tv_middleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.consultdocument_normorl, "field 'tv_normorlConsult' and method 'onClick'");
    target.tv_normorlConsult = Utils.castView(view, R.id.consultdocument_normorl, "field 'tv_normorlConsult'", TextView.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consultdocument_history, "field 'tv_historyConsult' and method 'onClick'");
    // Needs no cast because the field is typed as View.
    target.tv_historyConsult = view;
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.historyRedPoint = Utils.findRequiredView(source, R.id.history_red_point, "field 'historyRedPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDocumentActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterItemRecycler = null;
    target.iv_back = null;
    target.tv_middleTitle = null;
    target.tv_normorlConsult = null;
    target.tv_historyConsult = null;
    target.historyRedPoint = null;

    // Removes the listeners, so the views no longer reference the activity through them.
    view7f090545.setOnClickListener(null);
    view7f090545 = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}
