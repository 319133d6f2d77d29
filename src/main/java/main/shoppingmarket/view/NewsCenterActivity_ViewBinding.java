/*
 * Binds NewsCenterActivity's three annotated views and routes taps on the back button to its
 * onClick. The constructor looks up each view by id and fails if one is missing or has the wrong
 * type. unbind clears those fields and the click listener, and may run only once.
 */
package main.shoppingmarket.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class NewsCenterActivity_ViewBinding implements Unbinder {
  private NewsCenterActivity target;

  /**
   * Held so that unbind can remove the listener from the back button.
   */
  private View view7f090545;

  @UiThread
  public NewsCenterActivity_ViewBinding(NewsCenterActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsCenterActivity_ViewBinding(final NewsCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'recyclerView'", ListView.class);
    target.tvNoNewsTag = Utils.findRequiredViewAsType(source, R.id.tv_no_news_tag, "field 'tvNoNewsTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view7f090545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCenterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tvNoNewsTag = null;

    view7f090545.setOnClickListener(null);
    view7f090545 = null;
  }
}
