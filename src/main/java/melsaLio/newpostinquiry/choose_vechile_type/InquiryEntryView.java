/*
 * Callback through which the inquiry entry screen returns to its initial state.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

/**
 * 显示、操作询价入口view接口
 */

interface InquiryEntryView {
    void onBackToInitState();
}
