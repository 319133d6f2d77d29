package testutil;

import appcalition.QpApp;

import configs.CompanyApi;

import stubserver.StubServer;

/**
 * The app as a user starts it after choosing, on the login screen, the environment on this machine:
 * the stored environment index "COMPANY_API" selects the last host of CompanyApi's lists, where the
 * stand-in backend (stubs/server) runs. Set for every test in robolectric.properties.
 */
public class LocalApp extends QpApp {

    @Override
    public void onCreate() {
        StubServer.ensureStarted();
        getUserInfo().edit().putInt("COMPANY_API", CompanyApi.HOST_HOST_LIST.length - 1).commit();
        super.onCreate();
    }
}
