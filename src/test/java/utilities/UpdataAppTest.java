/*
 * Tests the app update flow through Host, a bare QpBaseActivity subclass. The first test asks
 * UpdataApp for a check and waits for the update dialog. It then taps update and waits for an
 * ACTION_VIEW intent, and checks the package MIME type, the install button label and the MD5 of
 * the saved file. The second test calls UpdateUtil directly, first with a wrong checksum and then
 * with the right one in lower case. Before each test, FileProvider's static root cache is cleared
 * and storage permissions are granted.
 */
package utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Wait;

import utilities.update.FileUtil;
import utilities.update.UpdateUtil;

@RunWith(RobolectricTestRunner.class)
public class UpdataAppTest {

    /** A page of the app that checks for a new version when it opens, as the main page does. */
    public static class Host extends QpBaseActivity {
    }

    @Before
    public void storageAllowed() throws ReflectiveOperationException {
        // a new process: FileProvider keeps the roots of the first data directory it saw
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Looks only at the first queued intent, without removing it, and counts it only when its
     * action is VIEW; this lets the tests poll and then read the same intent again.
     */
    private static Intent install(Host host) {
        Intent next = shadowOf(host).peekNextStartedActivity();
        return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedCheckedAndHandedToTheInstaller() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UpdataApp.isUpdataApp(host, false);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("保养件搜索", ((TextView) dialog.findViewById(R.id.tv_update_desc)).getText().toString());

        dialog.findViewById(R.id.iv_btn_update).performClick();
        // The download finishes off the main thread, so the loop keeps running the looper until
        // the installer intent is queued.
        Wait.until(() -> install(host) != null);
        Intent install = install(host);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("立即安装", ((TextView) dialog.findViewById(R.id.iv_btn_install)).getText().toString());
        // The saved file's path is derived from the "downloadApk" save folder and the version
        // "4.1.3".
        File apk = new File(FileUtil.getSavePath(host, "downloadApk"), "app-4.1.3.apk");
        assertEquals("E0F7E1BF621452FC018470BB9023027B", FileUtil.getFileMD5Code(apk.getPath()));
    }

    @Test
    public void aPackageWhoseMd5DiffersIsNotInstalled() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The download URL is built by replacing the "mobileapi/" segment of the API host with the
        // package path.
        String url = CompanyApi.HOST.replace("mobileapi/", "download/app-4.1.3.apk");
        // This checksum differs from the one asserted in the first test only in its last
        // character, so verification must fail.
        new UpdateUtil(host).updateApp("4.1.3", url, "E0F7E1BF621452FC018470BB90230270");
        Wait.until(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // No VIEW intent may follow a failed check; only the toast appears.
        assertNull(install(host));

        // the package already there with the right MD5 is installed without a new download
        new UpdateUtil(host).updateApp("4.1.3", url, "e0f7e1bf621452fc018470bb9023027b");
        // The same digest written in lower case still leads to installation, so the test expects
        // the MD5 comparison to ignore letter case.
        assertFalse(install(host) == null);
    }
}
