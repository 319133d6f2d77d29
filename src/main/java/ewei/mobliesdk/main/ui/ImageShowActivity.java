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
        // The path is stored under the extra key "ImageShowActivity"; the full file is decoded at
        // its original size.
        String imgPath = getIntent().getStringExtra("ImageShowActivity");
        Bitmap bitmap = BitmapFactory. decodeFile(imgPath);
        // decodeFile returns null when the file cannot be decoded.
        img.setImageBitmap(bitmap);
    }
}
