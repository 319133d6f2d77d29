package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.ProviderInfo;
import ewei.mobliesdk.main.entity.ReplyConfig;
import ewei.mobliesdk.main.entity.ReplyInfo;
import ewei.mobliesdk.main.entity.ServiceDesk;

import java.util.ArrayList;

/**
 * Configuration callbacks. RequestCodeListener passes two keys in a fixed order: the ECM key
 * first, then the CRM key. Swapping the arguments at a call site still compiles but mixes the keys
 * up. ReplyListListener receives a plain ArrayList rather than a wrapper entity.
 */
public class ConfigListener {

	
	/**
	 * 获取Token
	 *
	 */
	public interface UserTokenListener {
		/**
		 * 用户Token 
		 * @param token
		 */
		public void getUserToken(String token);
	}
	/**
	 * 获取关联Code
	 *
	 */
	public interface RequestCodeListener {
		/**
		 * 关联Code 
		 * @param ecmToken ECM的关联密钥
		 * @param crmToken CRM的关联密钥
		 */
		public void getRequestCode(String ecmToken,String crmToken);
	}
	/**
	 * 获取第三方key
	 *
	 */
	public interface QiNiuTokenListener {
		/**
		 * 获取第三方key
		 * @param key 七牛的密钥
		 */
		public void getQiNiuToken(String key);
	}
	/**
	 * 获取公司Code
	 *
	 */
	public interface ProviderIdListener {
		/**
		 * 获取公司Code 
		 * @param pInfo 公司信息
		 */
		public void getProvider(ProviderInfo pInfo);
	}
	/**
	 * 获取系统配置
	 *
	 */
	public interface SdkSettingListener {
		/**
		 * 获取系统配置 
		 * @param setInfo 系统配置信息
		 */
		public void getSetting(ServiceDesk setInfo);
	}
	/**
	 * 获取自动回复列表
	 *
	 */
	public interface AutomaticReplyListener {
		/**
		 * 获取自动回复列表 
		 * @param replyConfig 自动回复列表
		 */
		public void getAutomaticReply(ReplyConfig replyConfig);
	}
	
	/**
	 * 获取默认回复列表
	 *
	 */
	public interface ReplyListListener {
		/**
		 * 获取默认回复列表 
		 * @param reList 回复列表
		 */
		public void getReplyList(ArrayList<ReplyInfo> reList);
	}
}
