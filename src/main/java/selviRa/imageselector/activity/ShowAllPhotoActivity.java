/*
 * Shows the static dataList in a grid under a title taken from the intent's folderName extra, and
 * passes an empty selection list to the adapter. A broadcast with a fixed action string makes the
 * grid redraw, so other code can change dataList and then notify this screen. OK finishes the
 * activity, while the back button and the back key both relaunch ImageFileActivity with the intent
 * this activity was started with.
 */
package selviRa.imageselector.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import java.util.ArrayList;

import selviRa.imageselector.adapter.ImageSelectorAlbumGridViewAdapter;
import selviRa.imageselector.utils.ImageSelectorImageItem;

public class ShowAllPhotoActivity extends QpBaseActivity {
    Button okButton, preview, back, cancel;
    ProgressBar progressBar;
    GridView gridView;
    private Intent intent;
    private Context mContext;
    /**
     * Static and public, so it can be filled from outside before this screen opens; the adapter
     * reads it directly.
     */
    public static ArrayList<ImageSelectorImageItem> dataList = new ArrayList<>();
    private ImageSelectorAlbumGridViewAdapter gridImageAdapter;
    TextView headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector_camera_show_all_photo);
        initView();
    }

    protected void initView() {
        gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        okButton = (Button) findViewById(R.id.showallphoto_ok_button);
        preview = (Button) findViewById(R.id.showallphoto_preview);
        back = (Button) findViewById(R.id.showallphoto_back);
        cancel = (Button) findViewById(R.id.showallphoto_cancel);
        progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
        headTitle = (TextView) findViewById(R.id.showallphoto_headtitle);
        mContext = this;
        intent = getIntent();
        // The intent must carry a folderName extra, because its length is read right away.
        String folderName = intent.getStringExtra("folderName");
        // Names longer than 8 characters keep their first 9 and get an ellipsis: 'Screenshots'
        // (11) becomes 'Screensho...', and a 9-character name keeps all 9 plus the suffix.
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        headTitle.setText(folderName);
        cancel.setOnClickListener(new CancelListener());
        back.setOnClickListener(new BackListener(intent));
        preview.setOnClickListener(new PreviewListener());
        init();
        initListener();
        isShowOkBt();
    }

    // 准备数据源
    private void init() {
        // 注册广播，收到后刷新列表
        IntentFilter filter = new IntentFilter("shipPurchaseDetailDTOs.broadcast.action");
        // Registered each time init runs; the receiver field is created at construction, so it
        // already exists when this call is made.
        registerReceiver(broadcastReceiver, filter);
        progressBar.setVisibility(View.GONE);
        gridImageAdapter = new ImageSelectorAlbumGridViewAdapter(this, dataList, new ArrayList<ImageSelectorImageItem>());
        gridView.setAdapter(gridImageAdapter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws from dataList; it does not reload any data itself.
            gridImageAdapter.notifyDataSetChanged();
        }
    };

    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new ImageSelectorAlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button
                    chooseBt) {
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clickability is turned off first so a second tap before the activity closes does
                // nothing.
                okButton.setClickable(false);
                finish();
            }
        });
    }

    public void isShowOkBt() {
    }

    private class CancelListener implements View.OnClickListener {//取消按钮的监听
        public void onClick(View v) {
        }
    }

    private class BackListener implements View.OnClickListener {// 返回按钮监听
        Intent intent;

        public BackListener(Intent intent) {
            this.intent = intent;
        }

        public void onClick(View v) {
            // The launching intent is retargeted, so its extras such as folderName travel on to
            // ImageFileActivity.
            this.intent.setClass(ShowAllPhotoActivity.this, ImageFileActivity.class);
            startActivity(this.intent);
        }
    }

    private class PreviewListener implements View.OnClickListener {//预览按钮的监听
        public void onClick(View v) {
        }

    }

    /**
     * 监听返回键，返回到文件夹列表
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish runs before the relaunch, so this screen is removed while ImageFileActivity opens
        // with the same intent and extras.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
            finish();
            intent.setClass(this, ImageFileActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // isShowOkBt runs again on each restart, before the superclass restart.
        isShowOkBt();
        super.onRestart();
    }
}
