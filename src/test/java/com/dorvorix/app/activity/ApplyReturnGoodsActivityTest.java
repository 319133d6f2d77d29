package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import testutil.EweiSdk;
import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApplyReturnGoodsActivityTest {

    /**
     * The system's media store as far as the camera intent needs it: the platform hands a file's
     * address for the photo to the store (scan_file) and passes the camera the store's address.
     */
    public static class MediaStoreProvider extends ContentProvider {
        static File sPhoto;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            sPhoto = new File(Uri.parse(arg).getPath());
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void camera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The return form of the order, as the order's web detail opens it. */
    private static ActivityController<ApplyReturnGoodsActivity> open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyReturnGoodsActivity.class)
                .putExtra("orderId", orderId).putExtra("ShouOrderDetailsActivity", "ShouOrderDetailsActivity");
        return Robolectric.buildActivity(ApplyReturnGoodsActivity.class, intent).setup();
    }

    private static ApplyReturnGoodsActivity form(String orderId) {
        ApplyReturnGoodsActivity form = open(orderId).get();
        ExpandableListView parts = form.findViewById(R.id.applyreturn_customexpandablelistView);
        Wait.until(() -> parts.getExpandableListAdapter() != null);
        return form;
    }

    private static View partRow(ApplyReturnGoodsActivity form) {
        ExpandableListView parts = form.findViewById(R.id.applyreturn_customexpandablelistView);
        return parts.getExpandableListAdapter().getChildView(0, 0, true, null, parts);
    }

    /** Takes a photo with the camera as the grid's "add" cell offers it. */
    private static void takePhoto(ApplyReturnGoodsActivity form) throws IOException {
        GridView photos = form.findViewById(R.id.applyreturn_updatephoto);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(MediaStoreProvider.sPhoto)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static String hint() {
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aReturnIsAppliedForWithAReasonAndAPhoto() throws IOException {
        Login.as("jiuban001", "123456");
        ApplyReturnGoodsActivity form = form("3201");
        View part = partRow(form);
        assertTrue(EweiSdk.texts(part).contains("火花塞"));
        assertEquals("4", ((TextView) part.findViewById(R.id.apply_children_number)).getText().toString());
        ((CheckBox) part.findViewById(R.id.apply_children_cb)).setChecked(true);
        assertEquals("1", ((TextView) form.findViewById(R.id.applyreturn_totalparts)).getText().toString());

        EditText desc = form.findViewById(R.id.applyreturn_descriptioninformation);
        desc.requestFocus();
        Shadows.shadowOf(form).setCurrentFocus(desc); // Robolectric's Activity.getCurrentFocus does not follow focus
        desc.setText("火花塞型号买错了");

        // without a photo the form is not sent
        form.findViewById(R.id.applyreturn_validateApply).performClick();
        assertEquals("请选择图片上传", hint());

        takePhoto(form);
        form.findViewById(R.id.applyreturn_validateApply).performClick();
        Wait.until(form::isFinishing);
        assertEquals(TheEndActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // the order's detail lists the return; it asks for the part with the reason and the photo
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class).putExtra("orderId", "3201");
        OrderFinishActivity detail = Robolectric.buildActivity(OrderFinishActivity.class, detailIntent).setup().get();
        ListView returns = detail.findViewById(R.id.orderfinish_returnlistview);
        Wait.until(() -> returns.getAdapter() != null && returns.getAdapter().getCount() == 1);
        assertTrue(EweiSdk.texts(returns.getAdapter().getView(0, null, returns)).contains("待审核"));
        returns.performItemClick(null, 0, 0);
        ReturnGoodsActivity record = Robolectric.buildActivity(ReturnGoodsActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("火花塞型号买错了", ((TextView) record.findViewById(R.id.returnorder_why)).getText().toString());
        String parts = EweiSdk.texts(record.findViewById(R.id.returnorder_explanviewss));
        assertTrue(parts, parts.contains("火花塞") && parts.contains("质量问题"));
        assertEquals(1, ((GridView) record.findViewById(R.id.orderreturn_gdview)).getAdapter().getCount());
    }

    @Test
    public void aContactChangedBeforeLeavingForTheCameraIsKept() {
        Login.as("jiuban001", "123456");
        ActivityController<ApplyReturnGoodsActivity> controller = open("3201");
        EditText contact = controller.get().findViewById(R.id.applyreturn_linkman);
        contact.setText("王五");
        controller.pause().resume();
        assertEquals("王五", contact.getText().toString());
    }
}
