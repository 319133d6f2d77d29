package testutil;

import configs.CompanyApi;

import java.io.IOException;

import network.QpServiceManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import utilities.ACache;

/**
 * The seeded user logged in as the login screen leaves it: the session cookie of the login answer
 * stored under "USER_COOKIE".
 */
public class SignedIn {

    public static void asSeededUser() {
        Request login = new Request.Builder().url(CompanyApi.HOST + "bs/userlg/v1/login")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"account\":\"qixiu001\",\"pwd\":\"123456\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            String cookie = response.header("Set-Cookie").split(";")[0] + ";";
            ACache.get(RuntimeEnvironment.getApplication()).put("USER_COOKIE", cookie);
            QpServiceManager.cookieMemory = cookie;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
