/*
 * Checks the image chooser web pages use for uploads. A page asks the bridge for images, which
 * starts the chooser for a result. In the chooser, the album choice is answered with two generated
 * photos, and these are uploaded. Each address returned under "image_urls" is then fetched over
 * HTTP to prove the server stored it. The chooser's result is then handed back to the page, which
 * must pass both addresses to its JavaScript. A second test checks that an upload with no photo is
 * refused with a toast and the chooser stays open.
 */
package common.image_uploader_for_html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dorvorix.app.R;
import com.dorvorix.app.common.webview.view.WebViewActivity;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;

import common.hybrid.QpBridge;

import configs.CompanyApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testutil.SignedIn;
import testutil.Wait;
import views.ns.webview.NsWebView;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserActivityTest {

    /**
     * Gives each test a fresh folder for the generated photos, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 1600x1200 RGB JPEG into the temporary folder and returns its path, which is what
     * the gallery result carries.
     */
    private String photo(String name) throws IOException {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    @Test
    public void pageChoosingTwoImagesGetsTheirUploadedAddresses() throws Exception {
        SignedIn.asSeededUser();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(
                WebViewPageVo.class.getName(), new WebViewPageVo("评价", CompanyApi.HOST_WEB_NEW + "appdist/index.html#/publishComment/7")))
                .setup().get();
        NsWebView webView = page.findViewById(R.id.qp_web_view);
        ((QpBridge) shadowOf(webView).getJavascriptInterface("qp_bridge")).chooseImages(2);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The page starts the chooser for a result with the WebView's request code, so the result
        // can be routed back to it later.
        assertEquals(NsWebView.REQUEST_CODE_CHOOSE_IMAGES, started.requestCode);
        Intent choose = started.intent;
        ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class, choose).setup().get();

        // add tile -> album -> the gallery answers two photos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = chooser.findViewById(R.id.gv_images);
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_image_chooser_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chooser).getNextStartedActivityForResult();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg"));
        photos.add(photo("b.jpg"));
        // The gallery's answer is a list of file paths under the "PHOTOS" extra.
        shadowOf(chooser).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        // Both photos now show in the grid.
        assertEquals(2, grid.getAdapter().getCount());

        chooser.findViewById(R.id.tv_btn_upload_images).performClick();
        // The chooser finishes only once the upload is done.
        Wait.until(chooser::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Both uploaded addresses come back in the result intent.
        ArrayList<String> urls = shadowOf(chooser).getResultIntent().getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        for (String url : urls) {
            // the server keeps the file under that address
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertTrue(url, response.isSuccessful() && response.body().bytes().length > 0);
            }
        }

        // The chooser's result is fed back to the page with the intent that started the chooser,
        // as the system would deliver it.
        shadowOf(page).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        String script = shadowOf(webView).getLastLoadedUrl();
        // The page answers by loading a javascript: URL that contains both addresses.
        assertTrue(script, script.startsWith("javascript:") && script.contains(urls.get(0)) && script.contains(urls.get(1)));
    }

    @Test
    public void uploadWithNoPhotoIsRefused() {
        SignedIn.asSeededUser();
        // Started with no intent, so the chooser has no photos selected.
        ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class).setup().get();

        chooser.findViewById(R.id.tv_btn_upload_images).performClick();

        assertEquals("请上传至少一张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A refused upload leaves the chooser open.
        assertTrue(!chooser.isFinishing());
    }
}
