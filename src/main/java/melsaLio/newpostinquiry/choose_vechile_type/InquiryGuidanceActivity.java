/*
 * Runs a one-time tutorial that shows nine drawable pages in one ImageView and advances one page
 * per tap. onCreate binds the views, marks the tutorial as seen in the cache, shows the first page
 * and builds the page list; onClick then uses currentPicIndex to move through that list. Tapping
 * the last page or the skip text closes the screen, first opening the inquiry entry when the
 * "teach" extra is 0.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvorix.app.R;

import common.component.persistence.QpCacheComponent;

import java.util.ArrayList;
import java.util.List;

import utilities.QpNavigateUtil;

public class InquiryGuidanceActivity extends QpBaseActivity {


    @BindView(R.id.iv_inquiry_guidance)
    ImageView ivGuidance;
    @BindView(R.id.tv_skip_down)
    TextView tvSkip;

    /**
     * Drawable ids in display order; currentPicIndex indexes into this list, and onCreate fills
     * it.
     */
    List<Integer> picsRsc;

    /**
     * Read from the "teach" extra with a default of 0, so a launch without the extra also opens
     * the inquiry entry afterwards.
     */
    int tag; //为0时，引导结束后进入询价入口
    int currentPicIndex = 0; //记录当前图片的index


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_inquiry_guidance, null, false);
        // The fields are bound from the inflated view before setContentView, so ivGuidance is
        // already set when the first page is shown below.
        ButterKnife.bind(this,view);
        setContentView(view);

        tag = getIntent().getIntExtra("teach",0);
        picsRsc = new ArrayList<>();

        /**
         * 引导页只会首次使用加载
         */
        QpCacheComponent.put("SHOW_NEW_FEATURE",false);

        // The first page matches list index 0, which agrees with currentPicIndex starting at 0.
        ivGuidance.setImageResource(R.drawable.teach_pic_1);

        // i runs from 0 to 8 and adds teach_pic_(i+1), so the list holds nine ids and the last
        // index is 8.
        for (int i = 0 ; i <= 8; i++){
            if (i==0) {
                picsRsc.add(R.drawable.teach_pic_1);
                continue;
            }
            if (i==1) {
                picsRsc.add(R.drawable.teach_pic_2);
                continue;
            }
            if (i==2) {
                picsRsc.add(R.drawable.teach_pic_3);
                continue;
            }
            if (i==3) {
                picsRsc.add(R.drawable.teach_pic_4);
                continue;
            }
            if (i==4) {
                picsRsc.add(R.drawable.teach_pic_5);
                continue;
            }
            if (i==5) {
                picsRsc.add(R.drawable.teach_pic_6);
                continue;
            }
            if (i==6) {
                picsRsc.add(R.drawable.teach_pic_7);
                continue;
            }

            if (i == 7){
                picsRsc.add(R.drawable.teach_pic_8);
                continue;
            }
            if (i == 8){
                picsRsc.add(R.drawable.teach_pic_9);
                continue;
            }
        }
    }

    @Override
    @OnClick({R.id.iv_inquiry_guidance,R.id.tv_skip_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_inquiry_guidance:
                // Trace: eight taps move the index from 0 to 8, and the ninth tap finds 8 == 9 - 1
                // and ends the tutorial instead of advancing.
                if (currentPicIndex == picsRsc.size() - 1) {
                    tvSkip.setVisibility(View.GONE);
                    if (tag == 0) {
                        QpNavigateUtil.startInquiryEntryForResult(this);
                    }
                    finish();
                } else {
                    // The index is raised before the lookup, so the next page is shown and the
                    // index never passes size - 1.
                    currentPicIndex++;
                    ivGuidance.setImageResource(picsRsc.get(currentPicIndex));

                }
                break;
            case R.id.tv_skip_down:
                // Skip ends the tutorial at any page, the same way as tapping the last page.
                if (tag == 0){
                    QpNavigateUtil.startInquiryEntryForResult(this);
                }
                finish();
                break;
        }

    }
}
