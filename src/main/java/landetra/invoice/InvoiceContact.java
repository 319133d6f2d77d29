/*
 * Groups the invoice-type feature's view callback, its presenter and a static button helper. The
 * presenter requests the invoice-type settings through HttpComponent under its lifecycle listener.
 * It then passes the default type and the allowed types to the view. ViewModule lets a caller show
 * only the buttons for the allowed types.
 */
package landetra.invoice;

import android.widget.TextView;

import base_v2.NsBasePresenter;

import landetra.bean.result_do.UserInvoiceTypeRDO;

import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import io.reactivex.Observable;

public class InvoiceContact {

    public interface View {

        /**
         * Receives the default invoice type and the list of allowed type codes.
         */
        void updateUserInvoiceType(int defaultType, List<Integer> choices);
    }

    public static class Presenter extends NsBasePresenter {

        private View mView;

        public Presenter(View view, LifeCycleListener lifeCycleListener,
                         HttpProgressSubscriber.UIListener UIListener) {
            // Both listeners go to NsBasePresenter; the inherited mLifeCycleListener and
            // mUIListener used below hold them.
            super(lifeCycleListener, UIListener);
            mView = view;
        }

        public void getInvoiceTypeControl() {
            // Builds the settings request from the inherited API service, and HttpComponent
            // subscribes it under the lifecycle listener.
            Observable<UserInvoiceTypeRDO> ob = mQpApiService.getInvoiceTypeControl();
            HttpComponent.getInstance()
                    .toSubscribe(mLifeCycleListener
                            , ob
                            , new QpHttpProgressSubscriber<UserInvoiceTypeRDO>(mUIListener) {
                                @Override
                                protected void _onNext(UserInvoiceTypeRDO userInvoiceTypeRDO) {
                                    // Unpacks the data block and passes the default type and
                                    // choices to the view unchanged.
                                    UserInvoiceTypeRDO.Data data = userInvoiceTypeRDO.getData();
                                    mView.updateUserInvoiceType(data.getDefaultInvoiceType(), data.getInvoiceTypes());
                                }
                            });

        }
    }

    public static class ViewModule {
        public static void updateInvoiceCanChoose(List<Integer> invoiceTypes, TextView tvBtnNotNeedInvoice, TextView tvBtnNeedInvoice, TextView tvBtnValueAddedTaxInvoice) {
            // All three buttons start hidden, so an empty list shows none of them. Codes other
            // than the three constants change nothing.
            tvBtnNotNeedInvoice.setVisibility(android.view.View.GONE);
            tvBtnNeedInvoice.setVisibility(android.view.View.GONE);
            tvBtnValueAddedTaxInvoice.setVisibility(android.view.View.GONE);
            // The checks are separate ifs, so duplicates do no harm. A list such as [NO_NEED,
            // SPECIAL] shows exactly those two buttons.
            for (int invoiceType : invoiceTypes) {
                if (invoiceType == Constant.TYPE_INVOICE_NO_NEED) {
                    tvBtnNotNeedInvoice.setVisibility(android.view.View.VISIBLE);
                }
                if (invoiceType == Constant.TYPE_INVOICE_COMMON) {
                    tvBtnNeedInvoice.setVisibility(android.view.View.VISIBLE);
                }
                if (invoiceType == Constant.TYPE_INVOICE_SPECIAL) {
                    tvBtnValueAddedTaxInvoice.setVisibility(android.view.View.VISIBLE);
                }
            }
        }
    }

}
