/*
 * Single-method callback that receives one untyped Object argument.
 */
package selviRa.alertview;

public interface OnDismissListener {
    void onDismiss(Object obj);

}
