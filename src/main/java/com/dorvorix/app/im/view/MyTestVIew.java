/*
 * A LinearLayout that inflates view_my_test and builds a list screen from it. The list shows mData
 * through MyTestAdapter, tv_size shows the entry count, and btn_add appends three more entries on
 * each press. Construction already adds the first three entries. requestLayout is overridden to
 * post a task that re-measures and re-lays out this view at its current size.
 */
package com.dorvorix.app.im.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.im.R;

import java.util.ArrayList;
import java.util.List;

public class MyTestVIew extends LinearLayout {
    /**
     * The adapter receives this same list, so items appended here show up once
     * notifyDataSetChanged is called.
     */
    private List<String> mData = new ArrayList<>();
    private MyTestAdapter myTestAdapter;
    private TextView tv_size;
    private RecyclerView recyclerView;
    private Handler handler = new Handler();

    public MyTestVIew(Context context) {
        super(context, null);
        Log.e("Tag","11111---------");
        initView();
    }

    public MyTestVIew(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        Log.e("Tag","22222-------");
        initView();
    }

    public MyTestVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        Log.e("Tag","333333---------");
        initView();
    }

    public MyTestVIew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        Log.e("Tag","444444---------");
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated with attachToRoot false, then added with addView at 155, so the
        // inflated root becomes one child with its own layout params.
        View view = inflater.inflate(R.layout.view_my_test, this, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_size = view.findViewById(R.id.tv_size);
        view.findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置adapter
        myTestAdapter = new MyTestAdapter(recyclerView, R.layout.item_my_test, mData);
        recyclerView.setAdapter(myTestAdapter);

        addView(view);

        // Because of this call, the list starts with "0", "1", "2" before any click.
        initData();
    }

    private void initData() {
        // Each call appends "0", "1", "2" again, so the count goes 3, then 6, then 9, with
        // repeated values.
        for (int i = 0; i < 3; i++) {
            mData.add("" + i);
        }
        myTestAdapter.notifyDataSetChanged();
        tv_size.setText(mData.size() + "");
        recyclerView.postInvalidate();
        recyclerView.invalidate();
        recyclerView.requestLayout();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        Log.e("Tag","控件-------requestLayout");

        // Every requestLayout call queues one run of measureAndLayout on the view's message queue,
        // after the normal request has been passed on.
        post(measureAndLayout);
    }
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            Log.e("Tag","控件-------run");
            // Measures with the current width and height as EXACTLY, then lays out at the current
            // bounds. Children get a full pass at the existing size without a size change for this
            // view.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
}
