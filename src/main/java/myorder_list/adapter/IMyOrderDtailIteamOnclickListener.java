/*
 * Deprecated callback with a single method taking a long, an int and an int tag; it is the
 * listener type stored by the deprecated MyOrderDetailAdapter.
 */
package myorder_list.adapter;

@Deprecated
public interface IMyOrderDtailIteamOnclickListener {
    @Deprecated
    void setPartsName(long ppPartName, int invoice, int tag);
}
