/*
 * Wraps the chat-related HTTP endpoints. Each public method builds a path and a body or query
 * string, sends it through Tool.doHttp(), and passes the parsed answer to the caller's listener
 * from an anonymous MessageListener. Every response is checked the same way: a non-null
 * dataJsonObject whose "status" reads "0" is success, and anything else gives the listener an
 * empty or null value. Creating a chat, commenting on it and reading online info send nothing
 * until SystemInfo.isValidate() is true, which ConfigLogic.getUserToken sets once a token arrives;
 * until then their listeners are never called.
 */
package ewei.mobliesdk.main.logic;

import android.os.Message;
import android.util.Log;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Chat;
import ewei.mobliesdk.main.entity.ChatLog;
import ewei.mobliesdk.main.entity.ServiceCatalog;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.ChatListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序逻辑处理
 */
public class ChatLogic {
	private static final String TAG = "ChatLogic";
	/**
	 * Path of the current request. Each method that writes it reads it straight away, so it
	 * carries nothing from one call to the next.
	 */
	private String httpAddress;

	/**
	 * 创建新会话
	 *
	 */
	public void CreatNewChat(String firstMessage , Via via ,  ServiceCatalog serviceCatalog ,
							  final ChatListener.ChatIDListener chatListener) {

		if(SystemInfo.isValidate()){
			Chat chat = new Chat();
			chat.firstMessage = firstMessage;

			// A null catalog leaves whatever default a new Chat carries, instead of overwriting it
			// with null.
			if (null != serviceCatalog) {
				chat.serviceCatalog = serviceCatalog;
			}

			// The user comes from the shared SystemInfo.user, which ConfigLogic fills through
			// getRequestCode and getUserInfo.
			chat.user = SystemInfo.user;
			chat.via = via;

			Tool.doHttp().HttpPost("/api/new_request_chat.json", Tool.doGson().toJson(chat), new MessageListener() {
				@Override
				public void recieveMessage(Message msg, HResponse result) {

					JSONObject tmpJsonObject;
					String retCode;

					if (result != null && result.dataJsonObject != null) {
						tmpJsonObject = result.dataJsonObject;
						retCode = Tool.getJsonValue(
								tmpJsonObject, "status");
						Log.i(TAG,"var2.dataJsonObject:"+tmpJsonObject);

						if (retCode.equals("0")) {

							// The "result" value is read as a string and parsed again, so the id
							// is found at result.chat.id. A missing "chat" object or malformed
							// result lands in the catch and reports an empty id.
							String resultInfo = Tool.getJsonValue(tmpJsonObject, "result");
							try {
								JSONObject chatInfo = new JSONObject(resultInfo);
								JSONObject chatObj = chatInfo.getJSONObject("chat");
								String chatId = Tool.getJsonValue(chatObj, "id");
								chatListener.getChatId(chatId);
							} catch (JSONException e) {
								chatListener.getChatId("");
							}

						} else {
							Log.e(TAG, "ChatLogic: 创建会话失败！");
							// A non-zero status and a missing response both report "", so callers
							// must test for an empty id rather than null.
							chatListener.getChatId("");
						}

					}else {
						chatListener.getChatId("");
					}
				}
			});
		}

	}

	/**
	 * 发送评价信息
	 *
	 * @param chatLog    评价相关信息
	 * @param chatListener   回调接口
	 */
	public void CommentChatInfo(ChatLog chatLog, final ChatListener.CommentChatListener chatListener) {

		if(SystemInfo.isValidate()){
			// The chat id becomes text in the path: an id of 42 gives /api/chat/42/log.json. A
			// local variable shadows the httpAddress field here.
			String chatId = String.valueOf(chatLog.chat.id);
			String httpAddress = "/api/chat/{chatId}/log.json".replace(
					"{chatId}", chatId);

			String dataInfo = Tool.doGson().toJson(chatLog);

			Tool.doHttp().HttpPost(httpAddress, dataInfo, new MessageListener() {
				@Override
				public void recieveMessage(Message msg, HResponse result) {
					if (result != null && result.dataJsonObject != null) {
						JSONObject tmpJsonObject = result.dataJsonObject;
						String retCode = Tool.getJsonValue(
								tmpJsonObject, "status");
						Log.i(TAG,"var2.dataJsonObject:"+tmpJsonObject);

						// Only status "0" reports true; any other status or no response at all
						// reports false.
						if (retCode.equals("0")) {
							chatListener.getChatRes(true);
						} else {
							chatListener.getChatRes(false);
						}
					} else {
						chatListener.getChatRes(false);
					}
				}
			});
		}

	}


