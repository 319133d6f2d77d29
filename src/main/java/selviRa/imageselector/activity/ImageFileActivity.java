/*
 * Shows a grid of entries supplied by ImageSelectorFolderAdapter, built with this activity as its
 * context, and a cancel button that just finishes the activity.
 */
package selviRa.imageselector.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import selviRa.imageselector.adapter.ImageSelectorFolderAdapter;

public class ImageFileActivity extends QpBaseActivity {
    Button bt_cancel;
    GridView gridView;

    private ImageSelectorFolderAdapter folderAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector_camera_image_file);
        initView();
    }

    protected void initView() {
        bt_cancel = (Button) findViewById(R.id.cancel);
        gridView = (GridView) findViewById(R.id.fileGridView);
        mContext = this;
        bt_cancel.setOnClickListener(new CancelListener());

        // The adapter receives the activity itself, and the grid fills from it as soon as it is
        // set.
        folderAdapter = new ImageSelectorFolderAdapter(this);
        gridView.setAdapter(folderAdapter);
    }

    /**
     * Named listener class for the cancel button; it only closes this screen.
     */
    private class CancelListener implements View.OnClickListener {
        public void onClick(View v) {
            finish();
        }
    }
}
