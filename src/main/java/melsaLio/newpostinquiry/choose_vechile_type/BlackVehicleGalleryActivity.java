/*
 * Shows car-type pictures full screen in one of two modes, picked from the launching intent. One
 * mode is a swipeable pager over a list of image URLs with a "current/total" counter. The other is
 * a single local picture with a delete button. onCreate reads the extras, sets view visibility for
 * the mode, then either attaches the pager adapter and page listener or loads the single picture.
 * A delete reaches the caller only as a result code, so the caller must remember which picture it
 * opened.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import baseclass.QpBaseActivity;

import com.itsronald.widget.ViewPagerIndicator;
import com.dorvorix.app.R;

import common.image.QpImageLoader;

import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.adapter.CarTypeImageAdapter;

/**
 * 封装已选车型相册展示View
 */
public class BlackVehicleGalleryActivity extends QpBaseActivity {
    private ViewPager vpCarTypeImages;
    private TextView tvPicNo;
    private ImageView ivBack;
    private ImageView ivDelete;
    private ImageView ivPathImg;
    /**
     * Set on every page selection to the zero-based index of the page on screen.
     */
    private int adapterPosition;
    private CarTypeImageAdapter carTypeImageAdapter;
    private ViewPagerIndicator vpiCarTypeImagesIndicator;
    private List<String> carTypeImageUrls = new ArrayList<>();
    private String picturePath;
    /**
     * Request and result codes shared with other screens; DELECTE_CURRENT_GRID_IMAGE is the result
     * this screen sets when the user deletes its picture.
     */
    public static int GALLAY_EXPORlER = 8281;
    public static int REFRESH_GRID_IMAGE = 8282;
    public static int DELECTE_CURRENT_GRID_IMAGE = 8283;
    public static int MADE_IN_CHINA_GALLAY_EXPORlER = 8284;
    /**
     * Extra keys: CARIMAGEURLLIST carries an ArrayList<String> of URLs for pager mode, and
     * CAR_IMAGE_PATH carries one String path for single-picture mode.
     */
    public static String CARIMAGEURLLIST = "car_image_url_list";
    public static String CAR_IMAGE_PATH = "car_image_path_list";

    @SuppressLint("SetTextI18n")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_choosed_car_gallery);
        vpCarTypeImages = findViewById(R.id.vp_car_type_images);
        tvPicNo = findViewById(R.id.tv_pic_no);
        ivPathImg = findViewById(R.id.iv_pic_to_show);
        ivBack = findViewById(R.id.titlebar_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Delete acts only in single-picture mode, where
                                            // picturePath came from the intent; in pager mode the
                                            // button is hidden and the path stays null.
                                            if (!TextUtils.isEmpty(picturePath)) {
                                                Intent in = new Intent();
                                                // The result intent carries no data; the code alone
                                                // tells the caller to remove the picture it opened
                                                // here.
                                                setResult(DELECTE_CURRENT_GRID_IMAGE, in);
                                                finish();
                                            }
                                        }
                                    }
        );
        vpiCarTypeImagesIndicator = findViewById(R.id.vpi_car_type_images_indicator);
        // Pager mode shows the pager and counter and hides the delete button and the single image.
        if (getIntent().getStringArrayListExtra(CARIMAGEURLLIST) != null) {
            vpCarTypeImages.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            tvPicNo.setVisibility(View.VISIBLE);
            ivPathImg.setVisibility(View.GONE);
            carTypeImageUrls = getIntent().getStringArrayListExtra(CARIMAGEURLLIST);
        }
        // Single-picture mode is checked second, so if both extras arrive its visibility settings
        // override pager mode's.
        if (getIntent().getStringExtra(CAR_IMAGE_PATH) != null) {
            vpCarTypeImages.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
            tvPicNo.setVisibility(View.GONE);
            ivPathImg.setVisibility(View.VISIBLE);
            picturePath = getIntent().getStringExtra(CAR_IMAGE_PATH);

        }
        // An absent or empty URL list skips the adapter, leaving the pager without pages.
        if (carTypeImageUrls != null && carTypeImageUrls.size() > 0) {
            carTypeImageAdapter = new CarTypeImageAdapter(this, carTypeImageUrls);
            vpCarTypeImages.setAdapter(carTypeImageAdapter);
            // The counter starts at the first page because no selection event fires for the
            // initial page.
            tvPicNo.setText("1/" + carTypeImageUrls.size());

            //添加页面改变监听
            vpCarTypeImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    adapterPosition = position;
                    // Converts the zero-based position to one-based; for example, position 2 of 5
                    // URLs shows "3/5".
                    tvPicNo.setText(position + 1 + "/" + carTypeImageUrls.size());
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Loaded last, after the mode is chosen, and only when a path was supplied.
        if (!TextUtils.isEmpty(picturePath)) {
            QpImageLoader.load(mContext, picturePath, ivPathImg, null);
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
