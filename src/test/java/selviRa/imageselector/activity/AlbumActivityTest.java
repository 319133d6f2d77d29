/*
 * Tests the image selector's album screens with a ContentProvider registered under the MediaStore
 * authority, so the album's media query returns two fixed rows. The first test prepares a bitmap
 * list under a key and opens AlbumActivity with that key and a limit of 3. It then toggles one
 * picture, taps OK, and checks both the result intent and the path stored in the shared
 * ImageSelectorBitmapUtil under that key. The second test only checks that ShowAllPhotoActivity
 * titles itself with the folder name from its intent.
 */
package selviRa.imageselector.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvorix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selviRa.imageselector.utils.ImageSelectorBitmapUtil;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** The phone's photos: two pictures in the camera album. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Rows are filled by position with path, folder, then a long, and selection and sort
            // order are ignored. addRow rejects a row whose length differs from the projection, so
            // the query must ask for exactly three columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row with the larger third value (200) comes first, matching the newest-first
            // order the test relies on.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", "Camera", 200L});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera", 100L});
            return cursor;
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

    @Test
    public void aPickedPhotoIsHandedBackUnderTheCallersKey() {
        // Registered before the activity is built, because setup already runs the query: the
        // adapter count is checked right after.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Creates the shared util and its list under the same key that the intent passes as
        // bitmapUtilKey, before the activity looks it up.
        ImageSelectorBitmapUtil.getOrCreateImageSelectorBitmapUtil("picked").getOrCreateBitmapList();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent()
                .putExtra("bitmapUtilKey", "picked").putExtra("uploadImageMaxNum", 3)).setup().get();

        GridView grid = album.findViewById(R.id.myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // Without measure and layout the GridView has no child views, so getChildAt(1) would
        // return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        // newest first: the second cell is the older picture
        grid.getChildAt(1).findViewById(R.id.album_grid_toggle).performClick();
        Button ok = album.findViewById(R.id.ok_button);
        // The counter pairs the one toggled picture with the limit 3 passed as uploadImageMaxNum.
        assertEquals("完成(1/3)", ok.getText().toString());

        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals("picked", shadowOf(album).getResultIntent().getStringExtra("bitmapUtilKey"));
        // Index 0 holds a.jpg, the row with value 100, which confirms that the second cell was the
        // one picked.
        assertEquals("/sdcard/DCIM/Camera/a.jpg",
                ImageSelectorBitmapUtil.getImageSelectorBitmapUtil("picked").getBitmap(0).getImagePath());
    }

    @Test
    public void aFolderOpensUnderItsName() {
        ShowAllPhotoActivity folder = Robolectric.buildActivity(ShowAllPhotoActivity.class,
                new Intent().putExtra("folderName", "Camera")).setup().get();
        assertEquals("Camera", ((TextView) folder.findViewById(R.id.showallphoto_headtitle)).getText().toString());
    }
}
