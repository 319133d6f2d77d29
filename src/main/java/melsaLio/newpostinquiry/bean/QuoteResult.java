/*
 * Groups lists of QuoteDetailDTO under String keys in quoteMap, and keeps String-keyed Double
 * amounts in promotionMap. QuoteResultVo wraps it as data.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QuoteResult implements Serializable{
    /**
     * The class serializes only if the maps and lists set here do too.
     */
    private Map<String,List<QuoteDetailDTO>> quoteMap;
    /**
     * Values are boxed Double, so a missing key returns null, and unboxing that null into a double
     * throws NullPointerException.
     */
    private Map<String,Double> promotionMap;

    public Map<String, List<QuoteDetailDTO>> getQuoteMap() {
        return quoteMap;
    }

    public void setQuoteMap(Map<String, List<QuoteDetailDTO>> quoteMap) {
        this.quoteMap = quoteMap;
    }

    public Map<String, Double> getPromotionMap() {
        return promotionMap;
    }

    public void setPromotionMap(Map<String, Double> promotionMap) {
        this.promotionMap = promotionMap;
    }
}
