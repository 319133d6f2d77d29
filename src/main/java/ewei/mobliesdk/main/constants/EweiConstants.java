/*
 * Shared constants for the SDK. They cover request and response keys, ticket and chat status
 * strings paired with Chinese display labels, message type names and their integer indexes, and
 * state codes for sending chats and attachments. There are also list refresh codes, activity
 * request codes, push channel names and chat operation commands. Integer codes in different groups
 * reuse the same numbers (5, 6 and 7 each appear in several groups), so a code means something
 * only alongside the group it is compared against. String values are compared as exact,
 * case-sensitive text.
 */
package ewei.mobliesdk.main.constants;

public class EweiConstants {

	/**
	 * Unlike the other keys, this value starts with a capital letter, and lookups must match it
	 * exactly.
	 */
	public static final String	INDEPENDENT_DOMAIN		= "Independent_domain";	//独立域名
	public static final String	PROVIDER_SUB_DOMAIN		= "provider_sub_domain"; //服务商子域名
	public static final String	DISPLAY					= "display";			//显示
	public static final String	EWEI_PROVIDER_INFO		= "providerInfo";		//平台信息
	public static final String	EWEI_USER_INFO			= "userInfo";			//终端用户信息
	public static final String SUBDOMAIN = "subDomain";
	
	/**
	 * Field names used in request parameters and in response maps.
	 */
	public static final String  EWEI_CODE                 = "code";
	public static final String  EWEI_TICKET_ID            = "ticket_id";
	public static final String  EWEI_USER_ID              = "user_id";
	public static final String  EWEI_USER_TYPE            = "user_type";
	public static final String  EWEI_APP_TOKEN            = "app_token";
	// AppKey 参数
	public static final String  EWEIAPP_ID                = "app_id";
	/**
	 * The app key and secret identify the integrating app; they travel together with app_id.
	 */
	public static final String  EWEIAPP_KEY               = "app_key";
	public static final String  EWEIAPP_SECRET            = "app_secret";
	// User 参数
	public static final String  EWEIUSER_NAME             = "user_name";
	/**
	 * Parameter name for a flag asking the server to create the user when no match is found.
	 */
	public static final String  EWEIUSER_CREATEID         = "create_user_if_not_found";
	public static final String  EWEIUSER_EMAIL            = "user_email";
	public static final String  EWEIUSER_USER_PHONE       = "user_phone";
	public static final String  EWEIUSER_USER_EXTERNAL    = "user_external_id";

	/**
	 * Key holding the error text in a failed response.
	 */
	public static final String  ERROR_EESCRIPTION		  = "error_description";

	// 返回结果键
	public static final String  EWEI_JSON_RESULT          = "result";
	/**
	 * Its value is a string, so compare it with equals against STATUS ("0") or
	 * STATUS_INVALID_TOKEN ("3002"), not as a number.
	 */
	public static final String  EWEI_JSON_STATUS          = "status";



	/**
	 * Page sizes are held as strings; parse them before doing any arithmetic with them.
	 */
	public static final String PAGE_COUT = "15";
	public static final String PAGE_COUT_CHAT = "10"; // 反馈消息获取个数

	/**
	 * Values that tell a help-center question apart from a shared article.
	 */
	public static final String HELP_TYPE_QUESTION = "question"; // 求助类型
	public static final String HELP_TYPE_ARTICLE = "article"; // 分享类型


	/**
	 * Each status is a pair: the wire value and, in the matching _STR constant, the label shown to
	 * users. For example, "open" is shown as 处理中, meaning in progress.
	 */
	public static final String TICKET_STATUS_NEW = "new"; // 未处理
	public static final String TICKET_STATUS_NEW_STR = "新建"; // 未处理
	public static final String TICKET_STATUS_OPEN = "open"; // 处理中
	public static final String TICKET_STATUS_OPEN_STR = "处理中"; // 处理中
	public static final String TICKET_STATUS_PENDING = "pending"; // 暂停
	public static final String TICKET_STATUS_PENDING_STR = "暂停"; // 暂停
	/**
	 * The label 隔离 means isolated; the chat overflow status uses the same label.
	 */
	public static final String TICKET_STATUS_SUSPENDED = "suspended"; // 隔离
	public static final String TICKET_STATUS_SUSPENDED_STR = "隔离"; // 隔离
	public static final String TICKET_STATUS_CLOSED = "closed"; // 关闭
	public static final String TICKET_STATUS_CLOSED_STR = "关闭"; // 关闭
	public static final String TICKET_STATUS_SOLVED = "solved"; // 处理完毕
	public static final String TICKET_STATUS_SOLVED_STR = "处理完毕"; // 处理完毕
	public static final String TICKET_STATUS_DELETED = "deleted"; // 删除状态
	public static final String TICKET_STATUS_DELETED_STR = "删除"; // 删除状态

