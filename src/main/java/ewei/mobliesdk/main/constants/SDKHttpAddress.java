/*
 * API paths for the SDK, given as strings only; nothing here builds a URL. All but two are
 * relative paths that must be joined to a server address. Segments such as {id} or {ticket_id}
 * must be replaced, using the exact placeholder name each constant contains. Several end with an
 * empty query parameter ("?_token=" or "currentUserId="), so the value is appended straight onto
 * the end. The two WebSocket entries are complete addresses for the push connection.
 */
package ewei.mobliesdk.main.constants;

public class SDKHttpAddress {

	/** 对应的Api链接 **/
	public static final String EWEI_MAIN_UI = "/api/v1/index/mobile_phone.json?_token=";    //帮助中心入口链接
	/**
	 * Needs {type} and {id} filled in, as well as the token appended.
	 */
	public static final String EWEI_HELP_WEB = "/api/v1/{type}/{id}/detail.json?_token=";   //帮助中心内容链接

	/**
	 * The same string as EWEI_ARTICLE_SEARCH.
	 */
	public static final String EWEI_HELP_SEARCH = "/api/v1/articles/multi_condition.json";  //帮助中心文章中心搜索接口

	public static final String EWEI_NEW_REQUEST_CHAT = "/api/new_request_chat.json";   //请求聊天接口
	/**
	 * Ends with a query parameter name, so the user id goes straight after it; unlike most paths,
	 * it has no /api prefix.
	 */
	public static final String EWEI_CHAT_WEB = "/sdk_to_webchat?currentUserId=";
	public static final String EWEI_REQUEST_CHAT = "/api/request_chat.json";   //得到短连接使用的"chat_id"和"quest_uuid";  GET请求
	public static final String EWEI_REQUEST_CODE = "/api/v1/request_code.json";  //返回“ticket_id”和“code”
	public static final String EWEI_REQUEST_TOKEN = "/api/v1/token";

	/**
	 * The placeholder is written {id} here, but other paths use names such as {customer_id}, so
	 * substitution must use each constant's own placeholder text.
	 */
	public static final String EWEI_CUSTOMERS_INFO = "/api/v1/customers/{id}.json";   //返回：当前请求终端的用户部分
	public static final String EWEI_PROVIDER_ID = "/api/v1/provider.json";   //返回：提供商得部分Id

	public static final String EWEI_TICKETS = "/api/v1/tickets/{id}.json";   //返回：当前请求终端用户的工单详细
	public static final String EWEI_TICKETS_CREATE = "/api/v1/tickets.json";      //返回：已经创建得工单
	public static final String EWEI_TICKETS_CUSTOMERS = "/api/v1/customers/{customer_id}/tickets.json"; //返回：当前请求终端的用户部分的工单信息。

	public static final String EWEI_TICKET_COMMENTS = "/api/v1/ticket_comments/{id}.json";      //返回ticket_id 反馈工单通过id
	/**
	 * The same string as EWEI_TICKET_COMMENTS_LIST.
	 */
	public static final String EWEI_TICKET_COMMENTS_ADD = "/api/v1/tickets/{ticket_id}/ticket_comments.json";
	public static final String EWEI_TICKET_COMMENTS_LIST = "/api/v1/tickets/{ticket_id}/ticket_comments.json";   //以{}里的相同
	public static final String EWEI_TICKET_COMMENTS_LIST_PUBLIC = "/api/v1/tickets/{ticket_id}/ticket_comments/public.json";

	public static final String EWEI_CHAT_INFO = "/api/v1/chats/{id}.json";
	/**
	 * Unlike most chat paths, this one has no /v1 segment, and its placeholder is {chatId}.
	 */
	public static final String EWEI_CHAT_COMMENT = "/api/chat/{chatId}/log.json";
	public static final String EWEI_CHAT_CLOSE = "/api/v1/chats/{id}/close.json";
	public static final String EWEI_CHAT_ONLINE_INFO = "/api/v1/via_sdks/{id}/online_info.json";
	public static final String EWEI_CHAT_LOG_GET = "/api/v1/chats/{chatid}/chat_logs/public.json";
	public static final String EWEI_CHAT_PUSH_COM = "ws://push.service-a.example/cometd";
	public static final String EWEI_CHAT_PUSH_ORG = "ws://push.service-b.example/cometd";
	/**
	 * Relative REST path, unlike the two socket addresses above it.
	 */
	public static final String EWEI_CHAT_LONG_CONNECTIONS = "/api/v1/long_connections.json";

