/*
 * Runs HTTP requests through one shared OkHttpClient on a single background thread, so requests
 * from all instances execute one at a time in submission order. Params, JSON body, index, file
 * name and progress listener are read by the worker when the task runs, so set them before
 * connecting. Each result becomes an HResponse, then a Message whose what is the index on success
 * or -1 otherwise. That Message goes to a ConnectedListener on the main thread or to a
 * ParentActivity's handler.
 */
package ewei.mobliesdk.main.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.ConnectedListener;
import ewei.mobliesdk.main.utils.Tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 一次网络连接。请求按提交顺序在一个后台线程上逐个执行，应答回到主线程交给监听者；
 * 已取得 token 时以 _token 参数随 SDK 服务器的请求发送。type 3 为下载，文件存入 SDK 目录。
 */
public class HConnection {
	private static final String TAG = "HConnection";
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Daemon thread, so pending requests never keep the process alive; with one worker, a slow
	 * download delays every later request.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ewei-http");
		t.setDaemon(true);
		return t;
	});
	private static OkHttpClient client;

	/** 是否显示加载框（仅 ParentActivity 形式使用） */
	public static boolean isShowLoadingProcess = false;

	/**
	 * Insertion order is kept, so form fields go out in the order added; a repeated key keeps its
	 * first position but takes the last value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String bodyJson;
	private int index;
	private volatile String fileName;
	private volatile ComListener.ComProgressListener progressListener;

	public HConnection() {
	}

	public HConnection(ConnectedListener listener, HRequest request, int type) {
		// Starts the request at once, so params, body JSON and index cannot be set first; use the
		// no-argument constructor when they are needed.
		connect(listener, request, type);
	}

	public HConnection(ParentActivity parentActivity, HRequest request, int type) {
		connect(parentActivity, request, type);
	}

	/** 上传：以 multipart 的 file 字段发送 */
	public HConnection(final ConnectedListener listener, final HRequest request, final String fileName, final InputStream is) {
		// The whole stream is read into memory before sending and closed even on a read error. Any
		// failure leaves an empty HResponse, so the listener sees what -1; no onConnectStart is
		// posted on this path.
		this.fileName = fileName;
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				HResponse response = new HResponse();
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					try {
						for (int n; (n = is.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
					} finally {
						is.close();
					}
					RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
							.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), out.toByteArray()))
							.build();
					response = execute(new Request.Builder().url(url(request)).post(body).build(), 0);
				} catch (Exception e) {
					Tool.logE(TAG, e.toString());
				}
				deliver(listener, response);
			}
		});
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setProgressListener(ComListener.ComProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void addConnectionParam(String key, String value) {
		params.put(key, value);
	}

	public void setBodyJson(boolean isBodyJson, String bodyJson) {
		this.bodyJson = isBodyJson ? bodyJson : null;
	}

	public void connect(final ConnectedListener listener, final HRequest request, final int type) {
		// Posted before the worker task is queued, while the result is posted later to the same
		// main queue, so onConnectStart runs before onConnected.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConnectStart();
			}
		});
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				deliver(listener, send(request, type));
			}
		});
	}

	public void connect(final ParentActivity parentActivity, final HRequest request, final int type) {
		if (isShowLoadingProcess) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					parentActivity.onConnectStart();
				}
			});
		}
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				HResponse response = send(request, type);
				parentActivity.handler.sendMessage(message(response));
			}
		});
	}

	private Message message(HResponse response) {
		Message msg = Message.obtain();
		// Success means a parsed JSON object or a saved download. E.g. index 5 yields what 5 and a
		// failed call what -1, while the bundle's value still holds 5 so the handler can tell
		// which request failed.
		msg.what = response.dataJsonObject != null || response.dowloadFile ? index : -1;
		Bundle data = new Bundle();
		data.putString("value", String.valueOf(index));
		msg.setData(data);
		return msg;
	}

	private void deliver(final ConnectedListener listener, final HResponse response) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Message msg = message(response);
				listener.onConnected(msg);
				listener.recieveMessageToHandle(msg, response);
			}
		});
	}

	private HResponse send(HRequest request, int type) {
		try {
			Request.Builder builder = new Request.Builder().url(url(request));
			String method = request.getMethod();
			// Params and JSON body are sent only for POST and PUT; a JSON body set through
			// setBodyJson replaces the form params entirely.
			if (HRequest.METHOD_POST.equals(method) || HRequest.METHOD_PUT.equals(method)) {
				RequestBody body;
				if (bodyJson != null) {
					body = RequestBody.create(JSON, bodyJson);
				} else {
					FormBody.Builder form = new FormBody.Builder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						form.add(e.getKey(), e.getValue());
					}
					body = form.build();
				}
				builder.method(method, body);
			} else if (HRequest.METHOD_DELETE.equals(method)) {
				builder.delete();
			}
			return execute(builder.build(), type);
		} catch (Exception e) {
			// Bad URLs, network errors and JSON parse failures all end here as an empty HResponse.
			Tool.logE(TAG, request.getURL() + " " + e);
			return new HResponse();
		}
	}

	private HResponse execute(Request request, int type) throws Exception {
		HResponse result = new HResponse();
		Response response = client().newCall(request).execute();
		try {
			// HTTP status is checked only for downloads. For other types a JSON object body counts
			// as success whatever the status, and arrays or non-JSON text leave dataJsonObject
			// null.
			if (type == 3) {
				result.dowloadFile = response.isSuccessful() && save(response, request.url().encodedPath());
			} else {
				String text = response.body().string();
				if (text.trim().startsWith("{")) {
					result.dataJsonObject = new JSONObject(text);
				} else {
					Tool.logE(TAG, request.url() + " " + response.code());
				}
			}
		} finally {
			response.close();
		}
		return result;
	}

	/** 下载的文件存入 SDK 目录，进度在主线程报告 */
	private boolean save(Response response, String path) throws Exception {
		String name = TextUtils.isEmpty(fileName) ? Tool.getURLFileName(path) : fileName;
		File file = new File(Tool.getFilePath(name));
		// Data goes to a .part file that is renamed only after the full copy, so a partial
		// download never sits under the final name.
		File part = new File(file.getPath() + ".part");
		long total = response.body().contentLength();
		long done = 0;
		int lastProgress = -1;
		InputStream in = response.body().byteStream();
		FileOutputStream out = new FileOutputStream(part);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				done += n;
				// Whole percent of contentLength, e.g. 20000 bytes read in 8192-byte chunks gives
				// 40, 81, 100. An unknown length (-1) keeps it at 0, and posting only on change
				// caps main-thread posts near 101.
				final int progress = total > 0 ? (int) (done * 100 / total) : 0;
				// Local copy, so the posted runnable reports to the listener seen at this chunk
				// even if setProgressListener replaces it.
				final ComListener.ComProgressListener listener = progressListener;
				if (listener != null && progress != lastProgress) {
					lastProgress = progress;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.getProgress(progress);
						}
					});
				}
			}
		} finally {
			out.close();
		}
		return part.renameTo(file);
	}

	/** SDK 服务器的地址带上 _token */
	private static String url(HRequest request) {
		String url = request.getURL();
		String token = SystemInfo.getmToken();
		// Only URLs under HRequest.URL_REQUEST without an existing _token get one: a URL
		// containing ? gains &_token=, and one without gains ?_token=.
		if (!TextUtils.isEmpty(token) && url.startsWith(HRequest.URL_REQUEST) && !url.contains("_token=")) {
			url += (url.contains("?") ? "&" : "?") + "_token=" + token;
		}
		return url;
	}

	private static synchronized OkHttpClient client() {
		// Built lazily under the class lock, so all instances share one client and its connection
		// pool; both timeouts are HRequest.TIME_OUT milliseconds.
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(HRequest.TIME_OUT, TimeUnit.MILLISECONDS)
					.readTimeout(HRequest.TIME_OUT, TimeUnit.MILLISECONDS)
					.build();
		}
		return client;
	}
}