	// ===================== Item =====================

	public static final int     MESSAGE_FROM_ME               = 0;    // 我发出的信息
	/**
	 * The values 0, 1, 4 and 5 are all different, so they can be told apart in one switch.
	 */
	public static final int     MESSAGE_FROM_OTHER            = 1;    //  客服回复信息
	public static final int MESSAGE_INFO = 4;
	public static final int MESSAGE_OPERATE = 5;
	
	/**
	 * Type names as the server sends them; the integer indexes below are a separate numbering.
	 */
	public static final String  MESSAGE_TYPE_TEXT             = "text";      // 评论-文本格式
	public static final String  MESSAGE_TYPE_IMAGE            =	"image";    // 评论-图片格式
	public static final String  MESSAGE_TYPE_FILE             =	"file";      // 评论-文件格式
	public static final String  MESSAGE_TYPE_AUDIO            =	"audio";    // 评论-音频格式
	public static final String  MESSAGE_TYPE_VIDEO            =	"video";    // 评论-视频格式
	public static final String  MESSAGE_TYPE_LOG              =	"log"; // 评论-日志操作
	public static final String  MESSAGE_TYPE_KNOWLEDGE        = "knowledge"; // 求助帮助信息推荐
	
	// 评论类型索引
	public static final int     MESSAGE_TYPE_INDEX_TEXT       = 0;			// 评论类型-文本格式
	/**
	 * The index order does not follow the name order above: video is 3 and audio is 5, so an index
	 * cannot be worked out from a name's position in that list.
	 */
	public static final int     MESSAGE_TYPE_INDEX_IMAGE      = 1;			// 评论类型-图片格式
	public static final int     MESSAGE_TYPE_INDEX_FILE       = 2;			// 评论类型-附件格式
	public static final int     MESSAGE_TYPE_INDEX_VIDEO      = 3;			// 评论类型-视频格式
	public static final int     MESSAGE_TYPE_INDEX_LOG        = 4;			// 评论类型-用户操作日志形式进行反馈消息
	public static final int     MESSAGE_TYPE_INDEX_AUDIO      = 5;			// 评论类型-音频格式
	public static final int     MESSAGE_TYPE_INDEX_KNOWLEDGE  = 6;			// 评论类型-帮助信息推荐

	// 请求附件应答状态
	public static final int  ATTACHMENT_SENT_ING              = 5;    // 评论附件等待中
	/**
	 * Sending uses 5 to 7 and downloading uses 8 to 11; ATTACHMENT_FILE is a key for a file path,
	 * not a state.
	 */
	public static final int  ATTACHMENT_SENT_SUCCESS          = 6;    // 评论附件等待成功
	public static final int  ATTACHMENT_SENT_FAIL             = 7;    // 评论附件请求失败
	public static final String  ATTACHMENT_FILE               = "filePath";
	public static final int  ATTACHMENT_DOWNLOAD_READY        = 8;    // 评论附件等待中
	public static final int  ATTACHMENT_DOWNLOAD_ING          = 9;    // 评论附件下载中
	public static final int  ATTACHMENT_DOWNLOAD_SUCCESS      =	10;    // 评论附件下载成功
	public static final int  ATTACHMENT_DOWNLOAD_FAIL         =	11;    // 评论附件下载失败
	
	// ===================== 列表刷新 =====================
	public static final int  LISTVIEW_REFRESH                 = 0;    // 更多帮助-刷新
	/**
	 * Refresh is 0 and paging is 1. The move code 55 is also the value of TAKE_FILE_FROM_SYSTEM.
	 */
	public static final int  PULL_REFRESHLIS_TVIEW_PAGE       = 1;    // 更多帮助-滑动加载
	public static final int  LISTVIEW_REFRESH_MOVE            = 55;   // 更多帮助-滑动
	public static final int  LISTVIEW_ONLOAD                  = 20;

