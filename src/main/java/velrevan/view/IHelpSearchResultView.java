/*
 * Callbacks the presenter uses to hand a result page or error text back.
 */
package velrevan.view;

import velrevan.bean.HelpSearchResult;

import java.util.ArrayList;

public interface IHelpSearchResultView {
    void onOkHttpClientSucess(ArrayList<HelpSearchResult> helpSearchResult);
    void onOkHttpClientFail(String error);
}
