/*
 * Dialog that lists candidate car types found for a VIN and lets the user pick one. The display
 * list and the data list are separate but share indexes. A row tap marks that row selected and
 * remembers the data entry at the same position. Submit passes the VIN and the chosen entry to the
 * presenter's getBrandId and dismisses; with no choice it only shows a toast.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvorix.app.R;
import views.ns.CommonBaseSafeDialog;

import java.util.List;

import model.GetCarTypeInfosByVinResultDO;

import melsaLio.newpostinquiry.adapter.ChooseCarTypeAdapter;
import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;

import utilities.ToastUtil;

import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class ChooseCarTypeDialog extends CommonBaseSafeDialog {

    private ChooseCarTypeAdapter mCarTypeAdapter;
    private ChooseCarTypeContact.Presenter mPresenter;
    private TextView btnsubmit;
    private ExRecyclerView rvcartype;
    /**
     * Row view models whose selected flags decide which row is drawn as chosen.
     */
    private List<CarTypeToChooseVo> mCarTypeToChooseVos;
    /**
     * Must be in the same order as mCarTypeToChooseVos, since a row position indexes both lists.
     */
    private List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> mGetVinCodeDatas;
    /**
     * Null until the user taps a row; submit will not proceed while it is null.
     */
    private GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean theVinCodeDataChosen;
    private String carVin;

    public ChooseCarTypeDialog(Activity activity, ChooseCarTypeContact.Presenter presenter,
             List<CarTypeToChooseVo> carTypeToChooseVos, List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> getVinCodeDatas,String vincode) {
        super(activity);
        mCarTypeAdapter = new ChooseCarTypeAdapter(activity);
        mPresenter = presenter;
        mCarTypeToChooseVos = carTypeToChooseVos;
        mGetVinCodeDatas = getVinCodeDatas;
        carVin=vincode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_car_type_by_vin_search);
        btnsubmit = this.findViewById(R.id.btn_submit);
        rvcartype = this.findViewById(R.id.rv_car_type);
        // A one-column vertical staggered grid, which lays rows out as a plain vertical list.
        rvcartype.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mCarTypeAdapter.setData(mCarTypeToChooseVos);
        rvcartype.setOnItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder itemHolder, int position) {
                theVinCodeDataChosen = mGetVinCodeDatas.get(position);
                // Clears every flag before setting the tapped one, so exactly one row is selected.
                for (CarTypeToChooseVo vo : mCarTypeToChooseVos) {
                    vo.setSelected(false);
                }
                mCarTypeToChooseVos.get(position).setSelected(true);
                // Refreshes all rows so the previously selected row is redrawn as unselected.
                mCarTypeAdapter.notifyItemRangeChanged(0, mCarTypeToChooseVos.size());
            }
        });
        rvcartype.setAdapter(mCarTypeAdapter);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (theVinCodeDataChosen != null) {
                    // Hands the VIN and the chosen type to the presenter, then closes the dialog.
                    mPresenter.getBrandId(carVin,theVinCodeDataChosen);
                    ChooseCarTypeDialog.this.dismiss();
                } else {
                    ToastUtil.showShort("请选择一种车型");
                }
            }
        });
    }


    @Override
    public void show() {
        super.show();
    }

}