	// ===================== 请求码 =====================
	public static final int  REQUESTCODE_TAKE_CAMERA          = 1;    // 评论-启动照相活动标识
	/**
	 * Request codes come back through onActivityResult. TAKE_PICTURE_FROM_CAMERA has the same
	 * value 1 as REQUESTCODE_TAKE_CAMERA, so the two cannot be told apart there.
	 */
	public static final int  REQUESTCODE_TAKE_LOCAL           = 2;    // 评论-启动图库活动标示
	public static final int  REQUESTCODE_TAKE_LOCATION        = 3;    // 评论-启动地址活动标示
	public static final int  TAKE_PICTURE_FROM_PHOTO_ALBUM    = 17;   // 评论-选取图库
	public static final int  TAKE_PICTURE_FROM_CAMERA         = 1;    // 评论-照相
	public static final int  TAKE_FILE_FROM_SYSTEM            = 55;   // 评论-选择文件
	public static final int  TAKE_VIDEO_FROM_SYSTEM           = 66;   // 评论-视频摄像
	public static final int  PHOTO_ZOOM                       = 22;
	/**
	 * Permission results come back through a different callback from activity results, so 11 only
	 * has to be distinct among permission requests.
	 */
	public static final int  MY_PERMISSIONS_RECORD_AUDIO      = 11;

	// ===================== 返回监听 =====================
	public static final String  STATUS                        = "0"; // 返回监听反馈信息(包括正常和错误信息)
	/**
	 * Server status code, kept as a string like STATUS.
	 */
	public static final String STATUS_INVALID_TOKEN = "3002"; // 无效_token

	// ===================== 反馈信息状态监听 =====================
	public static final int  CHAT_SENT_ING                    = 1;    // 反馈信息等待中
	/**
	 * These states are not numbered in order: 7 comes before 6, and the connection codes are 12
	 * and 8.
	 */
	public static final int CHAT_SENT_SUCCESS                 = 2;    // 反馈信息请求成功
	public static final int CHAT_SENT_FAIL                    = 3;    // 反馈信息请求失败
	public static final int CHAT_SENT_LODING                  = 4;    // 表示正在加载数据
	public static final int CHAT_FILE_FAIL                    = 7;    // 上传文件服务未开启
	public static final int CHAT_CREATE_SUCCESS               = 6;    // 反馈信息-创建成功
	public static final int INIT_SERVICE                      = 12;   // 已连接客服
	public static final int INIT_SERVICE_FAIL                 = 8;   // 连接客服失败
 	// Chat 状态监听
	public static final String  CHAT_STATUS_NEW               = "new";
	/**
	 * The chat statuses reuse the wire values "new", "open" and "closed" from tickets, but the
	 * labels differ. A chat that is "new" is shown as 未响应 (no response), while a ticket is shown
	 * as 新建 (newly created).
	 */
	public static final String  CHAT_STATUS_OPEN              = "open";
	public static final String  CHAT_STATUS_CLOSED            = "closed";
	public static final String  CHAT_STATUS_CANCELED          = "canceled";
	public static final String  CHAT_STATUS_OVERFLOW          = "overflow";	 // 隔离状态
	public static final String  CHAT_STATUS_CANCELED_STR      = "取消";
	public static final String  CHAT_STATUS_OVERFLOW_STR      = "隔离";
	public static final String  CHAT_STATUS_CLOSED_STR        = "结束";
	public static final String  CHAT_STATUS_OPEN_STR          = "进行中";
	public static final String  CHAT_STATUS_NEW_STR           = "未响应";

	// ===================== Android Socket =====================

	public static final String  CHATCHANNEL_HANDSHAKE         = "/meta/handshake";   // 建立web socket请求操作指令
	/**
	 * Bayeux meta channels. A client must handshake first, and only then connect and subscribe.
	 */
	public static final String  CHATCHANNEL_CONNECT           = "/meta/connect";     // 建立长连接操作指令
	public static final String  CHATCHANNEL_SUBSCRIBE         = "/meta/subscribe";   // 订阅处理指令

	/**
	 * Keys for the chat session token and id, and the topic type that targets all users.
	 */
	public static final String EWEI_CHAT_TOKEN = "chat_token";
	public static final String EWEI_CHAT_ID = "chat_id";
	public static final String EWEI_TOPIC_TYPE_All = "all_user";

