/*
 * Binds the views of the vehicle type chooser layout to fields of ChooseVehicleTypeFragment and
 * routes taps to its onClick. The constructor does all the work: for each id it looks the view up
 * in source, casts it to the field's declared type and assigns it, and for clickable ids it also
 * installs a listener. unbind reverses the field assignments. It nulls target before anything
 * else, so a second call fails with a NullPointerException; call it once, after the fragment no
 * longer needs its views.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;
import views.ClearEditText;
import views.recycler.ExRecyclerView;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.NoScrollGridView;

public class ChooseVehicleTypeFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the fragment's fields; unbind clears it, so afterwards the
     * binding holds no reference to the fragment.
     */
    private ChooseVehicleTypeFragment target;

    /**
     * source must be the inflated layout root, or any view that contains all 25 ids below, because
     * every lookup starts from it.
     */
    public ChooseVehicleTypeFragment_ViewBinding(final ChooseVehicleTypeFragment target, View source) {
        this.target = target;
        // One scratch variable serves each lookup in turn. After a cast it still points at the
        // view just bound, which is why setOnClickListener on it lands on that same view.
        View view;
        // findRequiredView throws if the layout lacks the id, so every id here must exist in
        // fragment_choose_vehicle_type. The description string names the field in that error.
        view = Utils.findRequiredView(source, R.id.et_vin_to_search, "field 'etVinToSearch'");
        // castView throws if the view is not an instance of the class given. If the layout
        // declared et_vin_to_search as a plain EditText, casting to ClearEditText would fail at
        // bind time.
        target.etVinToSearch = Utils.castView(view, R.id.et_vin_to_search, "field 'etVinToSearch'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search_vin, "field 'btnSearchVin' and method 'onClick'");
        target.btnSearchVin = Utils.castView(view, R.id.btn_search_vin, "field 'btnSearchVin'", Button.class);
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not start a
        // search or navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // p0 is the view that was tapped, passed on unchanged so the fragment can tell the
            // buttons apart by id.
            @Override public void doClick(
                    View p0
            ) {
                // All ten clickable views share the fragment's onClick, which dispatches on the
                // view id. A new clickable id needs both a listener here and a case there.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_choose_type_manual, "field 'tvBtnChooseTypeManual' and method 'onClick'");
        target.tvBtnChooseTypeManual = Utils.castView(view, R.id.tv_btn_choose_type_manual, "field 'tvBtnChooseTypeManual'", TextView.class);
        // In ButterKnife the debounce flag is shared by every DebouncingOnClickListener, so within
        // the same frame a tap on a second button is also dropped, not only a repeat on the first
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The id is iv_btn_clear_history, but the field is ivBtnDelHistory. The description
        // strings name the field, so a bind error reports ivBtnDelHistory.
        view = Utils.findRequiredView(source, R.id.iv_btn_clear_history, "field 'ivBtnDelHistory' and method 'onClick'");
        target.ivBtnDelHistory = Utils.castView(view, R.id.iv_btn_clear_history, "field 'ivBtnDelHistory'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Views without a listener are only looked up and cast to the field's type.
        view = Utils.findRequiredView(source, R.id.rv_choose_vehicle_type_history, "field 'rvChooseVehicleTypeHistory'");
        // The cast requires ExRecyclerView or a subclass at this id; a plain RecyclerView in the
        // layout would fail the cast.
        target.rvChooseVehicleTypeHistory = Utils.castView(view, R.id.rv_choose_vehicle_type_history, "field 'rvChooseVehicleTypeHistory'", ExRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.vg_btn_add_pairs, "field 'vgBtnAddPairs' and method 'onClick'");
        // The FrameLayout container itself takes the listener, so a tap anywhere inside its bounds
        // reaches onClick with this container as p0.
        target.vgBtnAddPairs = Utils.castView(view, R.id.vg_btn_add_pairs, "field 'vgBtnAddPairs'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The id tv_car_type_sale_name maps to the field tvCarTypeChosenSaleName. Renaming either
        // side means changing both the id and the description string here.
        view = Utils.findRequiredView(source, R.id.tv_car_type_sale_name, "field 'tvCarTypeChosenSaleName'");
        target.tvCarTypeChosenSaleName = Utils.castView(view, R.id.tv_car_type_sale_name, "field 'tvCarTypeChosenSaleName'", TextView.class);
        // The three invoice choices each get their own listener instance but the same
        // target.onClick, so it must tell them apart by the ids tv_btn_not_need_invoice,
        // tv_btn_need_invoice and tv_btn_value_added_tax_invoice.
        view = Utils.findRequiredView(source, R.id.tv_btn_not_need_invoice, "field 'tvBtnNotNeedInvoice' and method 'onClick'");
        target.tvBtnNotNeedInvoice = Utils.castView(view, R.id.tv_btn_not_need_invoice, "field 'tvBtnNotNeedInvoice'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_need_invoice, "field 'tvBtnNeedInvoice' and method 'onClick'");
        target.tvBtnNeedInvoice = Utils.castView(view, R.id.tv_btn_need_invoice, "field 'tvBtnNeedInvoice'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_value_added_tax_invoice, "field 'tvBtnValueAddedTaxInvoice' and method 'onClick'");
        target.tvBtnValueAddedTaxInvoice = Utils.castView(view, R.id.tv_btn_value_added_tax_invoice, "field 'tvBtnValueAddedTaxInvoice'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Both LinearLayouts are bound only as fields, with no listener, so taps on them reach
        // onClick only through clickable children bound elsewhere.
        view = Utils.findRequiredView(source, R.id.vg_car_type_chosen, "field 'vgCarTypeChosen'");
        target.vgCarTypeChosen = Utils.castView(view, R.id.vg_car_type_chosen, "field 'vgCarTypeChosen'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.vg_history_type_chosen, "field 'vgHistoryTypeChosen'");
        target.vgHistoryTypeChosen = Utils.castView(view, R.id.vg_history_type_chosen, "field 'vgHistoryTypeChosen'", LinearLayout.class);
        // The three image views and, further down, the three text views come in pairs that share
        // an id suffix (ming_pai, che_tou, che_wei), with the result block container bound between
        // them.
        view = Utils.findRequiredView(source, R.id.iv_ming_pai, "field 'ivMingPai'");
        target.ivMingPai = Utils.castView(view, R.id.iv_ming_pai, "field 'ivMingPai'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_che_tou, "field 'ivCheTou'");
        target.ivCheTou = Utils.castView(view, R.id.iv_che_tou, "field 'ivCheTou'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_che_wei, "field 'ivCheWei'");
        target.ivCheWei = Utils.castView(view, R.id.iv_che_wei, "field 'ivCheWei'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.vg_result_images_block, "field 'vgResultImagesBlock'");
        target.vgResultImagesBlock = Utils.castView(view, R.id.vg_result_images_block, "field 'vgResultImagesBlock'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ming_pai, "field 'tvMingPai'");
        target.tvMingPai = Utils.castView(view, R.id.tv_ming_pai, "field 'tvMingPai'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_che_tou, "field 'tvCheTou'");
        target.tvCheTou = Utils.castView(view, R.id.tv_che_tou, "field 'tvCheTou'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_che_wei, "field 'tvCheWei'");
        target.tvCheWei = Utils.castView(view, R.id.tv_che_wei, "field 'tvCheWei'", TextView.class);
        // Three more clickable choices follow, and each adds a case the fragment's onClick has to
        // handle: tv_btn_not_incident_order, tv_btn_incident_order_da_di and
        // tv_btn_other_incident_order.
        view = Utils.findRequiredView(source, R.id.tv_btn_not_incident_order, "field 'tvBtnNotIncidentOrder' and method 'onClick'");
        target.tvBtnNotIncidentOrder = Utils.castView(view, R.id.tv_btn_not_incident_order, "field 'tvBtnNotIncidentOrder'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_incident_order_da_di, "field 'tvBtnIncidentOrderDaDi' and method 'onClick'");
        target.tvBtnIncidentOrderDaDi = Utils.castView(view, R.id.tv_btn_incident_order_da_di, "field 'tvBtnIncidentOrderDaDi'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_other_incident_order, "field 'tvBtnOtherIncidentOrder' and method 'onClick'");
        target.tvBtnOtherIncidentOrder = Utils.castView(view, R.id.tv_btn_other_incident_order, "field 'tvBtnOtherIncidentOrder'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The plate field and its container are bound without listeners. The fragment reads the
        // text and toggles the container itself.
        view = Utils.findRequiredView(source, R.id.et_car_license_number, "field 'etCarLicenseNumber'");
        target.etCarLicenseNumber = Utils.castView(view, R.id.et_car_license_number, "field 'etCarLicenseNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.vg_car_license_number, "field 'vgCarNumber'");
        // The cast is only to ViewGroup, so any container class at vg_car_license_number passes,
        // and the fragment sees no layout-specific methods through this field.
        target.vgCarNumber = Utils.castView(view, R.id.vg_car_license_number, "field 'vgCarNumber'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.gv_images, "field 'gvImages'");
        // gvImages is typed NoScrollGridView from the image chooser module, so that view class
        // must be the one declared for gv_images.
        target.gvImages = Utils.castView(view, R.id.gv_images, "field 'gvImages'", NoScrollGridView.class);
    }

    /**
     * Sets every bound field to null so the fragment keeps no views after its view is destroyed.
     * Code that may run later, such as bus or presenter callbacks, must check these fields for
     * null first. Any field added in bind needs a matching line here.
     */
    @Override public void unbind() {
        // A local copy is taken before the field is cleared, so the lines below still reach the
        // fragment after this binding has let go of it.
        ChooseVehicleTypeFragment target = this.target;
        this.target = null;
        // These lines clear the same 25 fields, in the same order, that the constructor assigns;
        // the listeners set on the views are not removed here.
        target.etVinToSearch = null;
        target.btnSearchVin = null;
        target.tvBtnChooseTypeManual = null;
        target.ivBtnDelHistory = null;
        target.rvChooseVehicleTypeHistory = null;
        target.vgBtnAddPairs = null;
        target.tvCarTypeChosenSaleName = null;
        target.tvBtnNotNeedInvoice = null;
        target.tvBtnNeedInvoice = null;
        target.tvBtnValueAddedTaxInvoice = null;
        target.vgCarTypeChosen = null;
        target.vgHistoryTypeChosen = null;
        target.ivMingPai = null;
        target.ivCheTou = null;
        target.ivCheWei = null;
        target.vgResultImagesBlock = null;
        target.tvMingPai = null;
        target.tvCheTou = null;
        target.tvCheWei = null;
        target.tvBtnNotIncidentOrder = null;
        target.tvBtnIncidentOrderDaDi = null;
        target.tvBtnOtherIncidentOrder = null;
        target.etCarLicenseNumber = null;
        target.vgCarNumber = null;
        target.gvImages = null;
    }
}
