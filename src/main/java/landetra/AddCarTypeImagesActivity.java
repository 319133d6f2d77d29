/*
 * Collects one photo per cell of the page DO passed in the intent, then hands the DO back. Each
 * cell click opens NsImageChooser with its index. onActivityResult writes the chosen path into
 * that cell and refreshes ImagesAdapter. submit refuses while any cell still holds the add-photo
 * marker. Otherwise it returns the DO as an activity result when KEY_FOR_RESULT is set, or posts
 * it over RxBus, and then finishes.
 */
package landetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import beans.ChooseBrandPassenger;

import com.dorvorix.app.R;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import common.bus.RxBus;
import common.image.QpImageLoader;

import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;
import landetra.bean.view_do.HelpMeFindFragmentPassenger;

import utilities.ToastUtil;

/**
 * 须拍车辆照片的品牌: 逐格拍照或从相册选(车头、铭牌、车尾), 都选好后交回.
 * 由帮我找页面打开时以结果交回("add_car_images_page_do"); 由品牌选择页打开时(它随即关闭)把品牌和照片经 RxBus 发给帮我找页面.
 */
public class AddCarTypeImagesActivity extends QpBaseActivity {
    public static final String KEY_PAGE_DO = "add_car_images_page_do";
    /** 为结果打开时带上, 照片以结果交回; 否则经 RxBus 发出 */
    public static final String KEY_FOR_RESULT = "for_result";
    /**
     * Differs from the adapter's 9812, so results of the two choosers are not mixed up.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 9813;

    private AddCarImagesPageDO mPageDO;
    private NsImageChooser mImageChooser;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_type_images);
        // The page DO is required. Without it the title line fails.
        mPageDO = (AddCarImagesPageDO) getIntent().getSerializableExtra(KEY_PAGE_DO);
        // The chooser remembers 9813, so its onResult ignores other requests.
        mImageChooser = new NsImageChooser(this, REQUEST_CODE_CHOOSE_IMAGE);
        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_middle)).setText(mPageDO.brandName);
        mAdapter = new ImagesAdapter();
        ((GridView) findViewById(R.id.gv_images)).setAdapter(mAdapter);
        findViewById(R.id.tv_btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Any cell still holding the add-photo marker blocks submit. With three cells the toast
        // asks for 3 images.
        for (CarTypeGridImageDO image : mPageDO.carTypeGridImageDOs) {
            if (image.getPath().contains(GridImageDO.PATH_ADD_PHOTO_INDICATOR)) {
                ToastUtil.showShort(this, "请上传" + mPageDO.carTypeGridImageDOs.size() + "张图片");
                return;
            }
        }
        // Set only once every cell has a photo, so it equals the cell count.
        mPageDO.IMAGE_COUNT = mPageDO.carTypeGridImageDOs.size();
        if (getIntent().getBooleanExtra(KEY_FOR_RESULT, false)) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_PAGE_DO, mPageDO));
        } else {
            // Brand tips and picture URL are optional and become null when their source objects
            // are absent.
            String tips = mPageDO.mBrandTipsResultDO == null ? null : mPageDO.mBrandTipsResultDO.getData().getTips();
            String picUrl = mPageDO.mSortModel == null ? null : mPageDO.mSortModel.getPicUrl();
            RxBus.getInstance().post(new ChooseBrandPassenger(mPageDO.brandId, mPageDO.brandName, tips, picUrl));
            // Without a result receiver, the brand and the filled DO both go out as RxBus events.
            RxBus.getInstance().post(new HelpMeFindFragmentPassenger(mPageDO));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results whose request code is not 9813 or that were not OK. The index is the
        // cell position given to toChooseImage.
        mImageChooser.onResult(requestCode, resultCode, data, (index, imagePath) -> {
            CarTypeGridImageDO image = mPageDO.carTypeGridImageDOs.get(index);
            image.setPath(imagePath);
            image.setStatus(4);
            // Redraws the grid so the cell swaps its placeholder for the chosen image.
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Reads the page DO's cell list directly, so changes made in onActivityResult show after
     * notifyDataSetChanged.
     */
    private class ImagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPageDO.carTypeGridImageDOs.size();
        }

        @Override
        public Object getItem(int position) {
            return mPageDO.carTypeGridImageDOs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_add_car_type_image, parent, false);
            CarTypeGridImageDO image = mPageDO.carTypeGridImageDOs.get(position);
            ((TextView) view.findViewById(R.id.tv_image_title)).setText(image.getImageTitle());
            ImageView ivImage = view.findViewById(R.id.iv_image);
            if (image.getPath().contains(GridImageDO.PATH_ADD_PHOTO_INDICATOR)) {
                ivImage.setImageResource(R.drawable.ic_photo_placeholder);
            } else {
                QpImageLoader.load(AddCarTypeImagesActivity.this, image.getPath(), ivImage, null);
            }
            // No fragment is passed, and the result is handled by onActivityResult above.
            view.setOnClickListener(v -> mImageChooser.toChooseImage(null, 1, position, REQUEST_CODE_CHOOSE_IMAGE));
            return view;
        }
    }
}
