/*
 * Presenter callbacks: receive an uploaded picture's server path and show messages.
 */
package ixritix.return_detail.view;

public interface IReturnDetailView {
    void setExpressPic(String data);
    void setMsg(String msg);
}
