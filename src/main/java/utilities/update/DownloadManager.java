/*
 * Downloads one file from a URL into savePath/fileName on its own thread and reports status codes
 * to a listener on the main thread. run writes the stream in 1 KB chunks and posts start,
 * progress, finish, cancel or error codes through a main-looper Handler, which passes the shared
 * progress field along. cancel sets a flag that the loop checks after each chunk.
 */
package utilities.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包
 */
public class DownloadManager implements Runnable
{

	/**
	 * Status codes are sent as Message.what and handed to the listener unchanged.
	 */
	public static final int DOWN_START = 1;
	public static final int DOWN_LOADING = 2;
	public static final int DOWN_FINISH = 3;
	public static final int DOWN_ERROR = 4;
	public static final int DOWN_CANCEL = 5;

	private final String fileName;
	private final String savePath;

	private final String downloadUrl;

	private Thread downLoadThread;

	/**
	 * Volatile because cancel writes it from the caller's thread while the download thread reads
	 * it.
	 */
	private volatile boolean interceptFlag = false;

	/**
	 * Last reported percentage. The download thread writes it and handleMessage reads it, so a
	 * listener sees the newest value, not the one at send time.
	 */
	private int progress;

	public interface DownloadListener
	{
		void onResult(int status, int progress);
	}

	DownloadListener downloadListener;

	public void setDownloadListener(DownloadListener downloadListener)
	{
		this.downloadListener = downloadListener;
	}

	public DownloadManager(String downUri, String savePath, String saveFileName)
	{
		super();
		this.downloadUrl = downUri;
		this.savePath = savePath;
		this.fileName = saveFileName;

		// Bound to the main looper so the listener runs on the UI thread; exceptions from the
		// listener are caught and printed.
		handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (downloadListener != null)
				{
					try
					{
						downloadListener.onResult(msg.what, progress);
					} catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		};
	}

	/**
	 * 开始下载
	 *
	 * @return 是否可以开始下载
	 */
	public boolean start()
	{
		// downLoadThread is never reset, so each instance downloads at most once and later calls
		// return false.
		if (downLoadThread != null)
		{
			return false;
		}
		progress = 0;
		interceptFlag = false;
		downLoadThread = new Thread(this);
		downLoadThread.start();
		return true;
	}

	/**
	 * 下载是否已开始
	 *
	 * @return 判断下载是否已经开始
	 */
	public boolean isDownloading()
	{
		return !interceptFlag && downLoadThread != null && downLoadThread.isAlive();
	}

	/**
	 * 取消下载
	 */
	public void cancel()
	{
		interceptFlag = true;
	}

	Handler handler;

	@Override
	public void run()
	{
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			handler.sendEmptyMessage(DOWN_START);
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			int saveFileSplit = 1;
			File file = new File(savePath);
			if (!file.exists())
			{
				file.mkdir();
			}
			File ApkFile = new File(savePath, fileName);
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			// Buffer of saveFileSplit kilobytes, here 1024 bytes.
			byte buf[] = new byte[saveFileSplit * 1024];
			int numread;
			do
			{
				numread = is.read(buf);
				count += numread;
				// Percentage of the content length, e.g. 512000 of 1024000 bytes gives 50. If the
				// length is unknown (-1), the value is negative and no DOWN_LOADING is sent.
				int progress = (int)(((float) count / length) * 100);
				// 更新进度
				if (this.progress < progress)
				{
					// A message goes out only when the whole percent rises, so there are at most
					// about a hundred progress posts per download.
					this.progress = progress;
					handler.sendEmptyMessage(DOWN_LOADING);
				}
				// read returns -1 at end of stream, which ends the loop with DOWN_FINISH.
				if (numread <= 0)
				{
					// 下载完成
					handler.sendEmptyMessage(DOWN_FINISH);
					break;
				}

				fos.write(buf, 0, numread);
			} while (!interceptFlag);// 点击取消就停止下载

			// The loop was left by cancel, and the partly written file stays on disk.
			if (interceptFlag)
			{
				handler.sendEmptyMessage(DOWN_CANCEL);
			}

			fos.flush();
			fos.close();
			is.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			// Setting the flag makes isDownloading report false after a failure.
			interceptFlag = true;
			handler.sendEmptyMessage(DOWN_ERROR);
		} finally
		{
			// Closing here also covers streams left open when an exception skipped the normal
			// close.
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (Exception ignored)
				{
				}
			}
			if (is != null)
			{
				try
				{
					is.close();
				} catch (Exception ignored)
				{
				}
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	/**
	 * Unknown codes map to an empty string.
	 */
	public static String getStatusString(int status)
	{
		switch (status)
		{
			case DOWN_START:
				return "开始下载";
			case DOWN_LOADING:
				return "下载中";
			case DOWN_FINISH:
				return "下载完成";
			case DOWN_ERROR:
				return "下载出错，请检查网络和下载地址";
			case DOWN_CANCEL:
				return "下载已取消";
		}
		return "";
	}
}
