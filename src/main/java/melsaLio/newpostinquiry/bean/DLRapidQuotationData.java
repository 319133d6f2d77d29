/*
 * Holds a list of QuoteDetailDTO quotes together with a promotion map from Integer keys to
 * BigDecimal amounts.
 */
package melsaLio.newpostinquiry.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class DLRapidQuotationData {
    /**
     * QuoteResult keeps its promotion map as String to Double instead, so moving entries between
     * the two converts both parts: key 5 becomes "5", and BigDecimal.doubleValue() may round the
     * amount.
     */
    private Map<Integer,BigDecimal> promotionMap ;
    private ArrayList<QuoteDetailDTO> quoteDetailDTOs ;

    public Map<Integer, BigDecimal> getPromotionMap() {
        return promotionMap;
    }

    public void setPromotionMap(Map<Integer, BigDecimal> promotionMap) {
        this.promotionMap = promotionMap;
    }

    public ArrayList<QuoteDetailDTO> getQuoteDetailDTOs() {
        return quoteDetailDTOs;
    }

    public void setQuoteDetailDTOs(ArrayList<QuoteDetailDTO> quoteDetailDTOs) {
        this.quoteDetailDTOs = quoteDetailDTOs;
    }
}
