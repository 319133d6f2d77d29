/*
 * Models the home promotion resource data as a tree: HomeGoodData holds plans, each plan holds
 * links, and a link may carry SKU info. A plan's keyWord is not part of the received fields but a
 * slot a caller fills through setKeyWord. Being transient, it is left out of Java serialization.
 * Prices are kept as strings, so they reach the screen as sent, without number formatting.
 */
package main.shoppingmarket.bean;

import java.util.List;

/**
 * 首页资源位(大促保养件): 每组若干方案, 方案下是链接(商品或"查看更多")
 */
public class HomeGoodData {

    private List<PlanDTOSBean> planDTOS;

    public List<PlanDTOSBean> getPlanDTOS() {
        return planDTOS;
    }

    public static class PlanDTOSBean {
        private String moduleName;
        private List<LinkDTOSBean> linkDTOS;
        /**
         * linkType 为 2 的链接, 作为分组头上的"查看更多"
         */
        private transient LinkDTOSBean keyWord;

        public String getModuleName() {
            return moduleName;
        }

        public List<LinkDTOSBean> getLinkDTOS() {
            return linkDTOS;
        }

        public LinkDTOSBean getKeyWord() {
            return keyWord;
        }

        /**
         * Stores the given link by reference; the same link object may also remain in linkDTOS.
         */
        public void setKeyWord(LinkDTOSBean keyWord) {
            this.keyWord = keyWord;
        }

        public static class LinkDTOSBean {
            /**
             * Selects how the link is used; per the keyWord comment, type 2 marks the see-more
             * link.
             */
            private int linkType;
            private String keyword;
            private String jumpLink;
            private SkuInfoBean skuInfo;

            public int getLinkType() {
                return linkType;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public SkuInfoBean getSkuInfo() {
                return skuInfo;
            }

            public static class SkuInfoBean {
                private long skuId;
                private String productName;
                private String imageUrl;
                private boolean canSales;
                /**
                 * salesPrice and colleagueUnitPrice are two separate prices for the same SKU, both
                 * kept as text.
                 */
                private String salesPrice;
                private String colleagueUnitPrice;

                public long getSkuId() {
                    return skuId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public boolean isCanSales() {
                    return canSales;
                }

                public String getSalesPrice() {
                    return salesPrice;
                }

                public String getColleagueUnitPrice() {
                    return colleagueUnitPrice;
                }
            }
        }
    }
}
