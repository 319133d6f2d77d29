package start;

import appcalition.QpApp;

import configs.CompanyApi;

/**
 * The app as a user starts it after choosing, on the login screen, the environment on this machine:
 * the stored environment index "COMPANY_API" selects the last host of CompanyApi's lists.
 */
public class LocalApp extends QpApp {

    @Override
    public void onCreate() {
        getUserInfo().edit().putInt("COMPANY_API", CompanyApi.HOST_HOST_LIST.length - 1).commit();
        super.onCreate();
    }
}
