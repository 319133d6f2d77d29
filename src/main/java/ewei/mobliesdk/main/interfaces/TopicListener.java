package ewei.mobliesdk.main.interfaces;

import ewei.mobliesdk.main.entity.TopicList;

/**
 * Holder for the single topic list callback, delivered as a TopicList entity.
 */
public class TopicListener {
	/**
	 * 获取 话题列表 
	 *
	 */
	public interface TopicListListener {
		/**
		 * 获取 话题列表 
		 * @param tList 话题列表 
		 */
		public void getTopicList(TopicList tList);
	}
}
