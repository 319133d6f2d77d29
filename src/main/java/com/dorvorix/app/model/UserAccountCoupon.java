/*
 * Public fields for state, message, total size and a coupon result list.
 */
package com.dorvorix.app.model;

import java.util.List;

public class UserAccountCoupon {
    public int state;
    public String msg;
    public int totalSize;
    public List<Couponresults> result;

}
