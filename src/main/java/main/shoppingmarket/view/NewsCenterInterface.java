/*
 * Callbacks the news presenter uses to hand the view a message list or to tell it there is nothing
 * to show.
 */
package main.shoppingmarket.view;

import baseclass.IBaseView;

import java.util.List;

import main.shoppingmarket.bean.NewsBean;

public interface NewsCenterInterface extends IBaseView{
    void setReadedTag();
    void getNewsData(List<NewsBean> list);
    void getNewsEmpty();
}