	/**
	 * 获取是否在营业时间中、客服是否在线信息
	 *
	 */
	public void getOnlineInfo( final ChatListener.OnlineInfoListener onlineInfoListener){

		if(SystemInfo.isValidate()){
			// The app key from the SDK parameters fills the {id} segment.
			httpAddress = "/api/v1/via_sdks/{id}/online_info.json".replace("{id}",SystemInfo.getSdkParam().getmAppKey());

			Tool.doHttp().HttpGet(httpAddress, "", new MessageListener() {

				@Override
				public void recieveMessage(Message msg, HResponse result) {
					// These defaults apply whenever a key is missing or the request fails. For
					// example, a result holding only {"engineerOnlineCount":3} reports (3, false).
					int engineerOnlineCount = 0;
					boolean isWorkTime = false;

					if (result != null && result.dataJsonObject != null) {
						JSONObject tmpJsonObject = result.dataJsonObject;
						String retCode = Tool.getJsonValue(
								tmpJsonObject, "status");

						if (retCode.equals("0")) {

							String resultInfo = Tool.getJsonValue(tmpJsonObject,
									"result");

							try {
								JSONObject theResult = new JSONObject(resultInfo);

								if (theResult.has("engineerOnlineCount")) {

									engineerOnlineCount = theResult
											.getInt("engineerOnlineCount");

								}

								if (theResult.has("isWorkTime")) {

									isWorkTime = theResult
											.getBoolean("isWorkTime");

								}
								onlineInfoListener.getOnlineInfo(
										engineerOnlineCount, isWorkTime);
							} catch (JSONException e) {

								// A malformed result, or a field of the wrong type, reports (0,
								// false).
								e.printStackTrace();
								onlineInfoListener.getOnlineInfo(0, false);
							}


						} else {

							Tool.logE(TAG,"获取是否在营业时间、是否客服在线失败！");
							onlineInfoListener.getOnlineInfo(
									engineerOnlineCount, isWorkTime);
						}
					} else {

						onlineInfoListener.getOnlineInfo(
								engineerOnlineCount, isWorkTime);
					}
				}


			});
		}

	}

