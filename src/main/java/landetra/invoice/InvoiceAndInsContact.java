/*
 * Groups a View callback, a Presenter and a ViewAdapter for choosing invoice and insurance tags.
 * The Presenter requests the invoice-type settings through its inherited API service, subscribed
 * through HttpComponent with its lifecycle listener. On success it hands the default type and the
 * allowed types to the View. ViewAdapter holds two shared drawables and six TextViews. Its view
 * setters must run before any check or update method, and a tag's selected state decides its
 * background and text colour.
 */
package landetra.invoice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base_v2.NsBasePresenter;

import landetra.bean.result_do.UserInvoiceTypeRDO;

import com.dorvorix.app.R;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;

public class InvoiceAndInsContact {

    /**
     * Implemented by the screen; it receives the default invoice code and the list of allowed
     * codes from getDefaultInvoiceType.
     */
    public interface View {
        void updateUserInvoiceType(int defaultInvoiceType, List<Integer> useInvoiceType);
    }

    public static class Presenter extends NsBasePresenter {
        private View mView;

        public Presenter(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener, View view) {
            super(lifeCycleListener, uiListener);
            this.mView = view;
        }

        /**
         * mQpApiService and mLifeCycleListener come from NsBasePresenter. Only the success path is
         * handled here: the payload is unpacked and both values are forwarded unchanged to the
         * View.
         */
        public void getDefaultInvoiceType() {
            Observable<UserInvoiceTypeRDO> observable = mQpApiService.getInvoiceTypeControl();
            HttpComponent.getInstance()
                    .toSubscribe(mLifeCycleListener,
                            observable,
                            new QpHttpProgressSubscriber<UserInvoiceTypeRDO>() {
                                @Override
                                protected void _onNext(UserInvoiceTypeRDO result) {
                                    UserInvoiceTypeRDO.Data data = result.getData();
                                    mView.updateUserInvoiceType(data.getDefaultInvoiceType(), data.getInvoiceTypes());
                                }
                            });
        }
    }

    /**
     * Holds references to the tag views and repaints them from their selected state. It must be
     * set up through setInvoiceTypeViews and setInsTypeViews before the matching methods are
     * called, since those methods dereference the stored views.
     */
    public static class ViewAdapter {
        private Context mContext;

        // 可在此扩展 可用发票或保险

        private final Drawable drawableTabCheck;
        private final Drawable drawableTabNor;

        private TextView tvBtnNotNeedInvoice;
        private TextView tvBtnValueAddedTaxInvoice;
        private TextView tvBtnInvoiceTypeE;

        private TextView tvInsNo;
        private TextView tvInsDadi;
        private TextView tvInsOthers;

        public ViewAdapter(Context context) {
            mContext = context;

            drawableTabCheck = ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_main_color_1px_corner_2dp);
            drawableTabNor = ContextCompat.getDrawable(mContext, R.drawable.shape_solid_f5_conner_2dp);
        }

        /**
         * The setter returns this, so it can be chained with setInsTypeViews right after
         * construction.
         */
        public ViewAdapter setInvoiceTypeViews(TextView notNeedInvoice,
                                               TextView valueAddedTaxInvoice,
                                               TextView invoiceTypeE) {
            tvBtnNotNeedInvoice = notNeedInvoice;
            tvBtnValueAddedTaxInvoice = valueAddedTaxInvoice;
            tvBtnInvoiceTypeE = invoiceTypeE;
            return this;
        }

        public ViewAdapter setInsTypeViews(TextView no, TextView dadi, TextView others) {
            tvInsNo = no;
            tvInsDadi = dadi;
            tvInsOthers = others;
            return this;
        }

