/*
 * Shows recognition results passed in by the launching Intent: a list of key/value rows, a status
 * code, two image paths and a title. The two images are decoded at screen size and shown in a
 * swipeable gallery pager with a "current/total" counter, and the rows are shown in a vertical
 * list below. initData must run before initView, because the pager adapter, the counter and the
 * inner list adapter all read the fields that initData fills. The bitmaps list and listResult are
 * shared by the pager, its page listener and OcrListAdapter.
 */
package com.telnero.vincode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnero.vincode.R;
import com.telnero.vincode.adapter.OcrResultImgAdapter;
import com.telnero.vincode.bean.ResultListInfo;
import com.telnero.vincode.model.OcrKeyDatas;
import com.telnero.vincode.utils.StreamUtil;
import com.telnero.vincode.view.GalleryTransformer;
import com.telnero.vincode.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class OcrResultActivity extends AppCompatActivity{
    private List<ResultListInfo> listResult;
    private int     recogCode;
    private String  thumbPath;
    private String  cropPath;
    private  ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private TextView imgNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);
        initData();
        initView();

    }

    private void initData(){
        // The Intent is expected to carry this serialized list, because the list adapter reads its
        // size and entries directly.
        listResult = (List<ResultListInfo>) getIntent().getSerializableExtra(OcrKeyDatas.RECOG_RESULT_LIST);
        // The code defaults to -1 when the extra is absent. Only 0 is treated as success when rows
        // are bound.
        recogCode  = getIntent().getIntExtra(OcrKeyDatas.RECOG_CODE,-1);
        thumbPath  = getIntent().getStringExtra(OcrKeyDatas.IMAGE_PATH);
        cropPath   = getIntent().getStringExtra(OcrKeyDatas.CROP_PATH);
        setTitle(getIntent().getStringExtra(OcrKeyDatas.TITLE) + "识别结果");

        int screenwidth = getWindowManager().getDefaultDisplay().getWidth(); //设备分辨率的宽度
        int screeheight = getWindowManager().getDefaultDisplay().getHeight();
        // Each image is requested at no more than the screen's width and height. A null result is
        // skipped below, so the pager holds zero, one or two pages.
        Bitmap thumbImg = StreamUtil.getSmallBitmap(thumbPath,screenwidth,screeheight);
        Bitmap cropImg = StreamUtil.getSmallBitmap(cropPath,screenwidth,screeheight);

        // The cropped image is added first, so it appears as page 1 and the full image as page 2.
        if (cropImg != null){
            bitmaps.add(cropImg);
        }
        if (thumbImg != null){
            bitmaps.add(thumbImg);
        }
    }

    private void initView(){
        HackyViewPager pager   = (HackyViewPager)findViewById(R.id.ocr_img);
        RecyclerView  recyclerList = (RecyclerView)findViewById(R.id.ocr_list);
        imgNums = (TextView)findViewById(R.id.ocr_img_count);
        // The count starts at 1 because the pager opens on position 0.
        imgNums.setText(String.format("%d/%d",1,bitmaps.size()));

        // Three pages are kept on each side of the current one, so with at most two images every
        // page stays loaded.
        pager.setOffscreenPageLimit(3);
        pager.setPageMargin(30);
        pager.setAdapter(new OcrResultImgAdapter(OcrResultActivity.this,bitmaps));
        pager.setPageTransformer(false, new GalleryTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so selecting the second of two images shows "2/2".
                imgNums.setText(String.format("%d/%d",position+1,bitmaps.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(new OcrListAdapter());

    }

    //识别结果列表适配器
    private class OcrListAdapter extends RecyclerView.Adapter<RecyleViewHolder>{

        @Override
        public RecyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_result,parent,false);
            RecyleViewHolder recyleViewHolder = new RecyleViewHolder(view);
            // Holders are marked non-recyclable, and each position gets its own view type below,
            // so a row's view is never reused for another row.
            recyleViewHolder.setIsRecyclable(false);
            return recyleViewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyleViewHolder holder, int position) {
            // Backgrounds alternate: rows 0, 2 and 4 get the shaded shape, and rows 1, 3 and 5 get
            // the white one.
            if (position % 2 == 0){
                holder.ocrItem.setBackgroundResource(R.drawable.item_result_shape);
            }else {
                holder.ocrItem.setBackgroundResource(R.drawable.item_result_white_shape);
            }

            ResultListInfo listInfo = listResult.get(position);
            // A non-zero code replaces every key with the "recognition failed" label, while the
            // value column still shows each entry's value.
            if (recogCode == 0){
                holder.ocrValue.setText(listInfo.getValue());
                holder.ocrKey.setText(listInfo.getKey());
            }else {
                holder.ocrKey.setText("识别失败");
                holder.ocrValue.setText(listInfo.getValue());
            }
        }

        @Override
        public int getItemCount() {
            return listResult.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    //识别结果适配器的view
    static class RecyleViewHolder extends RecyclerView.ViewHolder{
        TextView ocrKey;
        TextView ocrValue;
        LinearLayout ocrItem;

        RecyleViewHolder(View itemView) {
            super(itemView);
            ocrKey = (TextView)itemView.findViewById(R.id.ocr_item_key);
            ocrValue = (TextView) itemView.findViewById(R.id.ocr_item_value);

            ocrItem  = (LinearLayout)itemView.findViewById(R.id.ocr_item);
        }
    }
}