	/**
	 * 获取Chat信息接口
	 *
	 */
	public void getChatInfo(String chatId, String include_fields, final ChatListener.ChatInfoListener chatInfoListener){

		// This request is not gated by isValidate. include_fields is sent as the only query
		// parameter.
		httpAddress = "/api/v1/chats/{id}.json".replace("{id}", chatId);
		String httpInfo = "include_fields=" + include_fields;
		Tool.doHttp().HttpGet(httpAddress, httpInfo, new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				Chat chatInfo = null;

				if (result != null && result.dataJsonObject != null) {
					JSONObject tmpJsonObject = result.dataJsonObject;
					String retCode = Tool.getJsonValue(tmpJsonObject,"status");
					// A non-zero status leaves chatInfo null. The listener is optional and is
					// skipped when null.
					if (retCode.equals("0")) {
						String resInfo = Tool.getJsonValue(tmpJsonObject, "result");
						Type type = new TypeToken<Chat>() {}.getType();
						chatInfo = Tool.doGson().fromJson(resInfo, type);
					}

					if (chatInfoListener != null) {

						chatInfoListener.getChatInfo(chatInfo);
					}

				} else {

					if (chatInfoListener != null) {

						chatInfoListener.getChatInfo(chatInfo);
					}
				}
			}
		});

	}

	/**
	 * 关闭会话
	 * @param chatId 关闭的会话ID
	 * @param closeChatListener 回调接口
	 */
	public void closeChat(String chatId, final ChatListener.CloseChatListener closeChatListener) {
		httpAddress = "/api/v1/chats/{id}/close.json".replace("{id}", chatId);
		// The user id is joined in without quotes, so an id of 15 gives {"quitUserId":15}.
		String quitData = "{\"quitUserId\":" + SystemInfo.user.id + "}"; // 退出的用户Id

		Tool.doHttp().HttpPost(httpAddress, quitData, new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse result) {
				Ticket tempTicket = null;  // 生成的工单
				if (result != null && result.dataJsonObject != null) {
					String retCode = Tool.getJsonValue(result.dataJsonObject, "status");

					if (retCode.equals("0")) {
						// The Ticket is created before parsing, so on status "0" the listener gets
						// a non-null Ticket even if "result" is missing; its fields then keep
						// their defaults. Any other outcome passes null.
						tempTicket = new Ticket();
						JSONObject tmpResult;
						try {
							tmpResult = result.dataJsonObject.getJSONObject("result");
							// ticketId is read as text and converted with Tool.parseInt.
							tempTicket.id = Tool.parseInt(Tool.getJsonValue(tmpResult, "ticketId"));
							tempTicket.status = Tool.getJsonValue(tmpResult, "ticketStatus");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (closeChatListener != null) {
						closeChatListener.getChatInfo(tempTicket);
					}
				} else {
					if (closeChatListener != null) {
						closeChatListener.getChatInfo(tempTicket);
					}
				}
			}
		});


	}

	/**
	 * 获取会话历史信息接口
	 */
	public void getChatLog(String chatId, String _page, String _count,
							String include_fields, String _from, String excursionId,
							final ChatListener.ChatLogListener chatLogListener) {

		// The excursionId parameter is appended after whatever query Tool.getHttpRequest builds
		// from page, count, fields and from.
		String getInfo = Tool.getHttpRequest(_page, _count, include_fields,
				_from) + "&excursionId=" + excursionId;

		httpAddress = "/api/v1/chats/{chatid}/chat_logs/public.json".replace(
				"{chatid}", chatId);

		Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				if (result != null && result.dataJsonObject != null) {
					ArrayList<ChatLog> chatLogs = null;

					JSONObject tmpJsonObject = result.dataJsonObject;
					String retCode = Tool.getJsonValue(tmpJsonObject, "status");

					if (retCode.equals("0")) {
						try {
							JSONObject tmpResult = tmpJsonObject
									.getJSONObject("result");

							// chat_logs is taken out as a JSON string and Gson turns it into a
							// list. On a parse error or a non-zero status the listener gets null.
							String chat_logs = Tool.getJsonValue(tmpResult,
									"chat_logs");

							Type type = new TypeToken<ArrayList<ChatLog>>() {
							}.getType();

							chatLogs = Tool.doGson().fromJson(chat_logs,
									type);

						} catch (JSONException e) {
							Tool.logE(TAG, e.toString());
						}
					}

					if (chatLogListener != null) {

						chatLogListener.getChatLog(chatLogs);
					}
				} else {
					if (chatLogListener != null) {

						chatLogListener.getChatLog(null);
					}
				}
			}
		});
	}

	/**
	 * 发送长连接信息 拼成的json串
	 */
	public void sentLongChat(String sessionId, String chatId, String userId) {


		// The body is assembled by hand. Session "s1", chat "7" and user "u3" give {"sessionId":
		// "s1", "channel": "chat_7", "userId": "u3"}, so the channel is the chat id prefixed with
		// "chat_".
		String dataInfo = "{\"sessionId\": \"" + sessionId
				+ "\", \"channel\": \"chat_" + chatId + "\"" + ", \"userId\": "
				+ "\"" + userId + "\"" + "}";

		Tool.logI(TAG,dataInfo );

		// No listener is taken here; the response is only logged.
		Tool.doHttp().HttpPost("/api/v1/long_connections.json", dataInfo, new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse result) {
				if (result != null && result.dataJsonObject != null) {
					Tool.logI(TAG, result.dataJsonObject.toString());
				}
			}
		});
	}
}
