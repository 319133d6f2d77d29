/*
 * Shows one local image file in a zoomable view, decoding it at a reduced size close to the
 * screen's.
 */
package ewei.mobliesdk.main.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.view.ZoomImageView;

public class ImageShowActivity extends ParentActivity {
    ZoomImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_chat_img_dialog);
        initView();
    }

    private void initView() {
       img = (ZoomImageView)findViewById(R.id.ewei_chat_img_show);
        // The path is stored under the extra key "ImageShowActivity"; the file is decoded with
        // sampling down towards the screen size.
        String imgPath = getIntent().getStringExtra("ImageShowActivity");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int reqWidth = getResources().getDisplayMetrics().widthPixels;
        int reqHeight = getResources().getDisplayMetrics().heightPixels;
        int sampleSize = 1;
        // Doubles the sample size while halving again would keep both sides at or above the
        // screen. For example, a 4320x7680 image on a 1080x1920 screen goes 1 to 2 to 4, and
        // decodes at 1080x1920.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        img.setImageBitmap(bitmap);
    }
}
