/*
 * Typed result whose Data payload carries the user's default invoice type and the list of invoice
 * type codes on offer; InvoiceAndInsContact.Presenter passes both to its View.
 */
package landetra.bean.result_do;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class UserInvoiceTypeRDO extends CommonResultDO<UserInvoiceTypeRDO.Data> {

    public class Data {
        private int defaultInvoiceType;
        /**
         * These codes are matched against the Constant.TYPE_INVOICE_* values in
         * ViewAdapter.updateInvoiceCanChoose.
         */
        private List<Integer> invoiceTypes;

        public int getDefaultInvoiceType() {
            return defaultInvoiceType;
        }

        public void setDefaultInvoiceType(int defaultInvoiceType) {
            this.defaultInvoiceType = defaultInvoiceType;
        }

        public List<Integer> getInvoiceTypes() {
            return invoiceTypes;
        }

        public void setInvoiceTypes(List<Integer> invoiceTypes) {
            this.invoiceTypes = invoiceTypes;
        }
    }
}
