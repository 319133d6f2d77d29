/*
 * Binds NsWebViewActivity's annotated fields to views in the activity's window and attaches click
 * handlers for the close button and the error layout through ButterKnife's helper methods. The
 * constructor looks each view up by id and fails when one is missing or has the wrong type. unbind
 * reverses this by clearing every field and both click listeners. The two clickable views are kept
 * in fields so that their listeners can be removed later.
 */
package views.ns.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class NsWebViewActivity_ViewBinding implements Unbinder {
  private NsWebViewActivity target;

  private View view7f0a0783;

  private View view7f0a0966;

  @UiThread
  public NsWebViewActivity_ViewBinding(NsWebViewActivity target) {
    // Uses the window's decor view as the root so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NsWebViewActivity_ViewBinding(final NsWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", NsWebView.class);
    target.tvBtnReconnect = Utils.findRequiredViewAsType(source, R.id.tv_btn_webview_reconnect, "field 'tvBtnReconnect'", TextView.class);
    // The close view is looked up once and used both for the field and for its click listener.
    view = Utils.findRequiredView(source, R.id.view_topbar_close, "field 'topbarClose' and method 'onClick'");
    target.topbarClose = Utils.castView(view, R.id.view_topbar_close, "field 'topbarClose'", ImageView.class);
    view7f0a0783 = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.webActionBar = Utils.findRequiredView(source, R.id.web_actionbar, "field 'webActionBar'");
    target.topbarBack = Utils.findRequiredViewAsType(source, R.id.view_topbar_back, "field 'topbarBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.webview_error, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.webview_error, "field 'errorLayout'", LinearLayout.class);
    view7f0a0966 = view;
    // The clicked view is passed on so onClick(View) can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoNet = Utils.findRequiredViewAsType(source, R.id.have_no_net, "field 'ivNoNet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NsWebViewActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvBtnReconnect = null;
    target.topbarClose = null;
    target.webActionBar = null;
    target.topbarBack = null;
    target.errorLayout = null;
    target.ivNoNet = null;

    // Listeners are removed so the views no longer reference the activity through these handlers.
    view7f0a0783.setOnClickListener(null);
    view7f0a0783 = null;
    view7f0a0966.setOnClickListener(null);
    view7f0a0966 = null;
  }
}
