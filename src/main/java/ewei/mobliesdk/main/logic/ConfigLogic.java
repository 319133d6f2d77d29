/*
 * Fetches the SDK's configuration and visitor identity from the server, storing each successful
 * result in SystemInfo before calling the optional listener. Each request goes through
 * Tool.doHttp() and counts as successful only when the response's "status" is "0". On any other
 * outcome the listener gets an empty string or null, and SystemInfo is not written. getRequestCode
 * stores the visitor code and user id, and getUserToken stores the token and sets the validated
 * flag that ChatLogic checks, so these two calls come before any chat request. getUserInfo and
 * updateUserInfo read and replace the shared SystemInfo.user.
 */
package ewei.mobliesdk.main.logic;

import android.os.Message;
import android.text.TextUtils;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.ProviderInfo;
import ewei.mobliesdk.main.entity.ReplyConfig;
import ewei.mobliesdk.main.entity.ReplyInfo;
import ewei.mobliesdk.main.entity.ServiceDesk;
import ewei.mobliesdk.main.entity.User;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.ConfigListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.SPUtils;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序配置信息逻辑处理
 */
public class ConfigLogic {
	private static final String TAG = "ConfigLogic";
	/**
	 * Written by most request methods just before use and never read between calls, so it holds no
	 * state across requests.
	 */
	private String httpAddress;

