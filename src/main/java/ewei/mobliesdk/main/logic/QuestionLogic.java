/*
 * Fetches help-center questions from the server over HTTP GET: a paged list, a keyword search that
 * uses the same paging parameters, and one question by id. Each method first needs
 * SystemInfo.isValidate() to be true. It then hands a path and query string to Tool.doHttp()
 * together with a MessageListener. The answer arrives in that callback, whose "result" field Gson
 * turns into a QuestionList or Question for the caller's listener. When the response is null, has
 * no dataJsonObject, or its "status" is not the string "0", the callback returns without calling
 * the listener, so callers get no notice of failure.
 */
package ewei.mobliesdk.main.logic;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Question;
import ewei.mobliesdk.main.entity.QuestionList;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.interfaces.QuestionListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class QuestionLogic {
    private final static String TAG = "QuestionLogic";

    public QuestionLogic(){
    }

    public void getQuestionsList(String _page, String _count, String include_fields, 
			String _from, final QuestionListener.QuestionListListener helpListener) {
    	// When validation fails nothing is sent and helpListener is never called.
    	if(SystemInfo.isValidate()){
    		String getInfo = Tool.getHttpRequest(_page, _count,include_fields,_from);
    		Tool.doHttp().HttpGet("/api/v1/questions.json" , getInfo, new MessageListener() {
        	
        	@Override
				public void recieveMessage(Message message,HResponse response) {
					if(null == response || null == response.dataJsonObject)
			    	{
						return;
					}
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						Log.e(TAG,"QuestionLogic: 获取问题列表失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					// The anonymous TypeToken subclass keeps the generic type, so Gson knows to
					// build a QuestionList from the result JSON text.
					Type type = new TypeToken<QuestionList>(){}.getType();
					QuestionList jsonBean = Tool.doGson().fromJson(result, type);
					helpListener.getQuestionsList(jsonBean);
				}
		    });
    	}
    	
	}
    
    public void searchQuestionsList(String _page, String _count, String include_fields, 
			String _from, String key,final QuestionListener.QuestionListListener helpListener) {
    	if(SystemInfo.isValidate()){
    		String getInfo = Tool.getHttpRequest(_page, _count,include_fields,_from);
    		// Uri.encode percent-escapes the search key, so "a b" is sent as searchKey=a%20b,
    		// while access=all_user is fixed for every search.
    		getInfo = getInfo + "&access=all_user&searchKey=" + Uri.encode(key);
    		Tool.doHttp().HttpGet("/api/v1/questions/multi_condition.json", getInfo, new MessageListener() {
    			
    			@Override
				public void recieveMessage(Message message,HResponse response) {
					if(null == response || null == response.dataJsonObject)
					{
						return;
					}
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						Log.e(TAG,"QuestionLogic: 获取问题列表失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					Type type = new TypeToken<QuestionList>(){}.getType();
					QuestionList jsonBean = Tool.doGson().fromJson(result, type);
					helpListener.getQuestionsList(jsonBean);
				}
			});
    	}
	}
    
    public void getQuestionsFormID(String id,String include_fields, final QuestionListener.QuestionInfoListener helpListener) {
		String getInfo = "";
    	if(SystemInfo.isValidate()){
    		// A null or empty include_fields leaves the query string empty; otherwise "x" becomes
    		// "&include_fields=x".
    		if(!TextUtils.isEmpty(include_fields)){
    			getInfo = "&include_fields=" + include_fields;
    		}
    		// The id is substituted literally into the path, so id "12" gives
    		// /api/v1/questions/12.json.
    		String newAddress = "/api/v1/questions/{id}.json".replace("{id}", id);
    		Tool.doHttp().HttpGet(newAddress,  getInfo, new MessageListener() {
				
    			@Override
				public void recieveMessage(Message message,HResponse response) {

					if(null == response || null == response.dataJsonObject)
					{
						return;
					}
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						Log.e(TAG,"QuestionLogic: 获取问题失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					Type type = new TypeToken<Question>(){}.getType();
					Question jsonBean = Tool.doGson().fromJson(result, type);
					helpListener.getQuestion(jsonBean);
				}
			});
    	}
	}

}
