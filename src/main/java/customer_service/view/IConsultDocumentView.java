/*
 * Single callback that gives a view its list of IconData together with an onLine string.
 */
package customer_service.view;

import customer_service.bean.IconData;

import java.util.ArrayList;

/**
 * 文档管理
 *
 */
public interface IConsultDocumentView {

    void setViewData(ArrayList<IconData> iconDatas, String onLine);

}
