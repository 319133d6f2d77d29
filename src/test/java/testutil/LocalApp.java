package testutil;

import appcalition.QpApp;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvorix.app.im.BTR_IM;

import configs.CompanyApi;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * The app as a user starts it after choosing, on the login screen, the environment on this machine:
 * the stored environment index "COMPANY_API" selects the last host of CompanyApi's lists, where the
 * stand-in backend (stubs/server) runs. Set for every test in robolectric.properties. When the
 * server's port is taken on this machine (another test run), the server takes a free port and the
 * environment's entries are pointed at it.
 * ButterKnife's tap guard is opened again for each test: the message that reopens it after a tap is
 * dropped with the looper's queue when a test ends right after a tap.
 */
public class LocalApp extends QpApp {

    @Override
    public void onCreate() {
        int local = CompanyApi.HOST_HOST_LIST.length - 1;
        String port = ":" + StubServer.ensureStarted() + "/";
        CompanyApi.HOST_HOST_LIST[local] = CompanyApi.HOST_HOST_LIST[local].replace(":" + StubServer.PORT + "/", port);
        CompanyApi.HOST_WEB_LIST[local] = CompanyApi.HOST_WEB_LIST[local].replace(":" + StubServer.PORT + "/", port);
        CompanyApi.HOST_WEB_LIST_NEW[local] = CompanyApi.HOST_WEB_LIST_NEW[local].replace(":" + StubServer.PORT + "/", port);
        BTR_IM.HOST_LIST[local] = BTR_IM.HOST_LIST[local].replace(":" + StubServer.PORT, port.substring(0, port.length() - 1));
        getUserInfo().edit().putInt("COMPANY_API", local).commit();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
