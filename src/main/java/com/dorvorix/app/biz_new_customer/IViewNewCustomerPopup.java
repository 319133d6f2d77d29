package com.dorvorix.app.biz_new_customer;

import androidx.annotation.NonNull;

public interface IViewNewCustomerPopup {

    void onShowLastRewardPopup(int actionType,String actionTitle);

    /**
     * The description is annotated non-null, so callers must not pass null.
     */
    void onShowIfPayGTThreeOrder(@NonNull String payingDescStr);

}