	/**
	 * 获取访客标识
	 * @param InfoParam 参数信息
	 * @param userInfo  用户信息
	 * @param requestCodeListener   回调接口
	 */
	public void getRequestCode(Hashtable<String, String> InfoParam, String userInfo,
							   final ConfigListener.RequestCodeListener requestCodeListener) {

		// userInfo is appended to the path exactly as given, so any separator or query text it
		// needs must already be part of it.
		httpAddress = "/api/v1/request_code.json" + userInfo;
		// InfoParam goes to the Hashtable form of HttpPost, unlike the string bodies used by the
		// other requests.
		Tool.doHttp().HttpPost(httpAddress, InfoParam, new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				String code = "";
				String userId = "";
				if (result != null && result.dataJsonObject != null) {
					JSONObject tmpJsonObject = result.dataJsonObject;

					String retCode = Tool.getJsonValue(tmpJsonObject, "status");

					if (retCode.equals("0")) { // 获得code和userId成功

						try {
							JSONObject resultJson = tmpJsonObject.getJSONObject("result");
							code = Tool.getJsonValue(resultJson, "code");
							userId = Tool.getJsonValue(resultJson, "user_id");
							
							// On success the code and user id are stored globally;
							// ChatLogic.closeChat later sends SystemInfo.user.id as quitUserId. If
							// "result" is not an object, getJSONObject throws first, so both
							// values stay "" and nothing is stored.
							SystemInfo.setCode(code);
							SystemInfo.user.id = userId;
							
						} catch (JSONException e) {
							Tool.logE(TAG, e.toString());
						}
					}

					if (requestCodeListener != null) {
						requestCodeListener.getRequestCode(code, userId);
					}
				} else {
					if (requestCodeListener != null) {
						requestCodeListener.getRequestCode(code, userId);
					}
				}
			}
		});
	}


	/**
	 * 获取UserToken
	 * @param InfoParam 参数信息
	 */
	public void getUserToken(Hashtable<String, String> InfoParam,final ConfigListener.UserTokenListener userTokenListener) {
		Tool.doHttp().HttpPost("/api/v1/token", InfoParam, new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				String userToken = "";
				if (result != null && result.dataJsonObject != null) {
					JSONObject tmpJsonObject = result.dataJsonObject;
					String retCode = Tool.getJsonValue(tmpJsonObject, "status");

					if (retCode.equals("0")) {
						try {
							JSONObject tempResult = tmpJsonObject
									.getJSONObject("result");
							userToken = Tool.getJsonValue(tempResult, "token");

							// The token is stored and the validated flag is set together, and only
							// after "result" parses. A failure leaves the flag as it was and
							// reports an empty token.
							SystemInfo.setmToken(userToken);
							SystemInfo.setIsValidate(true);
						} catch (JSONException e) {
							Tool.logE(TAG, e.toString());
						}
					}

					if (userTokenListener != null) {   // 回调返回获取的token信息
						userTokenListener.getUserToken(userToken);
					}
				} else {
					if (userTokenListener != null) {
						userTokenListener.getUserToken(userToken);
					}
				}
			}
		});
	}

	/**
	 * 获取ProviderId接口
	 * @param providerIdListener   回调信息接口信息
	 */
	public void getProvider(final ConfigListener.ProviderIdListener providerIdListener){

		httpAddress = "/api/v1/provider.json";

		Tool.doHttp().HttpGet(httpAddress, "", new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse result) {

				ProviderInfo tempInfo = null;
				if (result != null && result.dataJsonObject != null) {

					String retCode = Tool.getJsonValue(result.dataJsonObject,
							"status");

					if (retCode.equals("0")) {
						String theResult = Tool.getJsonValue(
								result.dataJsonObject, "result");
						Type type = new TypeToken<ProviderInfo>() {}.getType();
						tempInfo = Tool.doGson().fromJson(theResult,type);

						// Only a successful parse replaces the stored provider. A non-zero status
						// or a missing response reports null and keeps the previous value.
						SystemInfo.setProviderInfo(tempInfo);
					}
					if (providerIdListener != null) {

						providerIdListener.getProvider(tempInfo);
					}
				} else {
					if (providerIdListener != null) {
						providerIdListener.getProvider(tempInfo);
					}
					// Only the no-response branch logs this error; a non-zero status is passed on
					// without a log line.
					Tool.logE(TAG, "示例帮助平台: 获取运营商ID失败");
				}

			}

		});

	}
	
	/***
	 * 獲取七牛的Token
	 * @param qiNiuTokenListener 回调接口
	 */
	public void getQiNiuToken(final ConfigListener.QiNiuTokenListener qiNiuTokenListener){

		Tool.doHttp().HttpGet("/api/v1/qiniu_token.json", "", new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				
				String qiniu_token = "";
				
				if (result != null && result.dataJsonObject != null) {
					
					JSONObject tmpJsonObject = result.dataJsonObject;
					String retCode = Tool.getJsonValue(tmpJsonObject, "status");

					if (retCode.equals("0")) {
						try {
							if (result.dataJsonObject.has("result")) {
								JSONObject resultJson = result.dataJsonObject
										.getJSONObject("result");
								// getString throws when qiniu_token is absent, which lands in the
								// catch and reports "". A response with no "result" key skips this
								// block through has() and also reports "".
								qiniu_token = resultJson.getString("qiniu_token");

								// The token is kept in memory and also persisted through SPUtils
								// under the key "qiniu_token", using the context held by
								// SystemInfo.
								SystemInfo.setQiniuToken(qiniu_token);
								SPUtils.put(SystemInfo.getTheSystemContext(), "qiniu_token", qiniu_token);
							}
						} catch (JSONException e) {
							Tool.logE(TAG, e.toString());
						}
					}
					if (qiNiuTokenListener != null) {
						qiNiuTokenListener.getQiNiuToken(qiniu_token);
					}
				} else {
					if (qiNiuTokenListener != null) {
						qiNiuTokenListener.getQiNiuToken(qiniu_token);
					}
				}
			}
		});

	}

	/**
	 * 获取默认客服
	 * @param provider_id 提供商ID
	 * @param app_key App的key值
	 * @param sdkSettingListener 回调接口
	 */
	public void getSdkSetting(String provider_id, String app_key, final ConfigListener.SdkSettingListener sdkSettingListener ){

		httpAddress = "/api/find_via_sdk_setting.json";
		// The query is built by joining strings: provider 5 and key k1 give
		// provider_id=5&app_key=k1.
		String getInfo = "provider_id=" + provider_id + "&app_key=" + app_key;

		Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse result) {

				ServiceDesk serviceDesk = null;

				if (result != null && result.dataJsonObject != null) {
					JSONObject tmpJsonObject = result.dataJsonObject;
					String retCode = Tool.getJsonValue(tmpJsonObject, "status");

					if (retCode.equals("0")) {
						try {
							JSONObject tempResult = tmpJsonObject
									.getJSONObject("result");
							// The desk sits at result.serviceDesk. It is read as a string before
							// Gson parses it, and on success it becomes the default service desk
							// in SystemInfo.
							String serviceDeskInfo = Tool.getJsonValue(tempResult,
									"serviceDesk");
							
							Type type = new TypeToken<ServiceDesk>() {}.getType();
							serviceDesk = Tool.doGson().fromJson(serviceDeskInfo, type);
							SystemInfo.setDefaultServiceDesk(serviceDesk);
						} catch (JSONException e) {
							Tool.logE(TAG, e.toString());
						}
					}

					if (sdkSettingListener != null) {
						sdkSettingListener.getSetting(serviceDesk);
					}

				} else {
					if (sdkSettingListener != null) {
						sdkSettingListener.getSetting(serviceDesk);
					}
				}
			}

		});

	}

	/**
	 * 获取系统自动回复的信息
	 *
	 * @param automaticReplyListener 回调接口
	 */
	public void getAutomaticReply(final ConfigListener.AutomaticReplyListener automaticReplyListener) {

		// The app key from the SDK parameters fills the path, as in getServiceCatalogs.
		httpAddress = "/api/v1/via_sdks/app_key/{app_key}/automatic_replys.json"
				.replace("{app_key}", SystemInfo.getSdkParam().getmAppKey());

			Tool.doHttp().HttpGet(httpAddress, "", new MessageListener() {
				@Override
				public void recieveMessage(Message msg, HResponse result) {
					ReplyConfig replyConfig = null;

					if (result != null && result.dataJsonObject != null) {
						JSONObject tmpJsonObject = result.dataJsonObject;
						String retCode = Tool.getJsonValue(tmpJsonObject, "status");
						if (retCode.equals("0")) {
							String resInfo = Tool.getJsonValue(tmpJsonObject, "result");
							Type type = new TypeToken<ReplyConfig>() {}.getType();
							// A successful parse replaces the stored ReplyConfig; a non-zero
							// status or no response keeps the previous one.
							replyConfig = Tool.doGson().fromJson(resInfo, type);
							SystemInfo.setReplyConfig(replyConfig);
						}

						if (automaticReplyListener != null) {

							automaticReplyListener.getAutomaticReply(replyConfig);
						}

					} else {
						if (automaticReplyListener != null) {

							automaticReplyListener.getAutomaticReply(replyConfig);
						}
					}

				}
			});

	}

	/**
	 * 获取服务目录信息
	 * 
	 * @param replyListListener 回调接口
	 */
	public void getServiceCatalogs(final ConfigListener.ReplyListListener replyListListener){

		httpAddress = "/api/v1/via_sdks/app_key/{app_key}/service_catalogs.json"
				.replace("{app_key}", SystemInfo.getSdkParam().getmAppKey());

		Tool.doHttp().HttpGet(httpAddress, "", new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				ArrayList<ReplyInfo> replyList = null;
				if (result != null && result.dataJsonObject != null) {
					JSONObject tmpJsonObject = result.dataJsonObject;
					String retCode = Tool.getJsonValue(tmpJsonObject, "status");
					if (retCode.equals("0")) {
						// Any value that is the quoted text "[]" is rewritten as JSON null, so
						// "items":"[]" becomes "items":null before Gson maps it. Unlike the other
						// lookups, the resulting list is not cached in SystemInfo.
						String resInfo = Tool.getJsonValue(tmpJsonObject,
								"result").replace("\"[]\"", "null");
						Type type = new TypeToken<ArrayList<ReplyInfo>>() {}.getType();
						replyList = Tool.doGson().fromJson(resInfo, type);
					}

					if (replyListListener != null) {
						replyListListener.getReplyList(replyList);
					}

				} else {
					if (replyListListener != null) {
						replyListListener.getReplyList(replyList);
					}
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 *
	 * @param userId 用户ID
	 * @param userListener 回调接口
	 */
	public void getUserInfo(final String userId, final ComListener.UserListener userListener) {

		httpAddress = "/api/v1/customers/{id}.json".replace("{id}", userId);
		String httpInfo = "include_fields=name,id,nickname,photo.contentUrl,photo.id,photo.fileName,email,phone";
		Tool.doHttp().HttpGet(httpAddress, httpInfo,
				new MessageListener() {
					@Override
					public void recieveMessage(Message msg, HResponse result) {

						if (result != null && result.dataJsonObject != null) {
							JSONObject tmpJsonObject = result.dataJsonObject;
							String retCode = Tool.getJsonValue(tmpJsonObject, "status");
							if (retCode.equals("0")) {

								String resInfo = Tool.getJsonValue(tmpJsonObject,
										"result");
								Type type = new TypeToken<User>() {
								}.getType();
								User theUser = Tool.doGson().fromJson(resInfo, type);

								// On success the whole shared user is replaced by the server copy,
								// so nothing from the old object is carried over. On failure the
								// listener receives the current SystemInfo.user unchanged.
								SystemInfo.user = theUser;

							}

							if (userListener != null) {

								userListener.getUserInfo(SystemInfo.user);

							}

						} else {
							if (userListener != null) {

								userListener.getUserInfo(SystemInfo.user);
							}
						}

					}

				});
	}

	/**
	 * 更新用户信息 不全部更新时不修改邮箱和ExternalId
	 *
	 * @param userInfo 用户信息
	 * @param isAllupdate 是否全部更新
	 */
	public void updateUserInfo(User userInfo, final boolean isAllupdate) {
		// The caller's User is changed in place. Its id is cleared so the body carries no id, but
		// the id is kept locally for the path.
		final String userId = userInfo.id;
		userInfo.id = null;

		// A partial update nulls email and externalId so that they are not sent.
		if (!isAllupdate) {
			userInfo.email = null;
			userInfo.externalId = null;
		}

		// Empty text fields are turned into null so they are not sent as empty strings.
		if (TextUtils.isEmpty(userInfo.name))
			userInfo.name = null;

		if (TextUtils.isEmpty(userInfo.nickname))
			userInfo.nickname = null;

		if (TextUtils.isEmpty(userInfo.signature))
			userInfo.signature = null;

		if (TextUtils.isEmpty(userInfo.phone))
			userInfo.phone = null;

		if (TextUtils.isEmpty(userInfo.notes))
			userInfo.notes = null;

		httpAddress = "/api/v1/customers/{id}.json".replace("{id}", userId);
		String infoData = Tool.doGson().toJson(userInfo);

		Tool.logI(TAG,"updateUserInfo:" + infoData);

		// With an empty body the PUT is skipped and the user is only reloaded.
		if (TextUtils.isEmpty(infoData)) {
			getUserInfo(userId, null);
		} else {
			// Every outcome of the PUT reloads the user with a null listener. The only effect is a
			// refreshed SystemInfo.user, and the caller gets no callback.
			Tool.doHttp().HttpPut(httpAddress, infoData,new MessageListener() {
				@Override
				public void recieveMessage(Message msg, HResponse result) {
					if (result != null && result.dataJsonObject != null) {
						getUserInfo(userId, null);
					} else {
						getUserInfo(userId, null);
					}
				}
			});
		}
	}
}
