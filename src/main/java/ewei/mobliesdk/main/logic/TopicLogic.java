/*
 * Fetches discussion topics over HTTP GET: a paged list that can be limited to pinned topics, and
 * the child topics of one topic. Both methods need SystemInfo.isValidate() to be true and send
 * through Tool.doHttp(). The MessageListener callback parses the "result" field into a TopicList
 * for the same TopicListListener type. A null response, a missing dataJsonObject or a "status"
 * other than "0" ends the callback without calling the listener.
 */
package ewei.mobliesdk.main.logic;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.TopicList;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.interfaces.TopicListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class TopicLogic {
	private final static String TAG = "TopicLogic";

	public TopicLogic(){
	}
	
	/**
	 * 获取话题列表
	 * @param _page
	 * @param _count
	 * @param include_fields
	 * @param _from
	 * @param isTop 是否为置顶
	 * @param helpListener
	 */
    public void getTopicsList(String _page, String _count, String include_fields, 
			String _from, boolean isTop, final TopicListener.TopicListListener helpListener) {
    	if(SystemInfo.isValidate()){
    		String getInfo = Tool.getHttpRequest(_page, _count,include_fields,_from);
    		String theAddress;
    		// isTop selects /api/v1/topics/tops.json; false selects the ordinary
    		// /api/v1/topics.json list, both with the same paging query.
    		if(isTop){
    			theAddress = "/api/v1/topics/tops.json";
    		}
    		else{
    			theAddress = "/api/v1/topics.json";
    		}
    		Tool.doHttp().HttpGet(theAddress , getInfo, new MessageListener() {
        	
        	@Override
				public void recieveMessage(Message message,HResponse response) {
					if(null == response || null == response.dataJsonObject)
			    	{
						return;
					}
					JSONObject tmpJsonObject = response.dataJsonObject;
					if(!Tool.getJsonValue(tmpJsonObject, "status").equals("0"))
					{
						// Failure is only logged, and helpListener hears nothing.
						Log.e(TAG,"TopicLogic: 获取问题列表失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					// The anonymous TypeToken keeps the generic type for Gson.
					Type type = new TypeToken<TopicList>(){}.getType();
					TopicList jsonBean = Tool.doGson().fromJson(result, type);
					helpListener.getTopicList(jsonBean);
				}
		    });
    	}
    	
	}

    /**
     * 获取下级话题
     * @param id
     * @param include_fields
     * @param helpListener
     */
    public void getTopicFormID(String id,String include_fields, final TopicListener.TopicListListener helpListener) {
		String getInfo = "";
    	if(SystemInfo.isValidate()){
    		// Without include_fields the query string stays empty.
    		if(!TextUtils.isEmpty(include_fields)){
    			getInfo = "&include_fields=" + include_fields;
    		}
    		// The id fills {id}, so "4" requests /api/v1/topics/4/children.json, and the children
    		// arrive as a TopicList rather than a single topic.
    		String newAddress = "/api/v1/topics/{id}/children.json".replace("{id}", id);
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
						Log.e(TAG,"TopicLogic: 获取问题失败！");
						return ;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					Type type = new TypeToken<TopicList>(){}.getType();
					TopicList jsonBean = Tool.doGson().fromJson(result, type);
					helpListener.getTopicList(jsonBean);
				}
			});
    	}
	}
}
