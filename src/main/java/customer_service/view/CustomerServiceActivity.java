/*
 * Lets the user pick one JxinInquriy from the serializable "JXIN_LIST" extra and then open a
 * web-socket page for it. Tapping a row toggles that row and clears all the others, and the
 * adapter redraws the check marks. The bottom button finds the selected item and builds its
 * dispatcher URL with CompanyApi.JI_XIN_DISPATCHER. If no item is selected, it shows a tip dialog
 * instead.
 */
package customer_service.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customer_service.adapter.ConsultPartsAdapter;

import java.util.ArrayList;

import model.JxinInquriy;

import utilities.QpNavigateUtil;

import views.TipsDialog;
import views.recycler.ExCommonAdapter;
import views.recycler.ExRecyclerView;
import views.recycler.ExViewHolder;

public class CustomerServiceActivity extends QpBaseActivity {

    @BindView(R.id.iteam_view_ry)
    ExRecyclerView mRv_partsList;
    @BindView(R.id.buttombar_middle_tv)
    TextView mTv_buttomTitle;
    @BindView(R.id.titlebar_middle)
    TextView mTv_topTitle;
    @BindView(R.id.titlebar_back)
    ImageView mIv_back;
    private ArrayList<JxinInquriy> mJxinInquriyList;
    private ConsultPartsAdapter mConsultPartsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodcustomerservice);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTv_topTitle.setText("联系客服");
        mTv_buttomTitle.setText("立刻咨询");
        // The caller must supply an ArrayList<JxinInquriy> under "JXIN_LIST". Both loops below
        // iterate this list without a null check.
        mJxinInquriyList = (ArrayList<JxinInquriy>) getIntent().getSerializableExtra("JXIN_LIST");
        mConsultPartsAdapter = new ConsultPartsAdapter(this);
        mConsultPartsAdapter.addData(mJxinInquriyList);
        mRv_partsList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRv_partsList.setAdapter(mConsultPartsAdapter);
        mConsultPartsAdapter.setOnAdapterItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                changeCheckBoxState(position);
            }
        });
    }

    /**
     * 单选:切换点击项的选中状态,其余项取消选中
     *
     * @param position
     */
    private void changeCheckBoxState(int position) {
        // Example: A is selected and the user taps B, so A becomes false and B true. Tapping B
        // again clears it, leaving nothing selected.
        for (int i = 0; i < mJxinInquriyList.size(); i++) {
            if (i != position) {
                mJxinInquriyList.get(i).setIschoice(false);
            } else {
                if (mJxinInquriyList.get(i).ischoice()) {
                    mJxinInquriyList.get(i).setIschoice(false);
                } else {
                    mJxinInquriyList.get(i).setIschoice(true);
                }
            }
        }
        // A full refresh is needed because up to two rows change.
        mConsultPartsAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.titlebar_back, R.id.buttombar_middle_tv, R.id.titlebar_righttitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.buttombar_middle_tv:
                go2InitActivity();
                break;
            default:
                break;
        }
    }
    private void go2InitActivity() {
        int position = -1;
        // The loop keeps the last selected index. It can find more than one only if items already
        // arrived selected in the extra.
        for (int i = 0; i < mJxinInquriyList.size(); i++) {
            if (mJxinInquriyList.get(i).ischoice()) {
                position = i;
            }
        }
        if (position != -1) {
            JxinInquriy jxinInquriy = mJxinInquriyList.get(position);
            // The URL is built from the selected item's biz type, order id and id.
            String jxinUrl = CompanyApi.JI_XIN_DISPATCHER(
                    jxinInquriy.getBizType(), jxinInquriy.getOrderId(), jxinInquriy.getId());
            QpNavigateUtil.startWebSocket(mActivity, jxinUrl, null);
        } else {
            new TipsDialog(this, "温馨提示", "请选择要咨询的信息", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        }
    }
}