	/**
	 * This is a key name; the constant with the same name in SDKHttpAddress is the endpoint path.
	 */
	public static final String EWEI_QINIU_TOKEN = "qiniu_token";
	public static final String EWEI_CHAT_COOKIES = "Cookies";
	
	// ===================== 帮助中心搜索Tag =====================
	public static final int    WEB_TYPE_HELP                  = 1;
	/**
	 * Web page type tags: help is 1, chat is 2 and work is 3.
	 */
	public static final int    WEB_TYPE_CHAT                  = 2;
	public static final int    WEB_TYPE_WORK                  = 3;

	// ===================== 反馈评价分数 =====================
	public static final String FEEDBACK_EVALUATE_SCORE_GOOD = "2"; // 满意
	/**
	 * Scores are strings from 0 (poor) to 2 (good), with 1 between them.
	 */
	public static final String FEEDBACK_EVALUATE_SCORE_IN = "1";
	public static final String FEEDBACK_EVALUATE_SCORE_POOR = "0"; // 不满意
	
	
	
	
	/**
	 * 0 marks the user's side; the values 1 to 5 are message formats.
	 */
	public static final int        CHAT_TYPE_BELONGID                = 0;    // 会话消息类型标识位-用户
	public static final int        CHAT_TYPE_TEXT                    = 1;    // 会话消息类型-文本格式
	public static final int        CHAT_TYPE_IMAGE                   = 2;    // 会话消息类型-图片格式
	public static final int        CHAT_TYPE_COMPOUND                = 3;    // 会话消息类型-复合格式
	public static final int        CHAT_TYPE_VOICE                   = 4;    // 会话消息类型-语音格式
	public static final int        CHAT_TYPE_ATTCHEMNT               = 5;    // 会话消息类型-附件格式
    /**
     * Type marker for chat message payloads.
     */
    public static final String     CHAT_DATA_TYPE_CHAT_MESSAGE       = "webchat_message";    // 消息格式标示
    
    
    //====================== 用户操作 =========================
    public static final String     OPERATE_RESPONSE_CHAT_INVITE      = "response_chat_invite"; // 操作指令-重新应答

    /**
     * Operation command names, matched as exact strings; close_chat and system_closed_chat are
     * different values even though their comments share a label.
     */
    public static final String     OPERATE_INVITE_JOIN_CHAT          = "invite_join_chat";  // 操作指令-邀请客服加入
    public static final String  OPERATE_REJECT_CHAT_INVITE        = "reject_chat_invite";    // 操作指令-拒绝加入
    public static final String  OPERATE_ACCEPT_CHAT               = "accept_chat";       // 操作指令-同意加入
    public static final String  OPERATE_QUIT_CHAT                 = "quit_chat";         // 操作指令-退出
    public static final String  OPERATE_CLOSE_CHAT                = "close_chat";        // 操作指令-关闭
	public static final String OPERATE_SYSTEM_CLOSED_CHAT = "system_closed_chat"; // 操作指令-关闭
    public static final String  OPERATE_TRANSFER_CHAT             = "transfer_chat";     // 操作指令-转接
    public static final String  OPERATE_FORCE_JOIN_CHAT           = "force_join_chat";   // 操作指令-强制加入
    public static final String  OPERATE_CHAT_TO_TICKET            = "chat_to_ticket";    // 操作指令-转换工单
    public static final String  OPERATE_REJECT_VIDEO_CALL         = "reject_video_call";     // 操作指令-拒绝视频
    public static final String  OPERATE_ACCEPT_VIDEO_CALL         = "accept_video_call";     // 操作指令-同意视频
    public static final String  OPERATE_CANCEL_VIDEO_CALL         = "cancel_video_call";     // 操作指令-中断视频
    public static final String  OPERATE_REQUEST_VIDEO_CALL        = "request_video_call";    // 操作指令-请求视频
    /**
     * Request, accept, reject and cancel for remote desktop, like the four video call commands
     * above.
     */
    public static final String OPERATE_REQUEST_REMOTE_DESK = "request_remote_desk"; // 操作_远程_请求
	public static final String OPERATE_ACCEPT_REMOTE_DESK = "accept_remote_desk"; // 操作_远程_接受
	public static final String OPERATE_REJECT_REMOTE_DESK = "reject_remote_desk"; // 操作_远程_拒绝
	public static final String OPERATE_CANCEL_REMOTE_DESK = "cancel_remote_desk"; // 操作_远程_取消

    
    
}
