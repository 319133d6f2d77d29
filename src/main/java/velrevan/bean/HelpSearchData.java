/*
 * Carries a page of help-search rows with a state and msg; only the row list has a getter.
 */
package velrevan.bean;

import java.util.ArrayList;

/**
 * 帮我找列表的一页
 */
public class HelpSearchData {

    private int state;
    private String msg;
    private ArrayList<HelpSearchResult> data;

    public ArrayList<HelpSearchResult> getData() {
        return data;
    }
}