        /**
         * Maps a type code to exactly one selected invoice tag; a code matching no case leaves the
         * current selection and colours unchanged. The case labels require the Constant values to
         * be compile-time int constants.
         */
        public void onCheckInvoice(int invoiceType) {
            switch (invoiceType) {
                case Constant.TYPE_INVOICE_NO_NEED:
                    changeInvoiceStatus(true, false, false);
                    break;
                case Constant.TYPE_INVOICE_SPECIAL:
                    changeInvoiceStatus(false, true, false);
                    break;
                case Constant.TYPE_INVOICE_E:
                    changeInvoiceStatus(false, false, true);
                    break;
            }
        }

        /**
         * Selection is set first because updateTag reads isSelected to choose the colours; for
         * example, (false, true, false) paints only the value-added tax tag as checked.
         */
        public void changeInvoiceStatus(boolean notNeedInvoice,
                                        boolean valueAddedTaxInvoice,
                                        boolean invoiceTypeE) {
            tvBtnNotNeedInvoice.setSelected(notNeedInvoice);
            tvBtnValueAddedTaxInvoice.setSelected(valueAddedTaxInvoice);
            tvBtnInvoiceTypeE.setSelected(invoiceTypeE);
            notifyInvoiceTags();
        }

        public void onCheckIns(int insType) {

        }

        /**
         * Same pattern for the insurance tags supplied by setInsTypeViews.
         */
        public void changeInsStatus(boolean no,
                                    boolean dadi,
                                    boolean others) {
            tvInsNo.setSelected(no);
            tvInsDadi.setSelected(dadi);
            tvInsOthers.setSelected(others);
            notifyInsTags();
        }

        /**
         * All three tags are hidden first, and then each one whose code appears in the list is
         * shown again; for example, [TYPE_INVOICE_NO_NEED, TYPE_INVOICE_E] leaves the
         * special-invoice tag hidden, and an empty list hides all three. Selection is not changed.
         */
        public void updateInvoiceCanChoose(List<Integer> useInvoiceType) {
            tvBtnNotNeedInvoice.setVisibility(android.view.View.GONE);
            tvBtnValueAddedTaxInvoice.setVisibility(android.view.View.GONE);
            tvBtnInvoiceTypeE.setVisibility(android.view.View.GONE);

            for (int invoiceType : useInvoiceType) {
                if (invoiceType == Constant.TYPE_INVOICE_NO_NEED) {
                    tvBtnNotNeedInvoice.setVisibility(android.view.View.VISIBLE);
                }
                if (invoiceType == Constant.TYPE_INVOICE_SPECIAL) {
                    tvBtnValueAddedTaxInvoice.setVisibility(android.view.View.VISIBLE);
                }
                if (invoiceType == Constant.TYPE_INVOICE_E) {
                    tvBtnInvoiceTypeE.setVisibility(android.view.View.VISIBLE);
                }
            }
        }

        /**
         * Repaints the three invoice tags from their current selected state without changing it.
         */
        public void notifyInvoiceTags() {
            updateTag(tvBtnNotNeedInvoice);
            updateTag(tvBtnValueAddedTaxInvoice);
            updateTag(tvBtnInvoiceTypeE);
        }

        /**
         * setBackground exists from API 16, so older devices fall back to setBackgroundDrawable;
         * selected tags get the outline drawable and main colour, and the others get the plain
         * fill and grey text.
         */
        private void updateTag(TextView textView) {
            if (textView.isSelected()) {
                if (android.os.Build.VERSION.SDK_INT >= 16)
                    textView.setBackground(drawableTabCheck);
                else
                    textView.setBackgroundDrawable(drawableTabCheck);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.btr_main_color_de3b3c));
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 16)
                    textView.setBackground(drawableTabNor);
                else
                    textView.setBackgroundDrawable(drawableTabNor);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.btr_grey_text_default_33));
            }
        }

        /**
         * Insurance counterpart of notifyInvoiceTags, called only from changeInsStatus.
         */
        private void notifyInsTags() {
            updateTag(tvInsNo);
            updateTag(tvInsDadi);
            updateTag(tvInsOthers);
        }
    }
}
