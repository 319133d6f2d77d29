/*
 * Covers completing a new account's company profile. One test fills the form through the
 * business-type and area screens. It then uploads a licence photo from the album and submits, and
 * finally checks the account can now log in to the home screen. The other submits an empty form
 * and expects the missing fields to be asked for one at a time. Results of the child screens are
 * handed back by hand with receiveResult. The form field lets the text helper read the screen
 * under test. closeHint dismisses any open hint dialog after each test.
 */
package register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import network.QpServiceManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;
import testutil.Wait;
import utilities.ACache;

@RunWith(RobolectricTestRunner.class)
public class CompleteRegistActivityTest {

    /**
     * Assigned by each test before any helper that reads it runs.
     */
    private CompleteRegistActivity form;

    @After
    public void closeHint() {
        // Hint dialogs shown through PopupTools are closed after every test, so a later test's
        // hint() does not read an earlier one.
        PopupTools.dissMissdialog();
    }

    /** The new account's session, as the sign-up leaves it. */
    private static void signedIn(String account, String pwd) throws IOException {
        // Logs in over HTTP with the account and password as query parameters. It keeps only the
        // first part of Set-Cookie and ends it with ";", so for example "SID=abc; Path=/" becomes
        // "SID=abc;". That value is put both in the cache under "USER_COOKIE" and in
        // QpServiceManager's memory, where later requests read it.
        Request login = new Request.Builder().url(CompanyApi.URL_LOGIN() + "?account=" + account + "&pwd=" + pwd).build();
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            String cookie = response.header("Set-Cookie").split(";")[0] + ";";
            ACache.get(RuntimeEnvironment.getApplication()).put("USER_COOKIE", cookie);
            QpServiceManager.cookieMemory = cookie;
        }
    }

    @Test
    public void companyProfileWithTypeAreaAndLicenceCompletesTheAccount() throws IOException {
        signedIn("wanshan001", "1234567");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CompleteRegistActivity.class);
        // The form receives the sign-up phone and password as extras under these exact keys.
        start.putExtra("Phone", "wanshan001");
        start.putExtra("PWd", "1234567");
        form = Robolectric.buildActivity(CompleteRegistActivity.class, start).setup().get();

        // business type: a type, then its class
        form.findViewById(R.id.complete_jingyingfenlei).performClick();
        Intent typeIntent = Shadows.shadowOf(form).getNextStartedActivity();
        BusinessTypeActivity type = Robolectric.buildActivity(BusinessTypeActivity.class, typeIntent).setup().get();
        // Picks business type 3 in the left list, then class 0 in the right list. The second pick
        // finishes the type screen with its result.
        Shadows.shadowOf((ListView) type.findViewById(R.id.businesstype_listviewleft)).performItemClick(3);
        Shadows.shadowOf((ListView) type.findViewById(R.id.businesstype_listviewright)).performItemClick(0);
        assertTrue(type.isFinishing());
        Shadows.shadowOf(form).receiveResult(typeIntent, Activity.RESULT_OK, Shadows.shadowOf(type).getResultIntent());
        // The form shows the chosen type followed by its class in parentheses.
        assertEquals("快修保养 (连锁)", text(R.id.complete_fenlei));

        // area: province, city, county, town
        form.findViewById(R.id.complete_diqu).performClick();
        Intent areaIntent = Shadows.shadowOf(form).getNextStartedActivity();
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class, areaIntent).setup().get();
        // The first list is used for both province and city and the second for county and town.
        // The result text joins all four names with no separator.
        pick(area, R.id.selection_listview, "上海市");
        pick(area, R.id.selection_listview, "上海市");
        pick(area, R.id.selection_listview2, "浦东新区");
        pick(area, R.id.selection_listview2, "川沙新镇");
        assertTrue(area.isFinishing());
        Shadows.shadowOf(form).receiveResult(areaIntent, Activity.RESULT_OK, Shadows.shadowOf(area).getResultIntent());
        assertEquals("上海市上海市浦东新区川沙新镇", text(R.id.complete_shengshiqu));

        // licence photo from the album, uploaded at once
        form.findViewById(R.id.complete_imageView).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Finds the album entry of the photo sheet by its text and clicks it, failing if no view
        // shows that text.
        assertTrue(click(sheet, "从相册中选择"));
        Intent album = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Writes an 80 by 60 PNG into the cache folder and returns its file Uri as the album's
        // pick.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Upload starts when the photo is returned. Its address becomes the form's licence picture
        // once the upload completes.
        Wait.until(() -> form.getbusinessLicensePic().startsWith("http://"));

        ((EditText) form.findViewById(R.id.complete_name)).setText("示例连锁快修");
        ((EditText) form.findViewById(R.id.complete_number)).setText("91310000MA1K000000");
        ((EditText) form.findViewById(R.id.complete_faren)).setText("孙师傅");
        ((EditText) form.findViewById(R.id.complete_lianxiren)).setText("孙师傅");
        ((EditText) form.findViewById(R.id.complete_phone)).setText("13800000203");
        ((EditText) form.findViewById(R.id.complete_dizhi)).setText("川沙路8号");
        form.findViewById(R.id.view_topbar_right).performClick();
        // Submitting finishes the form and starts the finish-register screen.
        Wait.until(form::isFinishing);
        assertEquals(FinishRegister.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // A fresh login returning the home screen intent shows the account now counts as complete.
        assertEquals(HomeActivity.class.getName(), Login.as("wanshan001", "1234567").getComponent().getClassName());
    }

    @Test
    public void missingFieldsAreAskedForInOrder() {
        // Built without extras or a session; every field is empty.
        form = Robolectric.buildActivity(CompleteRegistActivity.class).setup().get();
        form.findViewById(R.id.view_topbar_right).performClick();
        // Each submit shows a hint for the first missing field only, in order: company name, then
        // licence number, then the licence photo.
        assertEquals("请填写公司名称", hint());
        ((EditText) form.findViewById(R.id.complete_name)).setText("示例连锁快修");
        form.findViewById(R.id.view_topbar_right).performClick();
        assertEquals("请填写工商执照号", hint());
        ((EditText) form.findViewById(R.id.complete_number)).setText("91310000MA1K000000");
        form.findViewById(R.id.view_topbar_right).performClick();
        assertEquals("请上传工商执照", hint());
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String hint() {
        // Reads the message text of the latest dialog, which is where the form's hints appear.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Each level of the area lists loads after the previous pick. So the helper waits until the
     * list is visible and holds the name, then clicks it by position. It then runs the main looper
     * so the pick's posted work is done before the next call.
     */
    private static void pick(AreaSelectActivity area, int listId, String name) {
        ListView list = area.findViewById(listId);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && position(list, name) >= 0);
        Shadows.shadowOf(list).performItemClick(position(list, name));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the name's position in the list's adapter, or -1 when there is no adapter yet or the
     * name is missing. The adapter is rechecked on every pass.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth first, clicks the first TextView whose whole text equals the given text and returns
     * performClick's result. It returns false when nothing matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
