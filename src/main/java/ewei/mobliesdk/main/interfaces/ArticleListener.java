package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.Article;
import ewei.mobliesdk.main.entity.ArticleList;

/**
 * Groups the article callbacks used by ArticleLogic. In getArticleList the list callback may
 * receive null when the request fails.
 */
public class ArticleListener {
	/**
	 * 获取帮助（知识库）列表 
	 *
	 */
	public interface ArticleListListener {
		/**
		 * 获取 帮助标题列表 
		 * @param aList 帮助标题列表 
		 */
		public void getArticleList(ArticleList aList);
	}
	/**
	 * 获取帮助（知识库）内容 
	 *
	 */
	public interface ArticleInfoListener {
		/**
		 * 获取 帮助内容
		 * @param aInfo 帮助内容
		 */
		public void getArticle(Article aInfo);
	}
}
