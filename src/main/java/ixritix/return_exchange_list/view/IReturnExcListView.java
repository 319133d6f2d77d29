/*
 * Callback contract through which the presenter hands a fetched page of return or exchange items
 * to the screen.
 */
package ixritix.return_exchange_list.view;

import baseclass.IBaseView;

import java.util.ArrayList;

import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;

public interface IReturnExcListView extends IBaseView {
    /**
     * 设置退货列表数据
     *
     * @param data 数据
     */
    void setReturnListData(ArrayList<ReturnExchangeIteamVo> data);

    /**
     * 设置换货列表数据
     *
     * @param data 数据
     */
    void setExchangeListData(ArrayList<ReturnExchangeIteamVo> data);
}
