/*
 * Stand-in for TelegramGallery's photo picker (com.tangxiaolv.telegramgallery, not served by the
 * registries here). It hands the picking to the system's image picker, copies the chosen images into
 * the app's cache and answers their file paths under "PHOTOS", at most the configured number.
 */
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picking happens in the system's picker, not in this screen; the library shows its own album
 * grid.
 */
public class GalleryActivity extends Activity {

    private static final String KEY_CONFIG = "GALLERY_CONFIG";
    private static final int REQUEST_PICK = 1;

    private GalleryConfig mConfig;

    public static void openActivity(Activity activity, int requestCode, GalleryConfig config) {
        activity.startActivityForResult(intent(activity, config), requestCode);
    }

    public static void openActivity(Activity activity, Fragment fragment, int requestCode, GalleryConfig config) {
        fragment.startActivityForResult(intent(activity, config), requestCode);
    }

    private static Intent intent(Activity activity, GalleryConfig config) {
        return new Intent(activity, GalleryActivity.class).putExtra(KEY_CONFIG, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (GalleryConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        if (mConfig == null) {
            mConfig = new GalleryConfig();
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !mConfig.singlePhoto && mConfig.limitPickPhoto > 1);
            if (mConfig.hintOfPick != null) {
                Toast.makeText(this, mConfig.hintOfPick, Toast.LENGTH_SHORT).show();
            }
            startActivityForResult(Intent.createChooser(pick, mConfig.hintOfPick), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> photos = new ArrayList<>();
        for (Uri uri : uris) {
            if (photos.size() >= mConfig.limitPickPhoto) {
                break;
            }
            String path = copy(uri);
            if (path != null) {
                photos.add(path);
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        }
        finish();
    }

    /** The image as a file the caller can read by path. */
    private String copy(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
