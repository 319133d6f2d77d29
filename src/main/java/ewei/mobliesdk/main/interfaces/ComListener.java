package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.User;

public class ComListener {

	/**
	 * 返回用户信息
	 *
	 */
	public interface UserListener {
		/**
		 * 返回的用户信息对象
		 * @param u 用户信息
		 */
		public void getUserInfo(User u);
	}
	/**
	 * AttachmentsLogic forwards each progress value unchanged to DownloadListener.
	 */
	public interface ComProgressListener {
		/**
		 * 获取上传或下载过程的进度
		 * @param  progress 进度
		 */
		public void getProgress(int progress);
	}
	/**
	 * AttachmentsLogic passes false here when no response arrives.
	 */
	public interface ComBooleanListener {
		/**
		 * 获取上传或下载是否成功
		 * @param  isSuccess true-成功
		 */
		public void isSuccess(boolean isSuccess);
	}
}
