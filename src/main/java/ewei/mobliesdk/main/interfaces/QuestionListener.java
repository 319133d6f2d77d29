package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.Question;
import ewei.mobliesdk.main.entity.QuestionList;

/**
 * Question callbacks. ArticleLogic.searchHelpList also reports its search results through
 * QuestionListListener, although those results can include articles and announcements.
 */
public class QuestionListener {
	/**
	 * 获取问题信息
	 *
	 */
	public interface QuestionInfoListener {
		/**
		 * 获取问题信息对象 
		 * @param question 问题信息
		 */
		public void getQuestion(Question question);
	}

	/**
	 * 获取问题列表 
	 *
	 */
	public interface QuestionListListener {
		/**
		 * 获取问题列表 
		 * @param qList 问题列表
		 */
		public void getQuestionsList(QuestionList qList);
	}
}
