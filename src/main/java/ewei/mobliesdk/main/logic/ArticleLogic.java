/*
 * Requests help-center data over HTTP: a paged article list, one user's articles, a single article
 * by id, and a keyword search over several content types whose results come back as a
 * QuestionList. Each method builds a query string, mostly through Tool.getHttpRequest, and sends
 * it with Tool.doHttp().HttpGet. In each callback the JSON status field must be "0" before Gson
 * turns the result field into an entity for the listener. getArticleList differs from the rest: it
 * skips the SystemInfo.isValidate() check, tolerates a null listener, and reports failure by
 * passing null instead of staying silent.
 */
package ewei.mobliesdk.main.logic;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Article;
import ewei.mobliesdk.main.entity.ArticleList;
import ewei.mobliesdk.main.entity.QuestionList;
import ewei.mobliesdk.main.interfaces.ArticleListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.interfaces.QuestionListener;
import ewei.mobliesdk.main.request.HResponse;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ArticleLogic {
	private static final String TAG = "ArticleLogic";

	/**
	 * 获取帮助列表
	 * @param _page 页号
	 * @param _count 每页数据条数
	 * @param include_fields  需要包含的字段
	 * @param _from 搜索者id，登录用户的id
	 * @param helpListener  获取帮助列表
	 */
	public void getArticleList(final String _page, final String _count,
			final String include_fields, final String _from,
			final ArticleListener.ArticleListListener helpListener) {
		// No SystemInfo.isValidate() check is made here, so this request is sent even when the
		// other methods would return early.
		String getInfo = Tool.getHttpRequest(_page, _count, include_fields,
				_from);
		String newAddress = "/api/v1/articles.json";
		Tool.doHttp().HttpGet(newAddress, getInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse response) {
				// jsonBean stays null unless the status is "0", so every outcome, including a null
				// response, reaches the listener, with null meaning failure.
				ArticleList jsonBean = null;
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if (Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
						String result = Tool.getJsonValue(tmpJsonObject,
								"result");
						Type type = new TypeToken<ArticleList>() {
						}.getType();
						jsonBean = Tool.doGson().fromJson(result, type);
					}
					if(helpListener!=null){
						helpListener.getArticleList(jsonBean);
					}
				}else{
					if(helpListener!=null){
						helpListener.getArticleList(jsonBean);
					}
				}
			}
		});
	}
	/**
	 * 获取发布者的文章列表
	 * @param id 用户id
	 * @param _page 页号
	 * @param _count 每页数据条数
	 * @param include_fields 需要包含的字段
	 * @param _from 搜索者id，登录用户的id
	 * @param theListener 文章列表的信息
	 */
	public void getUserArticleList(String id,final String _page,final String _count,final String include_fields,final String _from,final ArticleListener.ArticleListListener theListener) {
		// An invalid SystemInfo ends the call before any request, with no callback.
		if (!SystemInfo.isValidate()) {
			return;
		}
		String getInfo = Tool.getHttpRequest(_page, _count, include_fields, _from);
		// id is inserted into the path as given; for example, id 7 gives
		// /api/v1/users/7/articles.json.
		String theAddress = "/api/v1/users/{userId}/articles.json".replace("{userId}", id);
		Tool.doHttp().HttpGet(theAddress, getInfo,
				new MessageListener() {
					@Override
					public void recieveMessage(Message msg, HResponse response) {
						if (response != null&&response.dataJsonObject!=null) {
							JSONObject tmpJsonObject = response.dataJsonObject;
							// On a non-zero status the callback logs and returns, so theListener
							// hears nothing; theListener is also called without a null check.
							if (!Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
								Log.e(TAG, TAG+": 获取问题列表失败！");
								return;
							}
							String result = Tool.getJsonValue(tmpJsonObject, "result");
							Type type = new TypeToken<ArticleList>() {
							}.getType();
							ArticleList jsonBean = Tool.doGson().fromJson(result, type);
							theListener.getArticleList(jsonBean);
						}
					}
				});
	}
	
	

	

	/**
	 * 根据文章id获取文章详情
	 * @param id 文章编号
	 * @param include_fields  需要包含的字段
	 * @param theListener  获取文章内容
	 */
	public void getArticleFormID(String id,final String include_fields,final ArticleListener.ArticleInfoListener theListener) {
		if (!SystemInfo.isValidate()) {
			return;
		}
		// Unlike the list methods, no paging parameters are sent: the query is either empty or
		// just include_fields, starting with an ampersand.
		String getInfo = "";
		// 设置需要包含的字段
		if (!TextUtils.isEmpty(include_fields)) {
			getInfo = "&include_fields=" + include_fields;
		}
		String newAddress = "/api/v1/articles/{id}.json".replace("{id}", id);
		Tool.doHttp().HttpGet(newAddress, getInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse response) {
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if (!Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
						Log.e(TAG, TAG+": 获取文章失败！");
						return;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					Type type = new TypeToken<Article>() {
					}.getType();
					Article jsonBean = Tool.doGson().fromJson(result, type);
					theListener.getArticle(jsonBean);
				}
			}
		});
	}

	/**
	 * 多条件搜索、启动搜索列表
	 * @param _page 页号
	 * @param _count 每页数据条数
	 * @param include_fields  需要包含的字段
	 * @param _from 搜索者id，登录用户的id
	 * @param topicType  搜索的类型，为空时搜索公告、文章和问题
	 * @param key  搜索的关键字
	 * @param helpListener 获取问题列表
	 */
	public void searchHelpList(final String _page, final String _count,
			final String include_fields, final String _from,
			final ArrayList<String> topicType,final String key,final QuestionListener.QuestionListListener helpListener) {
		if (!SystemInfo.isValidate()) {
			return;
		}
		String typeInfo = "";
		// A non-empty topicType is rendered with ArrayList.toString(), e.g. a list of questions
		// and articles becomes [questions, articles]; a null or empty list sends the fixed default
		// of announcement, articles and questions.
		if(topicType!=null&&topicType.size()>0){
			typeInfo = "&topicType="+topicType.toString();
		}else{
			typeInfo = "&topicType=['announcement','articles','questions']";
		}
		// key is URL-encoded before it is appended, and a null key becomes the text "null" in the query. The
		// access=login_user part is fixed.
		String getInfo = Tool.getHttpRequest(_page, _count, include_fields, _from)+typeInfo+"&access=login_user&searchKey="+Uri.encode(key);
		String newAddress = "/api/v1/articles/multi_condition.json";
		Tool.doHttp().HttpGet(newAddress, getInfo, new MessageListener() {

			@Override
			public void recieveMessage(Message msg, HResponse response) {
				if (response != null && response.dataJsonObject != null) {
					JSONObject tmpJsonObject = response.dataJsonObject;
					if (!Tool.getJsonValue(tmpJsonObject, "status").equals("0")) {
						Log.e(TAG, TAG+": 获取列表失败！");
						return;
					}
					String result = Tool.getJsonValue(tmpJsonObject, "result");
					// The search result is parsed as a QuestionList and delivered through a
					// QuestionListListener, not an ArticleListListener.
					Type type = new TypeToken<QuestionList>() {
					}.getType();
					QuestionList jsonBean = Tool.doGson().fromJson(result, type);
					helpListener.getQuestionsList(jsonBean);
				}
			}
		});
	}

}
