/*
 * Installs itself as the process-wide default uncaught-exception handler, remembering the previous
 * one. On a crash it logs, appends a timestamped stack trace to crash.log, then forwards to that
 * previous handler.
 */
package ewei.mobliesdk.main.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 未捕获异常的处理：把异常写进 SDK 目录的 crash.log，再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when already installed keeps a repeated init from saving itself as the previous
		// handler and recursing forever.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception", ex);
		try {
			PrintWriter out = new PrintWriter(new FileWriter(Tool.getFilePath("crash.log"), true));
			out.println(DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss") + " " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			// Write failures are only logged, so forwarding still happens.
			Log.e(TAG, e.toString());
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
