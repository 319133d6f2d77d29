/*
 * Talks to the ticket endpoints of the server. It reads ticket lists, single tickets, workflow
 * templates, comments and the evaluation config with HTTP GET, and posts new comments, evaluations
 * and tickets as Gson-serialized JSON with HTTP POST. Every request goes through Tool.doHttp()
 * with a MessageListener. The callback checks that the response and its dataJsonObject are
 * non-null and that "status" equals "0" before parsing "result". Failure handling differs:
 * getTicket and getWorkflow are gated by SystemInfo.isValidate() and stay silent on failure, while
 * the rest report failure by passing null or false to their listener. The instance field
 * httpAddress is read only by the three methods that assign it.
 */
package ewei.mobliesdk.main.logic;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Evaluate;
import ewei.mobliesdk.main.entity.EvaluateConfig;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.TicketComment;
import ewei.mobliesdk.main.entity.TicketCommentList;
import ewei.mobliesdk.main.entity.TicketsList;
import ewei.mobliesdk.main.entity.WorkflowTemplate;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.interfaces.TicketListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class TicketLogic {
	private final static String TAG = "TicketLogic";
	/**
	 * Path of the latest evaluation, comment or config request; each writer sets it right before
	 * sending, so a later call on the same instance replaces the earlier value.
	 */
	String httpAddress;

	public void getTicketList(String customer_id, String _page, String _count, String include_fields, 
			String _from, final TicketListener.TicketListListener theListener) {
		// No SystemInfo.isValidate() check here, and this local variable shadows the httpAddress
		// field.
		String httpAddress = "/api/v1/customers/{customer_id}/tickets.json".replace("{customer_id}", customer_id);
		String getInfo = Tool.getHttpRequest(_page, _count,include_fields,_from);
		Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message message,HResponse response) {
				TicketsList jsonBean = null;
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						// On a non-"0" status the listener is called with null before returning,
						// so callers must handle a null TicketsList; theListener itself is not
						// null-checked here.
						theListener.getTicketList(jsonBean);
						Log.i(TAG,"TicketLogic: 获取工单列表失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					// Gson builds the TicketsList from the "result" text through the anonymous
					// TypeToken subclass that keeps its generic type.
					Type type = new TypeToken<TicketsList>(){}.getType();
					jsonBean = Tool.doGson().fromJson(result, type);
					theListener.getTicketList(jsonBean);
				} else {
					theListener.getTicketList(jsonBean);
				}
			}
		});
	}

	public void getTicket(String id,String include_fields, final TicketListener.TicketInfoListener theListener) {
		String getInfo = "";
		// Requests are sent only when SystemInfo.isValidate() is true; otherwise theListener is
		// never called.
		if(SystemInfo.isValidate()){
    		if(!TextUtils.isEmpty(include_fields)){
    			getInfo = "&include_fields=" + include_fields;
    		}
			String httpAddress = "/api/v1/tickets/{id}.json".replace("{id}", id);
			Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {

				@Override
				public void recieveMessage(Message message,HResponse response) {
					// Unlike getTicketList, a missing response or a failed status ends here
					// without calling theListener.
					if(null == response || null == response.dataJsonObject)
					{
						return;
					}
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						Log.i(TAG,"TicketLogic: 获取工单失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					Type type = new TypeToken<Ticket>(){}.getType();
					Ticket jsonBean = Tool.doGson().fromJson(result, type);
					theListener.getTicket(jsonBean);
				}
			});
		}
	}
	
	public void getWorkflow(String id,String include_fields, final TicketListener.WorkflowListener theListener) {
		String getInfo = "";
		if(SystemInfo.isValidate()){
    		if(!TextUtils.isEmpty(include_fields)){
    			getInfo = "&include_fields=" + include_fields;
    		}
			// The template id fills {id}, so id "3" requests /api/v1/workflow_templates/3.json.
			String httpAddress = "/api/v1/workflow_templates/{id}.json".replace("{id}", id);
			Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {

				@Override
				public void recieveMessage(Message message,HResponse response) {
					if(null == response || null == response.dataJsonObject)
					{
						return;
					}
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						Log.i(TAG,"TicketLogic: 获取工作流信息失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					Type type = new TypeToken<WorkflowTemplate>(){}.getType();
					WorkflowTemplate jsonBean = Tool.doGson().fromJson(result, type);
					theListener.getWorkflow(jsonBean);
				}
			});
		}
	}
	
	public void getTicketComment(String id, String include_fields, final TicketListener.CommentListener theListener) {
		String getInfo = "";
			// No validation check here; an empty include_fields leaves getInfo as the empty
			// string.
			if(!TextUtils.isEmpty(include_fields)){
    			getInfo = "&include_fields=" + include_fields;
    		}
			String httpAddress = "/api/v1/ticket_comments/{id}.json".replace("{id}", id);
			Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {

				@Override
				public void recieveMessage(Message message,HResponse response) {
					TicketComment jsonBean = null;
					if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						String result = Tool.getJsonValue(tmpJsonObject, "result");
						Type type = new TypeToken<TicketComment>(){}.getType();
						jsonBean = Tool.doGson().fromJson(result, type);
					}
					// The listener is optional here; when present it gets the parsed comment, or
					// null for a failed status or a missing response.
					if (theListener != null) {
						theListener.getComment(jsonBean);
					}
				} else {
					if (theListener != null) {
						theListener.getComment(jsonBean);
					}
				}
				}
			});
	}

	public void getCommentList(String ticket_id,boolean isPublic, String _page, String _count, String include_fields, 
			String _from,int excursionId,final TicketListener.CommentListListener theListener) {
		// excursionId is appended after the paging query, so 5 adds "&excursionId=5".
		String getInfo = Tool.getHttpRequest(_page, _count,include_fields,_from) + 
				"&excursionId="+excursionId;
		String httpAddress;
		// isPublic picks the public.json comments endpoint; otherwise the plain ticket_comments
		// endpoint is used.
		if(isPublic){
			httpAddress = "/api/v1/tickets/{ticket_id}/ticket_comments/public.json".replace("{ticket_id}", ticket_id);
		}
		else{
			httpAddress = "/api/v1/tickets/{ticket_id}/ticket_comments.json".replace("{ticket_id}", ticket_id);
		}
		Tool.doHttp().HttpGet(httpAddress,getInfo,new MessageListener() {

			@Override
			public void recieveMessage(Message message,HResponse response) {
				TicketCommentList jsonBean = null;
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						String result = Tool.getJsonValue(tmpJsonObject, "result");
						Type type = new TypeToken<TicketCommentList>(){}.getType();
						jsonBean = Tool.doGson().fromJson(result, type);
					}
					if (theListener != null) {
						theListener.getCommentList(jsonBean);
					}
				} else {
					if (theListener != null) {
						theListener.getCommentList(jsonBean);
					}
				}
			}
		});
	}

	public void addComment(TicketComment ticketComment,final ComListener.ComBooleanListener theListener) {
		// The whole TicketComment becomes the POST body; ticketComment and its ticket must be
		// non-null because ticket.id fills the path.
		String theData = Tool.doGson().toJson(ticketComment);
		httpAddress = "/api/v1/tickets/{ticket_id}/ticket_comments.json".replace("{ticket_id}", String.valueOf(ticketComment.ticket.id));
		Tool.doHttp().HttpPost(httpAddress,theData, new MessageListener() {

			@Override
			public void recieveMessage(Message message,HResponse response) {
				boolean isSuccess = false;
				if(response != null&& response.dataJsonObject != null)
				{
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						// A status other than "0" is logged and reported as false; a missing
						// response also reports false through the else branch.
						isSuccess = false;
						Tool.logE(TAG,"TicketLogic: 添加回复失败！");
					}
					else{
						isSuccess = true;
					}
					if (theListener != null) {
						theListener.isSuccess(isSuccess);
					}
				} else {
					if (theListener != null) {
						theListener.isSuccess(isSuccess);
					}
				}
			}
		});
	}

	/**
	 * 工单评价
	 * @param ticketId
	 * @param evaluate
	 * @param theListener
	 */
	public void ticketEvaluate(String ticketId, Evaluate evaluate, final ComListener.ComBooleanListener theListener) {
		// Assigns the shared field; a ticketId of "7" posts to
		// /api/v1/tickets/7/ticket_evaluate.json.
		httpAddress = "/api/v1/tickets/{ticketId}/ticket_evaluate.json".replace("{ticketId}", ticketId);
		String dataInfo = Tool.doGson().toJson(evaluate);
		Tool.doHttp().HttpPost(httpAddress, dataInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message message, HResponse response) {
				boolean thisSucc = false;
				if(null != response && response.dataJsonObject != null)
				{
					JSONObject resultJson = response.dataJsonObject;
					// Only a status of "0" turns thisSucc true; everything else, including a
					// missing response, reports false.
					if(Tool.getJsonValue(resultJson, "status").equals("0"))
					{
						thisSucc = true;
					}
					if(theListener != null)
					{
						theListener.isSuccess(thisSucc);
					}
				}
				else{
					if(theListener != null)
					{
						theListener.isSuccess(thisSucc);
					}
				}
			}
		});
	}
	/**
	 * 获取评价配置
	 * @param evaluateListener
	 */
	public void getEvaluateConfig(final TicketListener.EvaluateListener evaluateListener){
		httpAddress = "/api/v1/ticket_evaluate_config.json";
		// Sent with an empty query string and no validation check.
		Tool.doHttp().HttpGet(httpAddress, "", new MessageListener() {
			
			@Override
			public void recieveMessage(Message message, HResponse response) {
				EvaluateConfig thisConfig = null;
				if(null != response && response.dataJsonObject != null)
				{
					JSONObject resultJson = response.dataJsonObject;
					if(Tool.getJsonValue(resultJson, "status").equals("0"))
					{
						// The code expects JSON arrays wrapped as escaped strings inside the
						// result and unwraps them. For example "items":"[{\"a\":1}]" loses the
						// quote before [{, then the quote after }], then every backslash in the
						// text, ending as "items":[{"a":1}].
						String dataJson = Tool.getJsonValue(resultJson, "result").replace("\"[{", "[{").replace("}]\"", "}]").replace("\\", "");
						Type type = new TypeToken<EvaluateConfig>(){}.getType();
						thisConfig = Tool.doGson().fromJson(dataJson, type);
					}
					// The listener gets null when the status is not "0" or the response is
					// missing.
					if(null != evaluateListener)
					{
						evaluateListener.getEvaluateConfig(thisConfig);
					}
				}
				else{
					if(null != evaluateListener){
						evaluateListener.getEvaluateConfig(thisConfig);
					}
				}
			}
		});
	}
	/**
	 * 创建工单
	 * @param ticket
	 * @param comListener
	 */
	public void creatTicket(Ticket ticket,final ComListener.ComBooleanListener comListener){
		// The ticket is serialized as-is into the POST body for /api/v1/tickets.json; only success
		// or failure is reported, not the created ticket.
		String ticketData = Tool.doGson().toJson(ticket);
		Tool.doHttp().HttpPost("/api/v1/tickets.json", ticketData, new MessageListener() {
			
			@Override
			public void recieveMessage(Message message, HResponse response) {
				boolean thisSucc = false;
				if(null != response && response.dataJsonObject != null){
					JSONObject jsonObj = response.dataJsonObject;
					if(Tool.getJsonValue(jsonObj, "status").equals("0")){
						thisSucc = true;
					}
					
					if(null != comListener){
						comListener.isSuccess(thisSucc);
					}
				}
				else{
					if(null != comListener){
						comListener.isSuccess(thisSucc);
					}
				}
			}
		});
	}
}
