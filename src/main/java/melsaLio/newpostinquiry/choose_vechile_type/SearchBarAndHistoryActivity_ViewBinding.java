/*
 * Connects the views in SearchBarAndHistoryActivity's layout to the activity's fields through
 * Butter Knife's Unbinder contract. The constructor looks up each view by resource id under a root
 * view and writes it straight into the activity's fields, so those fields must not be private.
 * unbind reverses this by nulling the same fields, and it may run only once per binding.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

import views.QpVinEditText;
import views.recycler.ExRecyclerView;

public class SearchBarAndHistoryActivity_ViewBinding implements Unbinder {
  private SearchBarAndHistoryActivity target;

  @UiThread
  public SearchBarAndHistoryActivity_ViewBinding(SearchBarAndHistoryActivity target) {
    // Uses the window's decor view as the root, so the activity must already have set its content
    // view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBarAndHistoryActivity_ViewBinding(SearchBarAndHistoryActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // requested class, so dropping one of these ids from the layout breaks binding.
    target.etVinToSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etVinToSearch'", QpVinEditText.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.ll_vin_edit, "field 'layoutEdit'", LinearLayout.class);
    // goBack is looked up without a type, so it is held as a plain View.
    target.goBack = Utils.findRequiredView(source, R.id.titlebar_back, "field 'goBack'");
    target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'title'", TextView.class);
    target.rvChooseVehicleTypeHistory = Utils.findRequiredViewAsType(source, R.id.rv_choose_vehicle_type_history, "field 'rvChooseVehicleTypeHistory'", ExRecyclerView.class);
    target.vgHistoryTypeChosen = Utils.findRequiredViewAsType(source, R.id.vg_history_type_chosen, "field 'vgHistoryTypeChosen'", LinearLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_btn_vin_camera, "field 'ivScan'", ImageView.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_btn_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.ivClearVinStr = Utils.findRequiredViewAsType(source, R.id.iv_btn_vin_clear, "field 'ivClearVinStr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBarAndHistoryActivity target = this.target;
    // target doubles as the bound flag: a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVinToSearch = null;
    target.layoutEdit = null;
    target.goBack = null;
    target.title = null;
    target.rvChooseVehicleTypeHistory = null;
    target.vgHistoryTypeChosen = null;
    target.ivScan = null;
    target.ivClearHistory = null;
    target.ivClearVinStr = null;
  }
}
