/*
 * Backs the vehicle photo grid on a fragment page. Tapping an empty cell opens the camera or
 * gallery chooser with that cell's position as the index. Tapping a filled cell opens the
 * full-size gallery for result. The page handles both results in its fragment. After a delete in
 * the gallery, deleteCurrentImage resets the cell that was last tapped.
 */
package landetra;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvorix.app.R;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import common.image.QpImageLoader;

import java.util.List;

import landetra.bean.view_do.CarTypeGridImageDO;

import melsaLio.newpostinquiry.choose_vechile_type.BlackVehicleGalleryActivity;

/**
 * 询价页需上传的车辆照片(车头、铭牌、车尾): 空格点开拍照/相册, 结果按格子序号交回页面;
 * 已选的点开大图, 在大图里删除后由页面调 {@link #deleteCurrentImage()} 清空该格.
 */
public class AddCarImagesAdapter2 extends BaseAdapter {
    /** 询价页建 NsImageChooser 时用的 requestCode */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 9812;

    private final Fragment mFragment;
    private final List<CarTypeGridImageDO> mImages;
    private final NsImageChooser mImageChooser;
    /**
     * -1 until a cell is tapped. deleteCurrentImage depends on a tap having happened first.
     */
    private int mCurrentPosition = -1;

    public AddCarImagesAdapter2(Fragment fragment, List<CarTypeGridImageDO> images, NsImageChooser imageChooser) {
        mFragment = fragment;
        mImages = images;
        mImageChooser = imageChooser;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_car_type_image, parent, false);
        final CarTypeGridImageDO image = mImages.get(position);
        ((TextView) view.findViewById(R.id.tv_image_title)).setText(image.getImageTitle());
        ImageView ivImage = view.findViewById(R.id.iv_image);
        // A cell counts as empty while its path still contains the add-photo marker.
        final boolean empty = image.getPath().contains(GridImageDO.PATH_ADD_PHOTO_INDICATOR);
        if (empty) {
            ivImage.setImageResource(R.drawable.ic_photo_placeholder);
        } else {
            QpImageLoader.load(parent.getContext(), image.getPath(), ivImage, null);
        }
        // The listener is set again on every bind because recycled views change position. It
        // captures this bind's position and empty flag.
        view.setOnClickListener(v -> {
            mCurrentPosition = position;
            if (empty) {
                // Passes the fragment so the result reaches its onActivityResult, and passes the
                // position so the chosen image comes back for this cell.
                mImageChooser.toChooseImage(mFragment, 1, position, REQUEST_CODE_CHOOSE_IMAGE);
            } else {
                Intent intent = new Intent(mFragment.getActivity(), BlackVehicleGalleryActivity.class);
                intent.putExtra(BlackVehicleGalleryActivity.CAR_IMAGE_PATH, image.getPath());
                // Started from the fragment so the gallery's result comes back to the same page.
                mFragment.startActivityForResult(intent, BlackVehicleGalleryActivity.MADE_IN_CHINA_GALLAY_EXPORlER);
            }
        });
        return view;
    }

    /**
     * 清空大图里删除的那一格, 重新待选
     */
    public void deleteCurrentImage() {
        // The data is reset but not redrawn. The grid shows the empty cell after the page calls
        // notifyDataSetChanged.
        CarTypeGridImageDO image = mImages.get(mCurrentPosition);
        image.setPath(GridImageDO.PATH_ADD_PHOTO_INDICATOR);
        image.setUrl(null);
        image.setHasUpload(false);
        image.setStatus(1);
    }
}
