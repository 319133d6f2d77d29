/*
 * Callbacks through which inquiry-list results, errors and loading state reach the view.
 */
package myorder_list.view;

import beans.InquiryDetailBean;

public interface IInquiryListTabView {

    void onRetrofitSucess(InquiryDetailBean detailBean);

    void onRetrofitFail(String msg);

    void showLoading();

    void dismissLoading();
}
