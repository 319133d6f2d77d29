/*
 * Lets an item pick its view type, which ExCommonAdapter passes to inflateItemView.
 */
package views.recycler;

/**
 * 列表中不同类型的数据: 类型决定使用哪个条目布局
 */
public interface IExModelType {

    int getModelType();
}
