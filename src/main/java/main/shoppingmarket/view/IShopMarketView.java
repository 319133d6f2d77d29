package main.shoppingmarket.view;

import baseclass.IBaseView;

import beans.FloatingWindowBean;
import beans.PlaceHolderProportionBean;

import torvera.preload.bean.CmsRDO;

import java.util.List;

import main.shoppingmarket.bean.Activity2018818ContentRDO;
import main.shoppingmarket.bean.HomeListItem;
import main.shoppingmarket.bean.StatisticsCounts;

/**
 * Callbacks that a shop market screen exposes on top of IBaseView. They cover navigation to
 * inquiry, help-search, order-payment and brand pages, and filling the banner, statistics,
 * floating window and placeholder images. They also cover the unread message count, showing or
 * hiding the activity bar, the promotion dialog, and the promotional maintenance goods list.
 */
public interface IShopMarketView extends IBaseView {

     void showLimitInquiry(String message);

    void go2BaoDuoDuo();

    void go2InquiryResultActivity();

    void go2HelpSearchResultActivity();

    void go2OrderToPayActivity();

    void setStatisticsCounts(StatisticsCounts statisticsCounts);// 设置统计数字

    void SetConvenientBanner(List<CmsRDO.ModelBean> models); // 设置滚动条

    void SetDefaultphoto(boolean isZero);

    void showFloatingWindow(List<FloatingWindowBean.ModelBean> list);// 显示浮窗

    void showPlaceHolderPic(List<PlaceHolderProportionBean.ModelBean> models);// 显示占位图

    void updateUnreadNewsCount(int unreadCount);// 更新未读消息条数

    void showActivityBar(String title, String content);// 显示活动条

    void hideActivityBar();

    void go2BrandZoneHtml(String brandUrl);//去品牌会场

    /**
     * activityType selects the kind of promotion dialog. imgUrl, targetUrl and message describe its
     * content.
     */
    void showPromotionDialog(int activityType,String imgUrl,String targetUrl,String message);

    /**
     * isSuccess reports whether the activity content was obtained, and list carries the returned
     * entries.
     */
    void onGet2018818ActivityContentSuccess(boolean isSuccess,List<Activity2018818ContentRDO.Model> list);

    void showPromotingMaintainGoodList(List<HomeListItem> list);// 大促保养件
}
