/*
 * Extends the common result and declares its own result field and getter; balance is a double that
 * is 0 until filled.
 */
package model;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 汽配宝(账户余额)查询的返回, 余额在 result.balance
 */
public class QiPeiBao extends CommonResultDO<QiPeiBao.DataBean> {

    private DataBean result;

    public DataBean getResult() {
        return result;
    }

    public static class DataBean {

        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}
