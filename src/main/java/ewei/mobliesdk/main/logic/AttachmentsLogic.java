/*
 * Uploads, deletes, downloads, saves and looks up attachments through Tool.doHttp(), turning each
 * reply into a call on the caller's listener. Upload and lookup parse the response into an
 * Attachment with Gson, save reads back the new id, download reports progress and then the
 * response's dowloadFile flag, and delete maps a status of "0" to true. The httpAddress field is
 * rewritten by every method except uploadAttachment before its request, so it holds only the most
 * recent path. None of the methods makes a SystemInfo.isValidate() check.
 */
package ewei.mobliesdk.main.logic;

import android.os.Message;
import android.text.TextUtils;

import ewei.mobliesdk.main.entity.Attachment;
import ewei.mobliesdk.main.interfaces.AttachmentListener;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件操作相关逻辑
 */
public class AttachmentsLogic {
	private static final String TAG = "AttachmentsLogic";
	/**
	 * Rewritten before each request that uses it; the callbacks never read it, so only the path
	 * built in the same call is sent.
	 */
	private String httpAddress;

	/**
	 * 上传文件
	 * @param filePath 本地文件路径
	 * @param uploadListener  获取上传后的附件信息
	 */
	public void uploadAttachment(String filePath,final AttachmentListener.UploadListener uploadListener){
		Tool.doHttp().HttpUpload("/api/v1/attachments.json", filePath, new MessageListener() {
			
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				// attBean starts null and is replaced only on status "0", so the listener gets
				// exactly one call per reply, with null signalling failure.
				Attachment attBean=null;
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if (Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
						String result = Tool.getJsonValue(tmpJsonObject, "result");
						Type type = new TypeToken<Attachment>() {
						}.getType();
						attBean = Tool.doGson().fromJson(result,type);
						// fileName is URL-decoded with the one-argument URLDecoder.decode, which
						// uses the platform default charset, before the attachment is delivered.
						attBean.fileName = URLDecoder.decode(attBean.fileName);
						uploadListener.getAttachment(attBean);
					}else{
						uploadListener.getAttachment(attBean);
					}
				}else{
					uploadListener.getAttachment(attBean);
				}
			}
		});
	}

	
	/**
	 * 删除文件
	 * @param contentUrl 附件路径
	 * @param comListener 是否删除成功
	 */
	public void deleteAttachment(String contentUrl,final ComListener.ComBooleanListener comListener){
		// contentUrl is placed into the path as given; for example, abc gives
		// /api/v1/attachments/abc.json, the same path the downloads use.
		httpAddress = "/api/v1/attachments/{contentUrl}.json".replace("{contentUrl}", contentUrl);
		Tool.doHttp().HttpDelete(httpAddress, new MessageListener() {
			
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				// A missing response, missing body or non-"0" status is reported as false, so the
				// listener is called once in every case.
				if (response != null && response.dataJsonObject != null) {
					if (Tool.getJsonValue(response.dataJsonObject, "status").equals("0")) {
						comListener.isSuccess(true);
					}else{
						comListener.isSuccess(false);
					}
				}else{
					comListener.isSuccess(false);
				}
			}
		});
	}

	/**
	 * 下载附件 ，需要监听進度和是否成功
	 * @param contentUrl 附件路径
	 * @param fileName 文件名
	 * @param comListener 获取下载进度
	 */
	public void downloadAttachment(String contentUrl,String fileName,final AttachmentListener.DownloadListener comListener){
		httpAddress = "/api/v1/attachments/{contentUrl}.json".replace("{contentUrl}", contentUrl);
		// Progress values go straight to getProgressInfo; completion is reported separately
		// through the MessageListener below.
		Tool.doHttp().HttpDownload(httpAddress, fileName,new ComListener.ComProgressListener() {
			
			@Override
			public void getProgress(int progress) {
				if(comListener!=null){
					comListener.getProgressInfo(progress);
				}
			}
		}, new MessageListener() {
			
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				if(comListener!=null){
					// A null response counts as failure; otherwise the result is
					// response.dowloadFile rather than the JSON status.
					if(response==null){
						comListener.getSuccessInfo(false);
					}else{
						comListener.getSuccessInfo(response.dowloadFile);
					}
				}
			}
		});
	}

	/**
	 * 下载附件 ，不监听進度，仅获取是否成功
	 * @param contentUrl 附件路径
	 * @param fileName 文件名
	 * @param comBooleanListener 获取下载是否成功
	 */
	public void downloadAttachment(String contentUrl,String fileName,final ComListener.ComBooleanListener comBooleanListener){
		httpAddress = "/api/v1/attachments/{contentUrl}.json".replace("{contentUrl}", contentUrl);
		// This overload passes an empty progress listener, so progress values are discarded.
		Tool.doHttp().HttpDownload(httpAddress, fileName,new ComListener.ComProgressListener() {
			
			@Override
			public void getProgress(int progress) {
			}
		}, new MessageListener() {
			
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				if(comBooleanListener!=null){
					if(response==null){
						comBooleanListener.isSuccess(false);
					}else{
						comBooleanListener.isSuccess(response.dowloadFile);
					}
				}
			}
		});
	}
	/**
	 * 保存到服务器、此接口不会上传文件
	 * @param attachment 附件信息
	 * @param saveListener 保存到服务器后，返回的id
	 */
	public void saveAttachment(Attachment attachment,final AttachmentListener.saveListener saveListener){
		httpAddress ="/api/v1/attachments/save.json";
		// The attachment is serialized to JSON and sent as the POST body, not as form parameters,
		// and no file content is sent.
		String dataInfo = Tool.doGson().toJson(attachment);
		Tool.doHttp().HttpPost(httpAddress, dataInfo, new MessageListener() {
			
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				// AttaId defaults to an empty string, which the listener receives on any failure,
				// including a JSONException from getJSONObject, which is caught and ignored.
				String AttaId = "";
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if (Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
						try {
							AttaId = Tool.getJsonValue(tmpJsonObject.getJSONObject("result"), "id");
						} catch (JSONException e) {
						}
					}
					if(saveListener!=null){
						saveListener.saveAttachment(AttaId);
					}
				}else{
					if(saveListener!=null){
						saveListener.saveAttachment(AttaId);
					}
				}
			}
		});
		
	}
	/**
	 * 获取附件信息
	 * @param id 附件id
	 * @param getInfpListener 附件信息
	 */
	public void getAttachmentInfo(String id,final AttachmentListener.UploadListener getInfpListener){
		// This path has no /api/v1 prefix, and the reply is read from the json field without any
		// status check.
		httpAddress ="/attachment/{id}.json".replace("{id}", id);
		Tool.doHttp().HttpGet(httpAddress,"", new MessageListener() {
			
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				Attachment attBean = null;
				if (response != null && response.dataJsonObject != null) {
					String result = Tool.getJsonValue(response.dataJsonObject, "json");
					// An empty or absent json field leaves attBean null, and the listener still
					// gets one call.
					if(!TextUtils.isEmpty(result)){
						Type type = new TypeToken<Attachment>() {
						}.getType();
						attBean = Tool.doGson().fromJson(result,type);
					}
					if(getInfpListener != null){
						getInfpListener.getAttachment(attBean);
					}
				}else{
					if(getInfpListener != null){
						getInfpListener.getAttachment(attBean);
					}
				}
			}
		});
		
	}

}
