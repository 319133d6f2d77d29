package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.QuestionList;

/**
 * Holder for the two answer callbacks; it has no members of its own, only nested listener
 * interfaces.
 */
public class AnswerListener {
	
	/**
	 * 获取 回答列表 
	 *
	 */
	public interface AnswerListListener {
		/**
		 * 获取 回答列表 
		 * @param answerList 回答列表 
		 */
		public void getAnswerList(QuestionList answerList);
	}
	/**
	 * 点赞、取消点赞
	 *
	 */
	public interface VoteListener {

		/**
		 * 点赞、取消点赞 是否成功
		 * @param isSuccess 是否成功
		 */
		public void IsSuccess(boolean isSuccess);
	}
}
