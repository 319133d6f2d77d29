package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.Chat;
import ewei.mobliesdk.main.entity.ChatLog;
import ewei.mobliesdk.main.entity.Ticket;

import java.util.ArrayList;

/**
 * Chat callbacks, each carrying one result type. CloseChatListener reuses the method name
 * getChatInfo but takes a Ticket, not a Chat. A class implementing both interfaces therefore ends
 * up with two getChatInfo overloads.
 */
public class ChatListener {
	/**
	 * 获取ChatID监听
	 *
	 */
	public interface ChatIDListener {

		/**
		 * 获取的ChatID 
		 * @param chatId ChatID 
		 */
		public void getChatId(String chatId);
	}
	/**
	 * 发送文字、附件、加入聊天、评论聊天的监听
	 *
	 */
	public interface CommentChatListener {

		/**
		 * 发送 是否成功
		 * @param isSuccess 是否成功
		 */
		public void getChatRes(boolean isSuccess);
	}
	/**
	 * 获取坐席技能组是否在线的监听
	 *
	 */
	public interface OnlineInfoListener {

		/**
		 * 获取坐席技能组是否在线 
		 * @param count 客服人数
		 * @param isInWorkTime 是否在工作时间
		 */
		public void getOnlineInfo(int count,boolean isInWorkTime);
	}
	/**
	 * 聊天内容
	 *
	 */
	public interface ChatLogListener {

		/**
		 * 获取聊天内容
		 * @param chatlog 聊天内容列表
		 */
		public void getChatLog(ArrayList<ChatLog> chatlog);
	}
	/**
	 * 获取聊天详情
	 *
	 */
	public interface ChatInfoListener {

		/**
		 * 获取聊天详情 
		 * @param chatInfo 聊天详情
		 */
		public void getChatInfo(Chat chatInfo);
	}
	/**
	 * 关闭聊天单
	 *
	 */
	public interface CloseChatListener {

		/**
		 * 关闭聊天
		 * @param ticketInfo 关闭结果
		 */
		public void getChatInfo(Ticket ticketInfo);
	}
}
