/*
 * Callback contract for the filter options list: FilterOptionsDialog implements View and receives
 * the option item the user selects.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search_result_filter;

import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo;

public class FilterOptionsDialogContract {

    public interface View {


        void onItemSelected(FilterOptionsDialogVo.FilterOptionsItemVo vo);
    }
}
