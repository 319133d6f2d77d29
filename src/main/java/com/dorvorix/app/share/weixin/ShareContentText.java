/*
 * Text-only share content: share way 1, no picture (-1), and no title or URL.
 */
package com.dorvorix.app.share.weixin;

/**
 * 分享文字
 */
public class ShareContentText extends ShareContent {
	private String content;

	public ShareContentText(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public int getPicResource() {
		return -1;
	}

	public int getShareWay() {
		return 1;
	}

	public String getTitle() {
		return null;
	}

	public String getURL() {
		return null;
	}

}
