/*
 * Connects LogisticsInfoActivity's bound fields and click handler to its views. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it. It attaches
 * debounced listeners to the back and see-more views that forward to the activity's onClick.
 * unbind clears those fields and listeners and may run only once.
 */
package norverel.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvorix.app.R;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  /**
   * These two views are kept so unbind can detach the listeners attached to them.
   */
  private View view7f090545;

  private View view7f0902e8;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // The window's decor view is used as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.titlebar_back, "field 'iv_back'", ImageView.class);
    view7f090545 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_middleText = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'tv_middleText'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_logisticsinfo, "field 'tab_layout'", TabLayout.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_logisticsinfo, "field 'vp_pager'", ViewPager.class);
    target.tv_Tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_Tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seemore, "field 'iv_seemore' and method 'onClick'");
    target.iv_seemore = Utils.castView(view, R.id.iv_seemore, "field 'iv_seemore'", LinearLayout.class);
    view7f0902e8 = view;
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
    LogisticsInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_middleText = null;
    target.tab_layout = null;
    target.vp_pager = null;
    target.tv_Tips = null;
    target.iv_seemore = null;

    // Listeners are removed so the views no longer call into the released activity.
    view7f090545.setOnClickListener(null);
    view7f090545 = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
  }
}
