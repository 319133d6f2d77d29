/*
 * Wraps one row of the sectioned home list. The header flag tells the adapter whether getObject
 * holds a plan header or a link, and callers must cast the untyped object to match.
 */
package main.shoppingmarket.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 首页大促列表的一行: 分组头(HomeGoodData.PlanDTOSBean) 或商品(HomeGoodData.PlanDTOSBean.LinkDTOSBean)
 */
public class HomeListItem implements SectionEntity {

    private final boolean header;
    private final Object object;

    public HomeListItem(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
