package ewei.mobliesdk.main.request;

import org.json.JSONObject;

/**
 * 服务器应答：JSON 应答放在 dataJsonObject，下载时 dowloadFile 表示文件是否已保存
 */
public class HResponse {
	public JSONObject dataJsonObject;
	public boolean dowloadFile = false;
}
