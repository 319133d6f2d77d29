/*
 * Binds NewsDetailActivity's text view and routes back-button taps to its onClick. The constructor
 * fails if either view is missing or the text view has the wrong type. unbind clears the field and
 * the listener, and throws if called twice.
 */
package main.shoppingmarket.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View view7f090545;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Looks up the views in the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view7f090545 = view;
    // DebouncingOnClickListener passes each accepted tap on through doClick, so onClick receives
    // the tapped view.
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
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    view7f090545.setOnClickListener(null);
    view7f090545 = null;
  }
}
