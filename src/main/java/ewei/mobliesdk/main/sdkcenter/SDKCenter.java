/*
 * Validates the app key with the server, then loads the session data that the rest of the SDK
 * reads from SystemInfo. The constructor stores the Context and clears the validated flag.
 * initialize checks the parameters, sets the request base URL and user fields, then calls
 * ValidateKey. ValidateKey requests a code, its callback requests a token, and a successful token
 * marks the SDK validated and starts the provider, upload-token and user-info calls. An empty code
 * or token goes through reRequest, which counts attempts.
 */
package ewei.mobliesdk.main.sdkcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.ProviderInfo;
import ewei.mobliesdk.main.entity.SDKPartyParam;
import ewei.mobliesdk.main.interfaces.ConfigListener;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.utils.SPUtils;
import ewei.mobliesdk.main.utils.Tool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * 启动SDK会用到的方法集合类，
 */
public class SDKCenter {

	private static final String TAG="SDKCenter";
	
	/**
	 * Bound to the Looper of the thread that ran the constructor, so callbacks can show toasts
	 * through it. The toast shows whatever msgInfo holds when the message is handled, not when it
	 * was sent.
	 */
	private Handler mHandler;

	private String	msgInfo;

	private SDKPartyParam sdkParam;
	/* 记录请求的次数*/
	private int requestCount=0;

	/**
	 * True while a code or token request is in flight. A second ValidateKey call during that time
	 * only shows a message.
	 */
	private boolean isRequest=false;

