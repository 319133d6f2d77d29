/*
 * Fetches the answer list of a question, and adds or cancels votes on answers or answer comments,
 * over HTTP. Both methods first check SystemInfo.isValidate(), build a path by putting an id into
 * a URL template, and hand an anonymous MessageListener to Tool.doHttp(). In that callback the
 * JSON status field must be "0" for success, and the outcome is then passed to the caller's
 * listener.
 */
package ewei.mobliesdk.main.logic;

import android.os.Message;
import android.util.Log;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.QuestionList;
import ewei.mobliesdk.main.entity.User;
import ewei.mobliesdk.main.interfaces.AnswerListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Hashtable;

import org.json.JSONObject;

public class AnswerLogic {
	private static final String TAG = "AnswerLogic";
	
	
	/**
	 * 获取 知识库下问题的 回答列表
	 * @param id 问题id
	 * @param _page 页号
	 * @param _count 每页数据条数
	 * @param include_fields  需要包含的字段
	 * @param _from 搜索者id，登录用户的id
	 * @param theListener  获取知识库下问题的 回答列表
	 */
	public void getAnswerList(String id, final String _page, final String _count, final String include_fields, final String _from, final AnswerListener.AnswerListListener theListener) {
		// When the check fails the method returns silently and the listener is never called.
		if (!SystemInfo.isValidate()) {
			return;
		}
		String getInfo = Tool.getHttpRequest(_page, _count, include_fields, _from);
		String httpAddress = "/api/v1/questions/{questionId}/answers.json".replace("{questionId}", id);
		Tool.doHttp().HttpGet(httpAddress, getInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse response) {
				// A null response or missing JSON body ends the callback without notifying
				// theListener, and so does a non-zero status below.
				if (response != null&&response.dataJsonObject!=null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if (!Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
						Log.i(TAG, TAG+": 获取指定问题回答列表失败！");
						return;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					// The anonymous TypeToken subclass captures QuestionList as the target type
					// that Gson parses the result text into.
					Type type = new TypeToken<QuestionList>() {
					}.getType();
					QuestionList jsonBean = Tool.doGson().fromJson(result, type);
					theListener.getAnswerList(jsonBean);
				}
			}
		});
	}
	
	
	/**
	 * 添加点赞 取消点赞  评论点赞
	 * @param answer_id 回答id，评论点赞时为评论id
	 * @param isComment 是否是评论点赞  true-评论 false-回答
	 * @param isAdd 是否是点赞， true-点赞  false-取消点赞
	 * @param user 用户信息
	 * @param theListener 点赞是否成功
	 */
	public void setVote(final int answer_id,final boolean isComment,final boolean isAdd,final User user, final AnswerListener.VoteListener theListener) {
		if (!SystemInfo.isValidate()) {
			return;
		}
		Hashtable<String, String> param = new Hashtable<String, String>();
		// Without a user no request is sent and the listener is never called; the user goes out as
		// JSON text under the key user.
		if(user != null){
			param.put("user", Tool.doGson().toJson(user));
		}else{
			return;
		}
		String httpAddress = null;
		// A comment vote always goes to the vote endpoint, so isAdd is ignored when isComment is
		// true; for answers isAdd picks vote or cancel_vote. Example: answer_id 12, isComment
		// false, isAdd false gives /api/v1/answers/12/cancel_vote.json.
		if(isComment){
			httpAddress = "/api/v1/answer_comments/{answer_comment_id}/vote.json".replace("{answer_comment_id}", String.valueOf(answer_id));
		}else{
			if(isAdd){
				httpAddress = "/api/v1/answers/{answer_id}/vote.json".replace("{answer_id}", String.valueOf(answer_id));
			}else{
				httpAddress = "/api/v1/answers/{answer_id}/cancel_vote.json".replace("{answer_id}", String.valueOf(answer_id));
			}
		}
		Tool.doHttp().HttpPost(httpAddress, param, new MessageListener() {
			@Override
			public void recieveMessage(Message msg, HResponse response) {
				if(response!= null && response.dataJsonObject != null){
					// Unlike getAnswerList, a non-zero status still reaches the listener, as
					// false.
					boolean result = true;
					if(!Tool.getJsonValue(response.dataJsonObject,"status").equals("0")){
						Log.i(TAG, TAG+": 添加点赞失败！");
						result = false;
					}
						theListener.IsSuccess(result);
				}
			}
		});
	}


}
