package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.EvaluateConfig;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.TicketComment;
import ewei.mobliesdk.main.entity.TicketCommentList;
import ewei.mobliesdk.main.entity.TicketsList;
import ewei.mobliesdk.main.entity.WorkflowTemplate;

/**
 * Ticket callbacks. CommentListener delivers a single TicketComment, while CommentListListener
 * delivers a TicketCommentList. These are separate interfaces, so a caller that wants both must
 * implement both.
 */
public class TicketListener {
	
	
	/**
	 * 获取服务单列表 
	 *
	 */
	public interface TicketListListener {
		/**
		 * 获取服务单列表 
		 * @param ticketList 服务单列表 
		 */
		public void getTicketList(TicketsList ticketList);
	}
	
	/**
	 * 获取服务单工作流 
	 *
	 */
	public interface WorkflowListener {
		/**
		 * 获取服务单工作流 
		 * @param workflow 工作流信息 
		 */
		public void getWorkflow(WorkflowTemplate workflow);
	}
	
	/**
	 * 获取服务单详情 
	 *
	 */
	public interface TicketInfoListener {
		/**
		 * 获取服务单详情 
		 * @param ticketInfo 服务单详情
		 */
		public void getTicket(Ticket ticketInfo);
	}
	
	/**
	 * 获取评价内容
	 *
	 */
	public interface CommentListener {
		/**
		 * 获取评价 
		 * @param commentInfo 评价内容
		 */
		public void getComment(TicketComment commentInfo);
	}
	/**
	 * 获取评论列表
	 *
	 */
	public interface CommentListListener {
		/**
		 * 获取评论列表 
		 * @param commentInfo 评论列表
		 */
		public void getCommentList(TicketCommentList commentInfo);
	}
	/**
	 * 获取评价配置
	 *
	 */
	public interface EvaluateListener {
		/**
		 * 获取评价配置 
		 * @param evaluateInfo 评价配置
		 */
		public void getEvaluateConfig(EvaluateConfig evaluateInfo);
	}
}
