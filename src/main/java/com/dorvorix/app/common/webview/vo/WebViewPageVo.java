/*
 * Carries a page title, URL and zoom flag between activities as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order: title, then url, then zoomable. The
 * boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back as true.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dorvorix.app.common.webview.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewPageVo implements Parcelable {
    public String title;
    public String url;
    public boolean zoomable;

    public WebViewPageVo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeByte(this.zoomable ? (byte) 1 : (byte) 0);
    }

    protected WebViewPageVo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.zoomable = in.readByte() != 0;
    }

    public static final Creator<WebViewPageVo> CREATOR = new Creator<WebViewPageVo>() {
        @Override
        public WebViewPageVo createFromParcel(Parcel source) {
            return new WebViewPageVo(source);
        }

        @Override
        public WebViewPageVo[] newArray(int size) {
            return new WebViewPageVo[size];
        }
    };
}
