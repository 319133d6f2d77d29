/*
 * Sends text, image or web page messages to WeChat through its open SDK. getInstance creates one
 * manager, which keeps the application context and registers the app id once. shareByWeixin then
 * builds a WXMediaMessage according to the content's share way and sends it to the chosen scene.
 */
package com.dorvorix.app.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import configs.Configs;

/**
 * 微信分享: 文字, 图片或网页, 分享给好友(0)或朋友圈(1)
 */
public class WeixinShareManager {

	/**
	 * Scene values for shareType: a chat with a friend, or the Moments timeline.
	 */
	public static final int WEIXIN_SHARE_TYPE_TALK = SendMessageToWX.Req.WXSceneSession;
	public static final int WEIXIN_SHARE_TYPE_FRENDS = SendMessageToWX.Req.WXSceneTimeline;

	private static final int THUMB_SIZE = 150;

	private static WeixinShareManager instance;

	private final Context context;
	private final IWXAPI wxApi;

	private WeixinShareManager(Context context) {
		// Stores the application context, so the singleton holds no Activity.
		this.context = context.getApplicationContext();
		wxApi = WXAPIFactory.createWXAPI(this.context, Configs.WEIXIN_APP_ID, true);
		wxApi.registerApp(Configs.WEIXIN_APP_ID);
	}

	/**
	 * The context from the first call is used; later callers get the same instance, whatever
	 * context they pass.
	 */
	public static synchronized WeixinShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeixinShareManager(context);
		}
		return instance;
	}

	public void shareByWeixin(ShareContent shareContent, int shareType) {
		// If WeChat is not installed, this shows a toast and sends nothing.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		WXMediaMessage msg = new WXMediaMessage();
		// Way 1 is text, way 2 an image, and any other value, including 3, a web page.
		switch (shareContent.getShareWay()) {
			case 1:
				WXTextObject textObject = new WXTextObject();
				textObject.text = shareContent.getContent();
				msg.mediaObject = textObject;
				msg.description = shareContent.getContent();
				break;
			case 2:
				Bitmap image = BitmapFactory.decodeResource(context.getResources(), shareContent.getPicResource());
				msg.mediaObject = new WXImageObject(image);
				// The thumbnail is forced to 150 by 150 pixels, whatever the image's proportions.
				msg.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
				break;
			default:
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = shareContent.getURL();
				msg.mediaObject = webpage;
				msg.title = shareContent.getTitle();
				msg.description = shareContent.getContent();
				Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), shareContent.getPicResource());
				// The thumbnail is optional here; a picture resource that cannot be decoded is
				// simply left out.
				if (thumb != null) {
					msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
				}
				break;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = shareType;
		wxApi.sendReq(req);
	}
}
