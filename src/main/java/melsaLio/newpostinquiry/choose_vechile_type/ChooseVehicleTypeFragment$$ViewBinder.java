package melsaLio.newpostinquiry.choose_vechile_type;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvorix.app.R;

public class ChooseVehicleTypeFragment$$ViewBinder<T extends melsaLio.newpostinquiry.choose_vechile_type.ChooseVehicleTypeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, so every id here must exist in
        // fragment_choose_vehicle_type. The description string names the field in that error.
        view = finder.findRequiredView(source, R.id.et_vin_to_search, "field 'etVinToSearch'");
        target.etVinToSearch = finder.castView(view, R.id.et_vin_to_search, "field 'etVinToSearch'");
        view = finder.findRequiredView(source, R.id.btn_search_vin, "field 'btnSearchVin' and method 'onClick'");
        target.btnSearchVin = finder.castView(view, R.id.btn_search_vin, "field 'btnSearchVin'");
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not start a
        // search or navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                // All ten clickable views share the fragment's onClick, which dispatches on the
                // view id. A new clickable id needs both a listener here and a case there.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn_choose_type_manual, "field 'tvBtnChooseTypeManual' and method 'onClick'");
        target.tvBtnChooseTypeManual = finder.castView(view, R.id.tv_btn_choose_type_manual, "field 'tvBtnChooseTypeManual'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_btn_clear_history, "field 'ivBtnDelHistory' and method 'onClick'");
        target.ivBtnDelHistory = finder.castView(view, R.id.iv_btn_clear_history, "field 'ivBtnDelHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Views without a listener are only looked up and cast to the field's type.
        view = finder.findRequiredView(source, R.id.rv_choose_vehicle_type_history, "field 'rvChooseVehicleTypeHistory'");
        target.rvChooseVehicleTypeHistory = finder.castView(view, R.id.rv_choose_vehicle_type_history, "field 'rvChooseVehicleTypeHistory'");
        view = finder.findRequiredView(source, R.id.vg_btn_add_pairs, "field 'vgBtnAddPairs' and method 'onClick'");
        target.vgBtnAddPairs = finder.castView(view, R.id.vg_btn_add_pairs, "field 'vgBtnAddPairs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_car_type_sale_name, "field 'tvCarTypeChosenSaleName'");
        target.tvCarTypeChosenSaleName = finder.castView(view, R.id.tv_car_type_sale_name, "field 'tvCarTypeChosenSaleName'");
        view = finder.findRequiredView(source, R.id.tv_btn_not_need_invoice, "field 'tvBtnNotNeedInvoice' and method 'onClick'");
        target.tvBtnNotNeedInvoice = finder.castView(view, R.id.tv_btn_not_need_invoice, "field 'tvBtnNotNeedInvoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn_need_invoice, "field 'tvBtnNeedInvoice' and method 'onClick'");
        target.tvBtnNeedInvoice = finder.castView(view, R.id.tv_btn_need_invoice, "field 'tvBtnNeedInvoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn_value_added_tax_invoice, "field 'tvBtnValueAddedTaxInvoice' and method 'onClick'");
        target.tvBtnValueAddedTaxInvoice = finder.castView(view, R.id.tv_btn_value_added_tax_invoice, "field 'tvBtnValueAddedTaxInvoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vg_car_type_chosen, "field 'vgCarTypeChosen'");
        target.vgCarTypeChosen = finder.castView(view, R.id.vg_car_type_chosen, "field 'vgCarTypeChosen'");
        view = finder.findRequiredView(source, R.id.vg_history_type_chosen, "field 'vgHistoryTypeChosen'");
        target.vgHistoryTypeChosen = finder.castView(view, R.id.vg_history_type_chosen, "field 'vgHistoryTypeChosen'");
        view = finder.findRequiredView(source, R.id.iv_ming_pai, "field 'ivMingPai'");
        target.ivMingPai = finder.castView(view, R.id.iv_ming_pai, "field 'ivMingPai'");
        view = finder.findRequiredView(source, R.id.iv_che_tou, "field 'ivCheTou'");
        target.ivCheTou = finder.castView(view, R.id.iv_che_tou, "field 'ivCheTou'");
        view = finder.findRequiredView(source, R.id.iv_che_wei, "field 'ivCheWei'");
        target.ivCheWei = finder.castView(view, R.id.iv_che_wei, "field 'ivCheWei'");
        view = finder.findRequiredView(source, R.id.vg_result_images_block, "field 'vgResultImagesBlock'");
        target.vgResultImagesBlock = finder.castView(view, R.id.vg_result_images_block, "field 'vgResultImagesBlock'");
        view = finder.findRequiredView(source, R.id.tv_ming_pai, "field 'tvMingPai'");
        target.tvMingPai = finder.castView(view, R.id.tv_ming_pai, "field 'tvMingPai'");
        view = finder.findRequiredView(source, R.id.tv_che_tou, "field 'tvCheTou'");
        target.tvCheTou = finder.castView(view, R.id.tv_che_tou, "field 'tvCheTou'");
        view = finder.findRequiredView(source, R.id.tv_che_wei, "field 'tvCheWei'");
        target.tvCheWei = finder.castView(view, R.id.tv_che_wei, "field 'tvCheWei'");
        view = finder.findRequiredView(source, R.id.tv_btn_not_incident_order, "field 'tvBtnNotIncidentOrder' and method 'onClick'");
        target.tvBtnNotIncidentOrder = finder.castView(view, R.id.tv_btn_not_incident_order, "field 'tvBtnNotIncidentOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn_incident_order_da_di, "field 'tvBtnIncidentOrderDaDi' and method 'onClick'");
        target.tvBtnIncidentOrderDaDi = finder.castView(view, R.id.tv_btn_incident_order_da_di, "field 'tvBtnIncidentOrderDaDi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_btn_other_incident_order, "field 'tvBtnOtherIncidentOrder' and method 'onClick'");
        target.tvBtnOtherIncidentOrder = finder.castView(view, R.id.tv_btn_other_incident_order, "field 'tvBtnOtherIncidentOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The plate field and its container are bound without listeners. The fragment reads the
        // text and toggles the container itself.
        view = finder.findRequiredView(source, R.id.et_car_license_number, "field 'etCarLicenseNumber'");
        target.etCarLicenseNumber = finder.castView(view, R.id.et_car_license_number, "field 'etCarLicenseNumber'");
        view = finder.findRequiredView(source, R.id.vg_car_license_number, "field 'vgCarNumber'");
        target.vgCarNumber = finder.castView(view, R.id.vg_car_license_number, "field 'vgCarNumber'");
        view = finder.findRequiredView(source, R.id.gv_images, "field 'gvImages'");
        target.gvImages = finder.castView(view, R.id.gv_images, "field 'gvImages'");
    }

    /**
     * Sets every bound field to null so the fragment keeps no views after its view is destroyed.
     * Code that may run later, such as bus or presenter callbacks, must check these fields for
     * null first. Any field added in bind needs a matching line here.
     */
    @Override public void unbind(T target) {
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
