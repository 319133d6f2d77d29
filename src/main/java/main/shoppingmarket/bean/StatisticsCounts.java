/*
 * Holds four int counters: help-me-find quotes, inquiry quotes, awaiting payment and awaiting
 * receipt. Each is read and written only through its plain getter and setter, has no range check,
 * and stays 0 until its setter is called.
 */
package main.shoppingmarket.bean;

public class StatisticsCounts {
    private int helpMeFindQuoteCount;
    private int inquiryQuoteCount;
    private int waitPayCount;
    private int waitReceiptCount;

    public int getHelpMeFindQuoteCount() {
        return helpMeFindQuoteCount;
    }

    public void setHelpMeFindQuoteCount(int helpMeFindQuoteCount) {
        this.helpMeFindQuoteCount = helpMeFindQuoteCount;
    }

    public int getInquiryQuoteCount() {
        return inquiryQuoteCount;
    }

    public void setInquiryQuoteCount(int inquiryQuoteCount) {
        this.inquiryQuoteCount = inquiryQuoteCount;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getWaitReceiptCount() {
        return waitReceiptCount;
    }

    public void setWaitReceiptCount(int waitReceiptCount) {
        this.waitReceiptCount = waitReceiptCount;
    }
}
