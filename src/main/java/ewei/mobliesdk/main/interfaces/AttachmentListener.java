package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.Attachment;

/**
 * Attachment callbacks. In AttachmentsLogic, getAttachment may receive null when a request fails,
 * and saveAttachment receives an empty id.
 */
public class AttachmentListener {

	/**
	 * 上传附件监听
	 */
	public interface UploadListener {

		/**
		 *  获取 上传的附件信息
		 * @param att 附件信息
		 */
		public void getAttachment(Attachment att);
	}
	/**
	 * 下载附件监听
	 */
	public interface DownloadListener {

		/**
		 *  获取 下载进度
		 * @param progress 下载进度
		 */
		public void getProgressInfo(int progress);
		/**
		 *  获取 下载完成情况
		 * @param isSuccess 下载完成情况
		 */
		public void getSuccessInfo(boolean isSuccess);
	}
	/**
	 * 保存到服务器
	 */
	public interface saveListener {

		/**
		 *  获取 保存到服务器后的附件id
		 * @param attachment_id 保存到服务器后的附件id
		 */
		public void saveAttachment(String attachment_id);
	}
}
