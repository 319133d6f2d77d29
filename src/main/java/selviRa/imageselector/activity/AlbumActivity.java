/*
 * Lets the user pick images from every album bucket in one grid, then writes the picks back into a
 * keyed ImageSelectorBitmapUtil. init loads the buckets through ImageSelectorAlbumHelper, flattens
 * and sorts their images into dataList, and copies the current selection for the key given in the
 * intent into tempSelectedList. Taps on the grid edit only that copy, capped at uploadImageMaxNum,
 * and the OK button label shows the count against the cap. Pressing OK replaces the shared list's
 * contents with the copy, posts a ChooseImagePassenger on RxBus and returns the key as the result.
 */
package selviRa.imageselector.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import beans.ChooseImagePassenger;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import common.bus.RxBus;

import configs.Configs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import selviRa.imageselector.adapter.ImageSelectorAlbumGridViewAdapter;
import selviRa.imageselector.utils.ImageSelectorAlbumHelper;
import selviRa.imageselector.utils.ImageSelectorBitmapUtil;
import selviRa.imageselector.utils.ImageSelectorImageBucket;
import selviRa.imageselector.utils.ImageSelectorImageItem;
import selviRa.imageselector.utils.ImageSelectorImageItemSortComparator;

/**
 * 用来显示相册内容的UI
 */
public class AlbumActivity extends QpBaseActivity {
    GridView gridView;
    Button preview;
    Button cancel;
    Button album;
    Button okButton;
    TextView tv;
    private ImageSelectorAlbumGridViewAdapter gridImageAdapter;
    private ImageSelectorAlbumHelper helper;
    /**
     * Buckets from the helper, kept static so they stay reachable outside this activity instance.
     */
    public static List<ImageSelectorImageBucket> contentList;
    /**
     * Decoded from a drawable resource in initView; being static, each new instance overwrites the
     * previous one.
     */
    public static Bitmap bitmap;

    private Intent intent;
    private Context mContext;
    private int uploadImageMaxNum;//允许上传的最大图片数量

    // bitmapList 对应的key值
    private String bitmapListKey;
    /**
     * Shared selection looked up by bitmapListKey; it stays null when the intent has no key or the
     * lookup finds nothing, and then OK does nothing.
     */
    private ImageSelectorBitmapUtil bitmapList;
    /**
     * Every image of every bucket, in comparator order; grid positions index into this list.
     */
    private ArrayList<ImageSelectorImageItem> dataList;
    /**
     * Working copy of the selection; changes reach bitmapList only when OK is pressed, and while
     * it is null neither the grid adapter nor OK does any work.
     */
    private ArrayList<ImageSelectorImageItem> tempSelectedList;
    public static final int ACTIVITY_CODE_ALBUM = 145;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector_camera_album);

        initView();
    }

    protected void initView() {
        preview = (Button) findViewById(R.id.preview);
        cancel = (Button) findViewById(R.id.cancel);
        album = (Button) findViewById(R.id.album);
        okButton = (Button) findViewById(R.id.ok_button);
        tv = (TextView) findViewById(R.id.myText);
        gridView = (GridView) findViewById(R.id.myGrid);
        mContext = this;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_image_select_camera_no_pictures);
        init();
    }

    private void init() {
        helper = ImageSelectorAlbumHelper.getHelper();
        // The helper is initialised with the application context from QpApp, not with this
        // activity.
        helper.init(QpApp.getInstance().getmContext());

        contentList = helper.getImagesBucketList(true);
        dataList = new ArrayList<>();

        // 接收传递来的图片key值
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, the cap falls back to Configs.UPLOAD_IMAGE_MAX_NUM.
            uploadImageMaxNum = intent.getIntExtra("uploadImageMaxNum", Configs.UPLOAD_IMAGE_MAX_NUM);

            if (intent.getStringExtra("bitmapUtilKey") != null) {
                bitmapListKey = intent.getStringExtra("bitmapUtilKey");
                bitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(bitmapListKey);

                if (bitmapList != null) {
                    tempSelectedList = new ArrayList<>();
                    // A new list is filled so that taps edit a copy rather than the shared list
                    // itself.
                    tempSelectedList.addAll(bitmapList.getBitmapList());
                }
            }

            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }

            // 对dataList进行排序
            Collections.sort(dataList, new ImageSelectorImageItemSortComparator());

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumActivity.this.finish();
                }
            });

            // Without a selection copy, no adapter and no empty view are set on the grid.
            if (tempSelectedList != null) {

                gridImageAdapter = new ImageSelectorAlbumGridViewAdapter(AlbumActivity.this, dataList, tempSelectedList);
                gridView.setAdapter(gridImageAdapter);

                //添加空list时，显示以项进行提示
                gridView.setEmptyView(tv);

                okButton.setText("完成" + "(" + tempSelectedList.size() + "/" + uploadImageMaxNum + ")");

                // 添加点击事件
                gridImageAdapter.setOnItemClickListener(new ImageSelectorAlbumGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ToggleButton toggleButton, int position, boolean state, Button button) {
                        // The cap check runs before the state is read, so at the limit any tap
                        // unchecks the item and drops it if it was selected. With a cap of 9 and 9
                        // chosen, tapping a new image leaves the label at 9/9, while tapping a
                        // chosen one removes it and the label reads 8/9.
                        if (tempSelectedList.size() >= uploadImageMaxNum) {
                            toggleButton.setChecked(false);
                            button.setVisibility(View.GONE);
                            removeOneData(dataList.get(position));
                            return;
                        }

                        if (state) {
                            button.setVisibility(View.VISIBLE);
                            tempSelectedList.add(dataList.get(position));
                            okButton.setText("完成" + "(" + tempSelectedList.size() + "/" + uploadImageMaxNum + ")");
                        } else {
                            button.setVisibility(View.GONE);
                            tempSelectedList.remove(dataList.get(position));
                            okButton.setText("完成" + "(" + tempSelectedList.size() + "/" + uploadImageMaxNum + ")");
                        }
                    }
                });
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bitmapList != null && tempSelectedList != null) {
                        Logger.d("");
                        // The shared list is emptied and refilled from the copy, so it ends up
                        // holding the earlier picks first, then new ones in tap order.
                        bitmapList.clearBitmapListNotRecycle();
                        bitmapList.addAllBitmapList(tempSelectedList);

                        ChooseImagePassenger chooseImagePassenger = new ChooseImagePassenger(1, bitmapListKey);
                        // Posts the key on RxBus so subscribers can look up the updated selection.
                        RxBus.getInstance().post(chooseImagePassenger);

                        // The key is returned so the caller can fetch the selection.
                        AlbumActivity.this.setResult(RESULT_OK, new Intent().putExtra("bitmapUtilKey", bitmapListKey));
                        AlbumActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * 删除一条图片数据
     *
     * @param dataItem 要删除的图片
     * @return 如果实际有删除则返回true 没有删除数据返回false
     */
    private boolean removeOneData(ImageSelectorImageItem dataItem) {
        // Matches by equals through contains; the label is refreshed only when something was
        // actually removed.
        if (tempSelectedList.contains(dataItem)) {
            tempSelectedList.remove(dataItem);
            okButton.setText("完成" + "(" + tempSelectedList.size() + "/" + uploadImageMaxNum + ")");
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears this activity's own reference to the helper.
        helper = null;
    }

}
