package main.adapter;

import main.bean.AddressList;

/**
 * 确认订单页数据中的收货地址
 */
public class UserAddressDTOList extends AddressList {
}
