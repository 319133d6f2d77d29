/*
 * Defines what a share item supplies: a title, text, a link, a picture resource id and a share-way
 * code.
 */
package com.dorvorix.app.share.weixin;

public abstract class ShareContent {
	public abstract String getTitle();
	
	public abstract String getContent();
	
	public abstract String getURL();
	
	public abstract int getPicResource();
	
	public abstract int getShareWay();
}