	/**
	 * Voting paths for answer comments and answers, each keyed by its own placeholder.
	 */
	public static final String EWEI_ANSWER_COMMENT_VOTE = "/api/v1/answer_comments/{answer_comment_id}/vote.json";
	public static final String EWEI_ANSWERS_VOTE_CANCEL = "/api/v1/answers/{answer_id}/cancel_vote.json";
	public static final String EWEI_ANSWERS_VOTE_ADD = "/api/v1/answers/{answer_id}/vote.json";

	public static final String EWEI_ARTICLE_SEARCH = "/api/v1/articles/multi_condition.json";
	public static final String EWEI_ARTICLES_USERS = "/api/v1/users/{userId}/articles.json";
	public static final String EWEI_ARTICLES_ID = "/api/v1/articles/{id}.json";
	public static final String EWEI_ARTICLES = "/api/v1/articles.json";   //分页查询帮助中心文章

	public static final String EWEI_QUESTION_ID = "/api/v1/questions/{id}.json"; //查询帮助中心提问
	public static final String EWEI_QUESTION_SEARCH = "/api/v1/questions/multi_condition.json";


	public static final String EWEI_ANSWERS_LIST = "/api/v1/questions/{questionId}/answers.json";

	public static final String EWEI_QUESTION = "/api/v1/questions.json";    //帮助中心问题列表

	/**
	 * Has no /api/v1 prefix, unlike the other attachment paths.
	 */
	public static final String EWEI_ATTACHMENT_GET = "/attachment/{id}.json";  //查询附件
	public static final String EWEI_ATTACHMENT_SAVE = "/api/v1/attachments/save.json";  //保存附件
	public static final String EWEI_ATTACHMENT_UPLOAD = "/api/v1/attachments.json"; //上传附件
	/**
	 * {contentUrl} must be replaced with a value that fits inside a single path segment.
	 */
	public static final String EWEI_ATTACHMENT_DOWNLOAD_DELETE = "/api/v1/attachments/{contentUrl}.json";   //删除附件


	public static final String EWEI_QINIU_TOKEN = "/api/v1/qiniu_token.json"; //取得七牛token

	public static final String EWEI_TOPICS = "/api/v1/topics.json";  //获取话题列表
	public static final String EWEI_TOPICS_TOP = "/api/v1/topics/tops.json";
	public static final String EWEI_TOPICS_CHILDREN = "/api/v1/topics/{id}/children.json";

	public static final String EWEI_WORKFLOW_TEMPLATES = "/api/v1/workflow_templates/{id}.json";

	public static final String EWEI_TICKET_EVALUATE = "/api/v1/tickets/{ticketId}/ticket_evaluate.json";
	public static final String EWEI_TICKET_EVALUATE_CONFIG = "/api/v1/ticket_evaluate_config.json";
	/**
	 * Needs both {status} and {id} filled in, as well as the token appended.
	 */
	public static final String EWEI_TICKET_WEB = "/api/v1/tickets/{status}/{id}/detail.json?_token=";
	public static final String EWEI_TICKET_WEB_LIST = "/api/v1/tickets/show.json?_token=";
	public static final String EWEI_SERVICE_CATALOGS_ALL = "/api/v1/service_catalogs/all.json";
	public static final String EWEI_SERVICE_CATALOGS_TOPS = "/api/v1/service_catalogs/tops.json";
	public static final String EWEI_SERVICE_CATALOGS_CHILDREN = "/api/v1/service_catalogs/{id}/children.json";
	/**
	 * Keyed by an {app_key} placeholder rather than a numeric id.
	 */
	public static final String EWEI_SDK_AUTOMATIC_REPLY = "/api/v1/via_sdks/app_key/{app_key}/automatic_replys.json";  //欢迎语
	public static final String EWEI_SDK_SERVICE_CATALOGS = "/api/v1/via_sdks/app_key/{app_key}/service_catalogs.json";
	/**
	 * Another path without the /v1 version segment.
	 */
	public static final String EWEI_SDK_SETTING = "/api/find_via_sdk_setting.json";
}
