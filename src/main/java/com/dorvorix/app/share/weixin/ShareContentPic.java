/*
 * An image-only share item: it holds a picture resource id, returns share way 2, and returns null
 * for the title, content and URL.
 */
package com.dorvorix.app.share.weixin;

public class ShareContentPic extends ShareContent {
	private int picResource;
	
	public ShareContentPic(int picResource) {
        this.picResource = picResource;
    }

	public int getPicResource() {
		return picResource;
	}

	public String getContent() {
		return null;
	}

	public int getShareWay() {
		return 2;
	}

	public String getTitle() {
		return null;
	}

	public String getURL() {
		return null;
	}

}
