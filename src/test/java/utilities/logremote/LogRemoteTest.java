/*
 * Checks that a warning sent with LogRemote.w from a signed-in activity reaches the stub server's
 * log route. The recorded entry should carry the platform, the function code, the account, and the
 * message with " c596 v4.4.15" appended.
 */
package utilities.logremote;

import static org.junit.Assert.assertEquals;

import baseclass.QpBaseActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.routes.AppRoutes;

import testutil.SignedIn;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class LogRemoteTest {

    /**
     * An empty subclass gives Robolectric a concrete QpBaseActivity to build, which LogRemote.w
     * then receives as its context.
     */
    public static class Host extends QpBaseActivity {
    }

    @Test
    public void anErrorIsReportedWithItsFunctionAndTheAppVersion() {
        SignedIn.asSeededUser();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The count taken before the call lets the wait below tell a new entry apart from entries
        // already on the route.
        int before = AppRoutes.logs().size();
        LogRemote.w(host, "001001", "图片上传失败");
        // The test waits until the route holds one more entry before reading, so a report recorded
        // some time after the call is still seen.
        Wait.until(() -> AppRoutes.logs().size() > before);

        JsonArray logs = AppRoutes.logs();
        // The newest entry is taken to be the one this call produced.
        JsonObject log = logs.get(logs.size() - 1).getAsJsonObject();
        assertEquals("android", log.get("platform").getAsString());
        assertEquals("001001", log.get("function").getAsString());
        assertEquals("图片上传失败 c596 v4.4.15", log.get("content").getAsString());
        // The account is the one the seeded user was signed in with by SignedIn.asSeededUser.
        assertEquals("qixiu001", log.get("account").getAsString());
    }
}
