/*
 * Request body for batch quote review: catalog, supplier, a whole-number quoted price and the
 * goods names, all fixed at construction with no accessors.
 */
package beans;

import java.util.List;

/**
 * 批量报价审核的请求
 */
public class BatchQuotePostData {
    private String catalogId;
    private long supplierId;
    private int quotedPrice;
    private List<String> goodNames;

    public BatchQuotePostData(String catalogId, long supplierId, int quotedPrice, List<String> goodNames) {
        this.catalogId = catalogId;
        this.supplierId = supplierId;
        this.quotedPrice = quotedPrice;
        this.goodNames = goodNames;
    }
}