	public SDKCenter(Context thisApp){
		if(null==thisApp){
			Tool.logE(TAG,"SDKCenter: 初始化失败！");
			return;
		}
		SystemInfo.setTheSystemContext(thisApp);
		SystemInfo.setIsValidate(false);
		mHandler =  new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// 0代表正常显示
				if (msg.what == 0)
				{
					showMsg(msgInfo);
				}
			}
		};
	}

	/**
	 * 初始化SDK并验证AppKey
	 *
	 * @param theSdkParam
	 */
	public void initialize(SDKPartyParam theSdkParam){
		if(null==SystemInfo.getTheSystemContext()){
			Tool.logE(TAG,"SDKCenter: Context不能为空！");
			return;
		}
		sdkParam=theSdkParam;
		// A null argument falls back to the parameters that an earlier validation stored in
		// SystemInfo.
		if(sdkParam==null){
			if(SystemInfo.getSdkParam()==null){
				Tool.logE(TAG,"SDKCenter: SDK相关参数不能为空！");
				return;
			}else{
				sdkParam=SystemInfo.getSdkParam();
			}
		}
		if (TextUtils.isEmpty(sdkParam.getmDomain())) {
			Tool.logE(TAG,"SDKCenter: 初始化失败！服务商独立域名为空!");
			showMsg("SDKCenter:服务商独立域名为空！");
			return;
		}
		if (TextUtils.isEmpty(sdkParam.getmAppKey())) {
			Tool.logE(TAG,"SDKCenter: 初始化失败！AppKey为空");
			showMsg("SDKCenter:AppKey为空！");
			return;
		}
		if (TextUtils.isEmpty(sdkParam.getmAppSecret())) {
			Tool.logE(TAG,"SDKCenter: 初始化失败！AppSecret为空");
			showMsg("SDKCenter:AppSecret为空！");
			return;
		}
		if (TextUtils.isEmpty(sdkParam.getmUserExternalId())) {
			Tool.logE(TAG,"SDKCenter: 初始化失败！扩展id为空");
			showMsg("SDKCenter:扩展id为空！");
			return;
		}

		String host = sdkParam.getmDomain();

		if (!host.contains("http://") && !host.contains("https://")) {
			HRequest.URL_REQUEST = "https://" + host;
		} else {
			HRequest.URL_REQUEST = host;
		}
		SystemInfo.user.nickname=sdkParam.getmUserName();
		SystemInfo.user.name=sdkParam.getmUserName();
		SystemInfo.user.email=sdkParam.getmUserEmail();
		SystemInfo.user.phone=sdkParam.getmUserPhone();
		SystemInfo.user.externalId=sdkParam.getmUserExternalId();

		//初始化SDK进行验证
		requestCount=0;
		// requestCount was reset just above, so every initialize gets the full retry budget.
		ValidateKey();
	}

	/**
	 * 重新申请验证
	 */
	public void ValidateKey() {
		if(requestCount>SDKConfig.getMaxRequestCount()){
			msgInfo="SDKCenter:SDK验证失败！";
			mHandler.sendEmptyMessage(0);
			return;
		}
		if(isRequest) {
			msgInfo="SDKCenter:正在进行验证";
			mHandler.sendEmptyMessage(0);
			return;
		}
		isRequest=true;
		if(sdkParam==null){
			if(SystemInfo.getSdkParam()==null){
				isRequest=false;
				return;
			}else{
				sdkParam=SystemInfo.getSdkParam();
			}
		}
		//域名变更时清空本地缓存
		String subdomainInfo =SPUtils.get(SystemInfo.getTheSystemContext(), "subDomain", "").toString();
		// If the stored domain differs from the current one, all stored preferences are cleared,
		// including the code, user id and user fields, so the checks below treat the user as new.
		// The new domain is only stored on a later call that finds the key empty.
		if(TextUtils.isEmpty(subdomainInfo)){
			SPUtils.put(SystemInfo.getTheSystemContext(), "subDomain", sdkParam.getmDomain());
		}else{
			if(!subdomainInfo.equals(sdkParam.getmDomain())){
				SPUtils.clear(SystemInfo.getTheSystemContext());
			}
		}
		SystemInfo.setSdkParam(sdkParam);
		// App key and secret go in the table. The user fields go in the query string, each
		// URL-encoded by enc.
		final Hashtable<String, String> InfoParam = new Hashtable<String, String>();
		InfoParam.put("app_id",sdkParam.getmAppKey());
		InfoParam.put("app_secret",sdkParam.getmAppSecret());

		String param="?user_email="+enc(sdkParam.getmUserEmail())+"&user_external_id="+enc(sdkParam.getmUserExternalId())
				+"&user_name="+enc(sdkParam.getmUserName())+"&user_phone="+enc(sdkParam.getmUserPhone());

		String tempExternaL=SPUtils.get(SystemInfo.getTheSystemContext(),"user_external_id","").toString();
		String tempPhone=SPUtils.get(SystemInfo.getTheSystemContext(),"user_phone","").toString();
		String tempEmail=SPUtils.get(SystemInfo.getTheSystemContext(),"user_email","").toString();
		String userId=SPUtils.get(SystemInfo.getTheSystemContext(),"user_id","").toString();

		// A change in external id, phone or email counts as a different user: the stored server
		// user id is dropped and the new values are saved. The stored user_id is sent only when
		// all three match.
		if(!tempExternaL.equals(sdkParam.getmUserExternalId())  || !tempPhone.equals(sdkParam.getmUserPhone())
				|| !tempEmail.equals(sdkParam.getmUserEmail())){
			//当三个其中有一个值不等，那么就说明是切换用户了，直接把id元素删除就可以
			SPUtils.remove(SystemInfo.getTheSystemContext(), "user_id");

			SPUtils.put(SystemInfo.getTheSystemContext(), "user_external_id", sdkParam.getmUserExternalId());
			SPUtils.put(SystemInfo.getTheSystemContext(), "user_phone", sdkParam.getmUserPhone());
			SPUtils.put(SystemInfo.getTheSystemContext(), "user_email", sdkParam.getmUserEmail());

			SPUtils.get(SystemInfo.getTheSystemContext(), "user_external_id", "").toString();
			SPUtils.get(SystemInfo.getTheSystemContext(), "user_phone", "").toString();
			SPUtils.get(SystemInfo.getTheSystemContext(), "user_email", "").toString();
			SPUtils.get(SystemInfo.getTheSystemContext(), "user_id", "").toString();
		}else{
			param+="&user_id="+userId;
		}

		// On success the code and user id are stored before getUserToken runs, because it reads
		// the code back from SystemInfo.
		Tool.doConfig().getRequestCode(InfoParam, param, new ConfigListener.RequestCodeListener() {
			@Override
			public void getRequestCode(String code,String user_id) {
				if(TextUtils.isEmpty(code)){
					Tool.logE(TAG, "易维帮助平台: key验证失败！");
					reRequest();
				}else{
					SystemInfo.setCode(code);

					SPUtils.put(SystemInfo.getTheSystemContext(), "code", code);
					SPUtils.put(SystemInfo.getTheSystemContext(), "user_id", user_id);
					SystemInfo.user.id=user_id;
					getUserToken();
				}
			}
		});
	}
	
	/**
	 * isRequest must be cleared first, or the next ValidateKey would stop at the in-progress
	 * check.
	 */
	private void reRequest(){
		isRequest=false;
		requestCount++;
		ValidateKey();
	}

	/**
	 * 获取Token
	 */
	private void getUserToken(){
		Hashtable<String, String> InfoParam = new Hashtable<String, String>();
		InfoParam.put("code",SystemInfo.getCode());
		InfoParam.put("app_secret", sdkParam.getmAppSecret());
		Tool.doConfig().getUserToken(InfoParam, new ConfigListener.UserTokenListener() {
			@Override
			public void getUserToken(String token) {
				if(TextUtils.isEmpty(token)){
					Tool.logE(TAG, "易维帮助平台: 获取Token失败");
					reRequest();
				}else{
					
					isRequest=false;
					
					SystemInfo.setmToken(token);
					SPUtils.put(SystemInfo.getTheSystemContext(),"chat_token",token);

					SystemInfo.setIsValidate(true);
					Tool.logI(TAG, "易维帮助平台: AppKey验证成功!");

					msgInfo = "SDKCenter: AppKey验证成功！";
					mHandler.sendEmptyMessage(0);

					// getSdkSetting runs only after a non-null provider arrives, because it needs
					// the provider id.
					getProviderID();
					getQiNiuToken();
					getUserInfo();
				}
			}
		});
	}

	private void getUserInfo(){
		Tool.doConfig().updateUserInfo(SystemInfo.user,false);
	}

	/**
	 * 获取服务商的ID
	 */
	private void getProviderID(){
		Tool.doConfig().getProvider(new ConfigListener.ProviderIdListener() {
			@Override
			public void getProvider(ProviderInfo providerInfo) {
				if(null!=providerInfo){
					SystemInfo.setProviderInfo(providerInfo);
					getSdkSetting();
				}
			}
		});
	}

	/**
	 * 获取聊天设置信息。
	 */
	public void getChatSetting(){
		Tool.doConfig().getAutomaticReply(null);
	}

	/**
	 * 获取全局SDK 设置信息
	 */
	private void getSdkSetting(){
		String providerID = String.valueOf(SystemInfo.getProviderInfo().id);
		String sdkKey=sdkParam.getmAppKey();
		
		Tool.doConfig().getSdkSetting(providerID,sdkKey, null);
	}
	
	/**
	 * 获取七牛的token
	 */
	private void getQiNiuToken(){
	
		Tool.doConfig().getQiNiuToken(null);
	}

	/**
	 * String.valueOf turns null into "null", so a missing field is sent as that text. If UTF-8
	 * were unsupported, the raw value is used instead.
	 */
	private static String enc(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	private void showMsg(String message) {
		if (SDKConfig.isShowMsg() && null != SystemInfo.getTheSystemContext()) {
			Toast.makeText(SystemInfo.getTheSystemContext(), message, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
