/*
 * Serializable, nested entries included, so the whole supplier list can be passed in an intent
 * extra. Each entry gives a supplier name, a contact person and a phone number.
 */
package beans;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌引导(指定供应商)或旧件寻源的供应商列表
 */
public class GuideBrandsInfo implements Serializable {
    private boolean success;
    private String msg;
    private List<ModelBean> model;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public static class ModelBean implements Serializable {
        private String supplierName;
        private String contacts;
        private String phone;

        public String getSupplierName() {
            return supplierName;
        }

        public String getContacts() {
            return contacts;
        }

        public String getPhone() {
            return phone;
        }
    }
}
