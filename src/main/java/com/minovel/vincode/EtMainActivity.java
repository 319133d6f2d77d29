/*
 * Entry screen with three buttons: scan opens EtScanActivity, import picks an image from the
 * gallery, and camera captures a photo to a fixed file. On API 23 and above each button checks
 * runtime permissions first; when any are missing it requests them under its own request code, and
 * onRequestPermissionsResult resumes the same action on grant or shows a toast. Gallery and camera
 * results return through onActivityResult, which hands an image file path to EtToDisActivity and
 * closes this screen. picturePath and imageUri are set in openTakePhoto and read back in
 * onActivityResult, so the camera must be launched through openTakePhoto.
 */
package com.minovel.vincode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daimajia.slider.library.SliderLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EtMainActivity extends AppCompatActivity {
    /**
     * Codes 1 and 2 tag activity results and codes 3 to 5 tag permission requests; the two
     * callbacks dispatch on them, so all five must stay distinct.
     */
    private static final int IMPORT_PHOTO = 1;
    private static final int OPEN_TAKE_PHOTO = 2;
    private static final int REQUEST_TAKE_PHOTO_PERMISSION = 3;
    private static final int REQUEST_TAKE_SCAN_PERMISSION = 4;

    /**
     * File the camera writes to, set in openTakePhoto and decoded after the camera returns.
     */
    private String picturePath;
    /**
     * File URI given to the camera as EXTRA_OUTPUT; while it is null the camera result is not
     * decoded.
     */
    private Uri imageUri;
    /**
     * Downsampled camera bitmap, recycled and cleared as soon as it is written out.
     */
    private Bitmap compsBmp;
    private String imageFilePath;
    /**
     * Projection for the gallery query, holding only the MediaStore DATA column.
     */
    private String[] importImagePath;


    /**
     * Permissions checked by the scan and camera buttons; filled in onCreate.
     */
    private String[] permissions;
    private Button mBtnCamera;
    private Button mBtnEntrance;
    private Button mBtnScancode;
    private SliderLayout mSlider;
    private String[] mSlogan = {"4S店、专修店移动接车服务", "汽配供应链协同", "二手车交易"};
    private static final int REQUEST_SD_PERMISSION = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etop_activity_main);
        mSlider = (SliderLayout) findViewById(R.id.etop_slider);
        mBtnScancode = (Button) findViewById(R.id.etop_btn_scancode);
        mBtnEntrance = (Button) findViewById(R.id.etop_btn_leading_in);
        mBtnCamera = (Button) findViewById(R.id.etop_btn_camera);

        permissions = new String[]{
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Listeners are attached only after the buttons are found, because mOnClick dereferences
        // the button fields.
        mOnClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera flow resumes only if no result is denied; an empty grantResults array leaves
        // isAllGranted true.
        if (requestCode == REQUEST_TAKE_PHOTO_PERMISSION) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //文件权限通过
                openTakePhoto();
            } else {
                // 文件权限不通过
                Toast.makeText(this, "请允许开启权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_SD_PERMISSION) {
            // The import button requests WRITE_EXTERNAL_STORAGE alone, so only the first result is
            // checked; the length test guards an empty array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importPicture();
            } else {
                Toast.makeText(this, "请允许开启权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_TAKE_SCAN_PERMISSION) {
            // Same all-granted rule as the camera case, but a grant opens the scan screen.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //文件权限通过
                startActivity(new Intent(EtMainActivity.this, EtScanActivity.class));

            } else {
                // 文件权限不通过
                Toast.makeText(this, "请允许开启权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Below API 23 permissions are granted at install time, so each handler goes straight to its
     * action; from API 23 it checks first and otherwise requests under a code that
     * onRequestPermissionsResult maps back to the same action.
     */
    private void mOnClick() {
        mBtnScancode.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isAllGranted = checkPermissionAllGranted(permissions);
                    if (isAllGranted) {
                        startActivity(new Intent(EtMainActivity.this, EtScanActivity.class));
                    } else {
                        // The requested array lists the same three permissions as the permissions
                        // field.
                        ActivityCompat.requestPermissions(
                                EtMainActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_SCAN_PERMISSION);
                    }
                } else {
                    startActivity(new Intent(EtMainActivity.this, EtScanActivity.class));
                }
            }
        });

        mBtnEntrance.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Import checks only write storage, unlike the scan and camera buttons, which
                    // need all three permissions.
                    if (ContextCompat.checkSelfPermission(EtMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EtMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SD_PERMISSION);
                    } else {
                        importPicture();
                    }
                } else {
                    importPicture();
                }

            }
        });

        mBtnCamera.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isAllGranted = checkPermissionAllGranted(permissions);
                    if (isAllGranted) {
                        openTakePhoto();
                    } else {
                        ActivityCompat.requestPermissions(
                                EtMainActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PHOTO_PERMISSION);
                    }
                } else {
                    openTakePhoto();
                }
            }
        });

    }

    /**
     * 判断是否所有权限都已授予
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // An empty array yields true because the loop never finds a denial.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery branch does not check resultCode; it proceeds only when data is non-null.
        if (requestCode == IMPORT_PHOTO) {
            //相册
            try {
                if (data != null) {
                    Uri dataUri = data.getData();
                    importImagePath = new String[]{MediaStore.Images.Media.DATA};
                    // Queries the picked URI for its DATA column to turn a content URI into a file
                    // path that EtToDisActivity can open directly.
                    Cursor cursor = getContentResolver().query(dataUri, importImagePath, null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int columIndex = cursor.getColumnIndex(importImagePath[0]);
                            // If the provider has no DATA column, getColumnIndex returns -1 and
                            // the URI's own path is used instead; a null cursor takes the same
                            // fallback below.
                            imageFilePath = columIndex >= 0 ? cursor.getString(columIndex) : dataUri.getPath();
                        } finally {
                            cursor.close();
                        }
                    } else {
                        imageFilePath = dataUri.getPath();
                    }
                    Intent intent = new Intent(EtMainActivity.this, EtToDisActivity.class);
                    intent.putExtra("imageFilePath", imageFilePath);
                    intent.putExtra("photo", (String) null);
                    startActivity(intent);
                    // Closing this screen after the hand-off keeps it out of the back stack.
                    finish();
                }
            } catch (Exception e) {

            }
        } else if (requestCode == OPEN_TAKE_PHOTO && resultCode == RESULT_OK) {
            //照相
            try {
                // Decodes in two passes: the first reads only the dimensions into options, and the
                // second decodes pixels at the sample size derived from them. For a 4000x3000
                // photo the sample size is 4, giving about 1000x750.
                if (imageUri != null) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(picturePath, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calculateSampleSize(options);
                    compsBmp = BitmapFactory.decodeFile(picturePath, options);
                }
                // compsBmp stays null if imageUri was never set or decoding failed; either way the
                // flow stops with a toast.
                if (compsBmp != null) {
                } else {
                    Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The downsampled image is written to the fixed name complete.jpg, so each capture
                // overwrites the previous one.
                String filePath = Environment.getExternalStorageDirectory() + "/alpha/Image/";
                File pathParent = new File(filePath);
                pathParent.mkdirs();  //创建目录

                filePath = filePath + "complete.jpg";
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(filePath);

                    // Quality 100 keeps JPEG loss minimal; recycling right after the write frees
                    // the pixel memory before the next screen opens.
                    compsBmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    compsBmp.recycle();
                    compsBmp = null;
                } catch (FileNotFoundException e) {
                    // An unopenable output file stops the flow without launching recognition; the
                    // finally block below still runs.
                    Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(EtMainActivity.this, EtToDisActivity.class);
                intent.putExtra("imageFilePath", filePath);
                startActivity(intent);
                // Any other exception in this branch is caught and ignored, leaving the user on
                // this screen.
                finish();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Requires mounted external storage. The capture target always has the same file name, so each
     * photo replaces the last, and picturePath is set before launching so the result handler knows
     * what to decode.
     */
    private void openTakePhoto() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String filePath = Environment.getExternalStorageDirectory() + "/alpha/Image/";
            File pathParent = new File(filePath);
            pathParent.mkdirs();  //创建目录

            File appDir = new File(Environment.getExternalStorageDirectory() + "/alpha/Image/", "16842755.jpg");
            picturePath = appDir.getPath();
            imageUri = Uri.fromFile(appDir);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, OPEN_TAKE_PHOTO);
        } else {
            Toast.makeText(this, "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If no app can handle ACTION_PICK for images, the tap does nothing and gives no feedback.
     */
    private void importPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, IMPORT_PHOTO);
        }
    }

    /**
     * Scales by the longer side with integer division against a 1000-pixel limit. For example,
     * 2500x1800 gives 2500/1000 = 2, and 900x700 stays at 1. BitmapFactory rounds non-power-of-two
     * values down, so a result of 3 decodes as 2.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        int reqHeight = 1000;
        int reqWidth = 1000;
        int inSampleSize = 1;
        if (imgHeight <= reqHeight && imgWidth <= reqWidth) {
            inSampleSize = 1;
        } else {
            if (imgHeight > imgWidth) {
                inSampleSize = imgHeight / reqHeight;
            } else {
                inSampleSize = imgWidth / reqWidth;
            }
        }

        // Keeps the result at least 1, the smallest sample size BitmapFactory accepts as no
        // scaling.
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

}
