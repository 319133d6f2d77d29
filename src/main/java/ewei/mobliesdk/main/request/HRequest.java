/*
 * Describes one HTTP request as a method plus a URL. The URL is either the static API host with a
 * path appended, or a complete address used as given, and getURL picks between the two by the type
 * chosen at construction. The static fields hold the shared server addresses, and
 * uploadConfiguration turns the upload address into a Qiniu configuration.
 */
package ewei.mobliesdk.main.request;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

public class HRequest {
	
	private String host;
	public static String URL_REQUEST = "http://{domain}.service.example";
	public static String URL_UPLOAD_HOST = "http://up.qiniu.com/";
	/** The push host that ChatService and TicketService connect to. */
	public static String URL_PUSH = "ws://push.helpdesk.example/cometd";
	public String ext;

	/**
	 * 七牛上传的配置：文件传到 URL_UPLOAD_HOST
	 */
	public static Configuration uploadConfiguration() {
		String domain = URL_UPLOAD_HOST.replaceFirst("^[a-zA-Z]+://", "").replaceAll("/+$", "");
		return new Configuration.Builder().zone(new FixedZone(new String[]{domain}))
				.useHttps(URL_UPLOAD_HOST.startsWith("https")).build();
	}
	private String method;
	private int tmpType;
	
	public static final int HREQUEST_TYPE_HOSTADDRESS = 0;
	public static final int HREQUEST_TYPE_NEWADDRESS = 1;
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_DELETE = "DELETE";
	
	public static final int TIME_OUT = 30 *1000;
	
	public HRequest(String ext, String method){
		// host takes the value URL_REQUEST has at this moment, so later changes to it do not reach
		// this request; tmpType stays 0, so getURL returns host plus ext.
		this.host = URL_REQUEST;
		this.ext = ext;
		this.method = method;
	}
	
	public HRequest(String url, String method, int type){
		tmpType = type;
		// A type other than the two constants leaves host, ext and method null.
		switch (type) {
			case HREQUEST_TYPE_HOSTADDRESS:
				this.host = URL_REQUEST;
				this.ext = url;
				this.method = method;
				break;
			case HREQUEST_TYPE_NEWADDRESS:
				this.host = url;
				this.ext = "";
				this.method = method;
				break;
		}
	}
	
	
	public String getURL(){
		String url;
		
		// For example, ext "/v1/tickets" on the host-address type yields URL_REQUEST +
		// "/v1/tickets", while the new-address type returns its stored url unchanged.
		if(tmpType == HREQUEST_TYPE_NEWADDRESS){
			url = host;
		}else{
			url = host + ext;
		}
		return url;
	}
	
	
	public String getMethod(){
		return method;
	}
}
