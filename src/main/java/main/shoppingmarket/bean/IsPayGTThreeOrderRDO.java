/*
 * Response type extending CommonResultDO with DataBean as its payload, which carries a
 * payGTThreeOrder flag, false until set, and an invitation code string that is null until set.
 */
package main.shoppingmarket.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class IsPayGTThreeOrderRDO extends CommonResultDO<IsPayGTThreeOrderRDO.DataBean> {

    public static class DataBean {

        private boolean payGTThreeOrder;
        private String invitationCode;

        public boolean isPayGTThreeOrder() {
            return payGTThreeOrder;
        }

        public void setPayGTThreeOrder(boolean payGTThreeOrder) {
            this.payGTThreeOrder = payGTThreeOrder;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }


}
