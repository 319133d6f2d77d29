package common.init;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import appcalition.QpApp;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import debug.host.DebugModeUtil;

import utilities.ImageLoadHelper;

/**
 * An {@link IntentService} subclass that performs app initialization
 * on a separate handler thread.
 */
public class InitService extends IntentService {
    private static final String ACTION_APP_INIT = "com.dorvorix.app.service.action.init";

    public static final String ACTION_APP_INIT_FINISHED = "com.dorvorix.app.service.action.init_finished";

    public InitService() {
        super("InitService");
    }

    /**
     * Starts this service to perform app initialization. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void start(Context context) {
        // IntentService queues repeated starts and runs them one after another on its worker
        // thread.
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(ACTION_APP_INIT);
        context.startService(intent);
        // Set on the caller's thread; cleared in onHandleIntent once init finished is broadcast.
        QpApp.getInstance().setAppIniting(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d("");
        // The framework may deliver a null intent; nothing is initialized then.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action.equals(ACTION_APP_INIT)) {
            Logger.d(ACTION_APP_INIT);
            performInit();

            {
                // Other components learn of completion through this broadcast.
                sendBroadcast(new Intent(ACTION_APP_INIT_FINISHED));
            }

            QpApp.getInstance().setAppIniting(false);

        }
    }


    /**
     * Performs the initialization in the provided background thread.
     */
    private void performInit() {
        ImageLoadHelper.init(this);

        // 初始化友盟
        initUmeng();

        // 初始化Bugly
        if (!DebugModeUtil.DEBUG) {
            // Skipped in debug builds, so the debug flag passed to Bugly is always false here.
            initBugly();
        }

    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", DebugModeUtil.DEBUG);
    }

    private void initUmeng() {
    }

}
