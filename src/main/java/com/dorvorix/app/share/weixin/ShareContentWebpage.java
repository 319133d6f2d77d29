/*
 * Web page share content with share way 3. All four values come from the constructor, and
 * picResource is the drawable used as the thumbnail.
 */
package com.dorvorix.app.share.weixin;

/**
 * 分享网页: 标题, 描述, 地址和缩略图
 */
public class ShareContentWebpage extends ShareContent {
	private String title;
	private String content;
	private String url;
	private int picResource;

	public ShareContentWebpage(String title, String content, String url, int picResource) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.picResource = picResource;
	}

	public String getContent() {
		return content;
	}

	public int getPicResource() {
		return picResource;
	}

	public int getShareWay() {
		return 3;
	}

	public String getTitle() {
		return title;
	}

	public String getURL() {
		return url;
	}

}
