package com.dorvorix.app.biz_new_customer;

import androidx.annotation.NonNull;

public interface IViewNewCustomerPopup {

    void onShowLastRewardPopup(int remainBtlCoin,String content);

    /**
     * The invitation code is annotated non-null, so callers must not pass null.
     */
    void onShowIfPayGTThreeOrder(@NonNull String invitationCode);

}
