/*
 * Backs a list of chosen car parts shown in a vehicle-type fragment, where each row shows its
 * number and name, up to three photo slots, a remark field, an old-part toggle and a delete button
 * for edit mode. Tapping a photo slot records the row and slot in seletedListPosition and
 * seletedGridPosition. A filled slot then opens a gallery viewer, and an empty one opens an
 * add-image dialog. The dialog's camera or gallery result must be passed back through
 * onAddPhotoFromCamera or onAddPhotosFromGallery, which append the photo to the recorded row.
 * Uploads go through a QpImageUploader fed with the selected row's images. Each
 * notifyDataSetChanged also updates the fragment's part count and edit-bar views, so those
 * fragment views must exist before any data change.
 */
package melsaLio.newpostinquiry.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import baseclass.NsBaseActivity;

import com.nanchen.compresshelper.CompressHelper;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;
import utilities.ToastUtil;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.utils.CameraComponent;
import utilities.DisplayUtil;
import com.dorvorix.ui_image_chooser_card_2.utils.GalleryChooserComponent;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.AddImageDialog;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.ImageChooserGridAdapter;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.v2.GridImageView;

import common.component.ImageUploadListener;
import common.component.QpImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.BlackVehicleGalleryActivity;
import melsaLio.newpostinquiry.choose_vechile_type.NewChooseVehicleTypeFragment;

import utilities.MTAUtil;

import views.TipsDialog;

public class AddedCarPartsAdapter extends BaseAdapter {
    private NewChooseVehicleTypeFragment fragment;
    private Context context;
    /**
     * Rows in display order. An index here is the row's shown number minus one, and it is the
     * value stored in each slot's list-position tag.
     */
    private List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> dataList;
    private ImageGalleryListener imageGalleryListener;
    private AddImageDialog mAddImageDialog;
    /**
     * Whether rows show their delete button. getView and notifyDataSetChanged read it, so a change
     * made through setEditorState only appears after the next refresh.
     */
    private boolean editorState;
    private ImageChooserGridAdapter.ImageChooserLisenter mImageChooserLisenter;
    private AddImageListener mAddImageListener;
    private String mFileProviderAuthorities;
    /**
     * Row whose photo slot was last tapped, or -1 before any tap. addPhoto, addPhotos and
     * getmImageDataSource act only on this row.
     */
    private int seletedListPosition;
    /**
     * Slot index, 0 to 2, of the last tapped photo slot, or -1 before any tap.
     */
    private int seletedGridPosition;
    private CameraComponent mCameraComponent;
    private QpImageUploader mImageDataSource;

    public List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list by reference and refreshes, which also pushes the new count to the
     * fragment.
     */
    public void setDataList(List<InquirySearchGoodsPageVo.InquirySelectedGoodVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    /**
     * Inserts at index i and shifts later rows down by one. i must be between 0 and the current
     * size, or List.add throws.
     */
    public void addData(InquirySearchGoodsPageVo.InquirySelectedGoodVo m,int i) {
        dataList.add(i,m);
        notifyDataSetChanged();
    }


    public int getSeletedGridPosition() {
        return seletedGridPosition;
    }

    public void setSeletedGridPosition(int seletedGridPosition) {
        this.seletedGridPosition = seletedGridPosition;
    }

    public void clearData()
    {
        dataList.clear();
        notifyDataSetChanged();
    }


    public boolean isEditorState() {
        return editorState;
    }

    public void setEditorState(boolean editorState) {
        this.editorState = editorState;
    }

    /**
     * The context is cast to Activity and NsBaseActivity here and to FragmentActivity in
     * AddImageListener, so it must be an activity of all three kinds or a ClassCastException
     * follows.
     */
    public AddedCarPartsAdapter(Context context, NewChooseVehicleTypeFragment fragment) {
        this.context = context;
        dataList=new ArrayList<>();
        this.fragment = fragment;
        editorState=false;
        mAddImageListener=new AddImageListener();
        imageGalleryListener=new ImageGalleryListener();
        // Authority string read from resources and handed to CameraComponent for the camera's
        // output file.
        mFileProviderAuthorities = context.getString(R.string.BUILD_FILE_PROVIDER);
        mCameraComponent = new CameraComponent((Activity) context,mFileProviderAuthorities);
        // -1 marks that no slot has been tapped yet, and the photo-adding methods check for it.
        seletedListPosition=-1;
        seletedGridPosition=-1;
        // On each single-image success the list is refreshed so slot statuses are re-read. Errors
        // are shown as a short toast, and the all-images callbacks do nothing here.
        mImageDataSource=new QpImageUploader(((NsBaseActivity)context), new ImageUploadListener() {
            @Override
            public void onSingleImageUploadSuccess(GridImageDO gridImageDO) {
                notifyDataSetChanged();
            }

            @Override
            public void onAllImagesUploadSuccess(List<? extends GridImageDO> gridImageDOs) {

            }

            @Override
            public void onAllImagesUploadSuccess(ArrayList<String> paths) {

            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showShort(context, errMsg);
            }
        });


    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Before returning the uploader, points it at the selected row's image list, so start() works
     * on that row's photos. With no selection (-1), or if the lookup throws, for example on an
     * index past the end, the uploader keeps the list it had.
     */
    public QpImageUploader getmImageDataSource() {
        if(seletedListPosition!=-1){
            try {
                mImageDataSource.setmGridImageDOs((getDataList().get(seletedListPosition).getGridImageDOs()));
            }catch (Exception e) {

            }

        }
        return mImageDataSource;
    }

    public void setmImageDataSource(QpImageUploader mImageDataSource) {
        this.mImageDataSource = mImageDataSource;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds every widget and listener on each call, because a recycled convertView still carries
     * the previous row's content and listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_added_car_part, null);
            holder = new ViewHolder();
            //配件序号
            holder.num = (TextView) convertView
                    .findViewById(R.id.part_number);
            //配件的名字
            holder.name = (TextView) convertView
                    .findViewById(R.id.part_name);
            //隐藏按钮
            holder.hidenBtn = (ImageView) convertView
                    .findViewById(R.id.btn_hiden);
            holder.tv_tips = (TextView) convertView
                    .findViewById(R.id.tv_tips);
            holder.hidenInfo=convertView.findViewById(R.id.hidned_info);
            //图片
            holder.imageView01 = (GridImageView) convertView.findViewById(R.id.grid_image_view_01);
            holder.imageView02 = (GridImageView) convertView.findViewById(R.id.grid_image_view_02);
            holder.imageView03 = (GridImageView) convertView.findViewById(R.id.grid_image_view_03);
            holder.edMark = (EditText) convertView.findViewById(R.id.et_part_remark);


            //编辑状态下的删除按钮
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_current_line);
            holder.triangle=(ImageView)convertView.findViewById(R.id.iv_triangle_slince);
            //置为旧件
            holder.iv_old_check= (ImageView) convertView.findViewById(R.id.iv_old_check);
            holder.ll_old= (LinearLayout) convertView.findViewById(R.id.ll_old);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows a one-based number, for example position 0 as "1.".
        holder.num.setText(position+1+".");
        List<GridImageDO> gridImageDOs= (getDataList().get(position).getGridImageDOs());


        // Thumbnail edge of 60dp converted to pixels. Each image file is decoded by CompressHelper
        // down to this square size before it is shown.
        int singleSize = DisplayUtil.dip2px(context, 60f);
        // Slots fill from the left. With n images, the first min(n, 3) slots show thumbnails and
        // open the gallery viewer, and the remaining slots become gray add buttons. For example,
        // two images give thumbnails in slots 0 and 1 and an add button in slot 2. Images past the
        // third are not shown.
        if (gridImageDOs.size() >= 3) {
            // A filled slot's status follows its upload flag: STATUS_ADD_IMAGE while not uploaded,
            // STATUS_UPLOAD_READ_ONLY once uploaded.
            if(!gridImageDOs.get(0).isHasUpload()) {
                holder.imageView01.setStatus(GridImageView.STATUS_ADD_IMAGE);
            }
            else  holder.imageView01.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
            if(!gridImageDOs.get(1).isHasUpload()) {
                holder.imageView02.setStatus(GridImageView.STATUS_ADD_IMAGE);
            }
             else  holder.imageView02.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
            if(!gridImageDOs.get(2).isHasUpload()) {
                holder.imageView03.setStatus(GridImageView.STATUS_ADD_IMAGE);
            } else  holder.imageView03.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
            holder.imageView01.setOnClickListener(imageGalleryListener);
            holder.imageView02.setOnClickListener(imageGalleryListener);
            holder.imageView03.setOnClickListener(imageGalleryListener);


            // Each path is wrapped in a File and decoded at width and height equal to singleSize,
            // so all three thumbnails share one square size.
            String path1 = gridImageDOs.get(0).getPath();
            final File file1 = new File(path1);
            int width=singleSize;
            int height=width;
            Bitmap bitmap1 = CompressHelper.getDefault(context).compressToBitmap(file1, width, height);
            holder.imageView01.setImageBitmap(bitmap1);

            String path2 = gridImageDOs.get(1).getPath();
            final File file2 = new File(path2);
            Bitmap bitmap2 = CompressHelper.getDefault(context).compressToBitmap(file2, width, height);
            holder.imageView02.setImageBitmap(bitmap2);

            String path3 = gridImageDOs.get(2).getPath();
            final File file3 = new File(path3);
            Bitmap bitmap3 = CompressHelper.getDefault(context).compressToBitmap(file3, width, height);
            holder.imageView03.setImageBitmap(bitmap3);
        } else if (gridImageDOs.size() == 2) {
            if(!gridImageDOs.get(0).isHasUpload()) {
                holder.imageView01.setStatus(GridImageView.STATUS_ADD_IMAGE);
            }
            else  holder.imageView01.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
            if(!gridImageDOs.get(1).isHasUpload()) {
                holder.imageView02.setStatus(GridImageView.STATUS_ADD_IMAGE);
            }
            else  holder.imageView02.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
            holder.imageView01.setOnClickListener(imageGalleryListener);
            holder.imageView02.setOnClickListener(imageGalleryListener);
            // The one empty slot gets the add listener, which replaces any gallery listener left
            // from a recycled row with more images.
            holder.imageView03.setStatus(GridImageView.STATUS_ADD_IMAGE);
            holder.imageView03.setOnClickListener(mAddImageListener);
            holder.imageView03.setSrcGray(true);
            String path1 = gridImageDOs.get(0).getPath();
            final File file1 = new File(path1);
            int width = singleSize;
            int height = width;
            Bitmap bitmap1 = CompressHelper.getDefault(context).compressToBitmap(file1, width, height);
            holder.imageView01.setImageBitmap(bitmap1);
            String path2 = gridImageDOs.get(1).getPath();
            final File file2 = new File(path2);
            Bitmap bitmap2 = CompressHelper.getDefault(context).compressToBitmap(file2, width, height);
            holder.imageView02.setImageBitmap(bitmap2);
        } else if (gridImageDOs.size() == 1) {
            if(!gridImageDOs.get(0).isHasUpload()) {
                holder.imageView01.setStatus(GridImageView.STATUS_ADD_IMAGE);
            }
            else  holder.imageView01.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
            holder.imageView01.setOnClickListener(imageGalleryListener);
            holder.imageView02.setStatus(GridImageView.STATUS_ADD_IMAGE);
            holder.imageView02.setOnClickListener(mAddImageListener);
            holder.imageView03.setStatus(GridImageView.STATUS_ADD_IMAGE);
            holder.imageView03.setOnClickListener(mAddImageListener);
            holder.imageView02.setSrcGray(true);
            holder.imageView03.setSrcGray(true);
            String path1 = gridImageDOs.get(0).getPath();
            final File file1 = new File(path1);
            int width = singleSize;
            int height = width;
            Bitmap bitmap1 = CompressHelper.getDefault(context).compressToBitmap(file1, width, height);
            holder.imageView01.setImageBitmap(bitmap1);
            // This runs after the flag check above, so in the one-image case slot 0 ends in
            // STATUS_UPLOAD_READ_ONLY.
            holder.imageView01.setStatus(GridImageView.STATUS_UPLOAD_READ_ONLY);
        } else if (gridImageDOs.size() == 0) {
            // With no images, all three slots are gray add buttons, and a tap on any of them opens
            // the add-image dialog.
            holder.imageView01.setStatus(GridImageView.STATUS_ADD_IMAGE);
            holder.imageView01.setOnClickListener(mAddImageListener);
            holder.imageView02.setStatus(GridImageView.STATUS_ADD_IMAGE);
            holder.imageView02.setOnClickListener(mAddImageListener);
            holder.imageView03.setStatus(GridImageView.STATUS_ADD_IMAGE);
            holder.imageView03.setOnClickListener(mAddImageListener);
            holder.imageView01.setSrcGray(true);
            holder.imageView02.setSrcGray(true);
            holder.imageView03.setSrcGray(true);
        }
        // Tags are set for all three slots after the branches, whatever the image count. Both
        // click listeners read the row and slot from the tapped view itself rather than from a
        // captured variable.
        holder.imageView01.setTag(R.id.tag_selected_list_position,position);
        holder.imageView01.setTag(R.id.tag_selected_grid_position,0);
        holder.imageView02.setTag(R.id.tag_selected_list_position,position);
        holder.imageView02.setTag(R.id.tag_selected_grid_position,1);
        holder.imageView03.setTag(R.id.tag_selected_list_position,position);
        holder.imageView03.setTag(R.id.tag_selected_grid_position,2);
        // The checkbox image is drawn from the row's stored old-part flag, so it stays correct on
        // recycled views.
        holder.iv_old_check.setImageResource(dataList.get(position).isOldCheck()?R.drawable.check_selected:R.drawable.check_unselected);
        //新旧件
        holder.ll_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.get(position).setOldCheck(!dataList.get(position).isOldCheck());
                notifyDataSetChanged();
            }
        });
        // Tip text is shown or removed per row from its isShowTips flag.
        if (getDataList().get(position).isShowTips()) {
            holder.tv_tips.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tips.setVisibility(View.GONE);
        }
        // Panel visibility comes from the stored editorHiden flag, so a collapsed row stays
        // collapsed after scrolling recycles its view.
        if(getDataList().get(position).isEditorHiden()){
            holder.hidenInfo.setVisibility(View.GONE);
            holder.triangle.setVisibility(View.GONE);
            holder.hidenBtn.setImageResource(R.mipmap.remark_car_part);
        }
        else{
            holder.hidenInfo.setVisibility(View.VISIBLE);
            holder.triangle.setVisibility(View.VISIBLE);
            holder.hidenBtn.setImageResource(R.drawable.up);
        }
        if (getDataList().get(position).isRemarkable()) {
            // A final copy of the holder is needed because the click listener must reach this
            // row's views.
            final ViewHolder finalHolder = holder;
            holder.hidenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides from the panel's current on-screen state and writes the result back
                    // into editorHiden. Data and view therefore agree without a full refresh.
                    if (finalHolder.hidenInfo.isShown()) {
                        finalHolder.hidenInfo.setVisibility(View.GONE);
                        finalHolder.triangle.setVisibility(View.GONE);
                        getDataList().get(position).setEditorHiden(true);
                        finalHolder.hidenBtn.setImageResource(R.mipmap.remarkable);
                    }
                    else {
                        finalHolder.hidenInfo.setVisibility(View.VISIBLE);
                        finalHolder.triangle.setVisibility(View.VISIBLE);
                        getDataList().get(position).setEditorHiden(false);
                        finalHolder.hidenBtn.setImageResource(R.drawable.up);

                    }


                }
            });
        } else {
            // Rows that cannot take remarks get a fixed icon. A tap only shows an information
            // dialog saying this part needs no remarks or pictures, and logs an analytics event;
            // the panel is not toggled.
            holder.hidenBtn.setImageResource(R.mipmap.noremark_car_part);
            holder.hidenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TipsDialog(fragment.getActivity(), "温馨提示", "此配件已锁定适配该车架使用，无需添加备注及图片说明", "确认", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                    MTAUtil.trackCustomEvent(context, "forbid_comment");
                }
            });
        }

        // The delete button shows only in edit mode.
        if(editorState) holder.ivDelete.setVisibility(View.VISIBLE);
        else holder.ivDelete.setVisibility(View.GONE);
        // After the user confirms, the fragment is asked to delete the row, and it receives both
        // the bound position and the item at that position.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TipsDialog(fragment.getActivity(), "温馨提示", "确认删除该配件？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.deleteListData(position, getDataList().get(position));
                    }
                }).show();

            }
        });

        // Tapping the remark field only logs an analytics event, and focus and typing work as
        // usual.
        holder.edMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MTAUtil.trackCustomEvent(context, "comment_text_auto_parts");
            }
        });

        // The old watcher is removed before setText, because setText fires watchers. Otherwise the
        // previous row's watcher would write this row's text into the row this view showed before.
        if (holder.remarkWatcher != null) {
            holder.edMark.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.edMark.setText(dataList.get(position).getContent());
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text longer than 20 characters is rejected with a toast and not saved,
                // so the stored content keeps its last accepted value. For example, typing a 21st
                // character leaves the 20-character text stored while the field shows all 21.
                String content = s.toString().trim();
                if (content.length() > 20) {
                    Toast.makeText(context, "备注限制输入20字", Toast.LENGTH_SHORT).show();
                } else {
                    dataList.get(position).setContent(content);
                }

            }
        };
        holder.edMark.addTextChangedListener(holder.remarkWatcher);


        // The name is set last, after all listeners are rebound.
        holder.name.setText(dataList.get(position).getName());
        return convertView;
    }
    /**
     * When set, this listener takes over opening the camera and gallery from the add-image dialog.
     */
    public void setImageChooserLisenter(ImageChooserGridAdapter.ImageChooserLisenter lisenter) {
        mImageChooserLisenter = lisenter;
    }
    /**
     * Meant to be called from the host's activity-result handling. The request and result codes go
     * to CameraComponent, whose success callback logs an event and appends the new photo to the
     * selected row. The dialog is closed whether or not a photo arrived.
     */
    public void onAddPhotoFromCamera(int requestCode, int resultCode) {
        mCameraComponent.onResultPhotoFromCamera(requestCode, resultCode, 0, new CameraComponent.TakePhotoListener() {
            @Override
            public void onSuccess(String path) {
                MTAUtil.trackCustomEvent(context, "comment_photo_auto_parts");
                GridImageDO model = new GridImageDO(path, false);
                addPhoto(model);
            }
        });
        closeImageChooserDialog();
    }
    /**
     * Gallery counterpart of onAddPhotoFromCamera. Chosen paths reach the selected row through
     * addPhotos, and the dialog is closed afterwards.
     */
    public void onAddPhotosFromGallery(int requestCode, int resultCode, Intent data) {
        GalleryChooserComponent.onResult(requestCode, resultCode, 0, data, new GalleryChooserComponent.GalleryListener() {
            @Override
            public void onChoosePhotos(List<String> paths) {
                MTAUtil.trackCustomEvent(context, "comment_photo_auto_parts");
                List<GridImageDO> photos = new ArrayList<>();
                // Every chosen path becomes a GridImageDO, though addPhotos appends only the first
                // one.
                for (String path : paths) {
                    photos.add(new GridImageDO(path, false));
                }
                addPhotos(photos);
            }


        });
        closeImageChooserDialog();
    }
    /**
     * Does nothing when no add-image dialog has been opened yet.
     */
    public void closeImageChooserDialog() {
        if (null != mAddImageDialog) {
            mAddImageDialog.dismiss();
        }
    }
    /**
     * Appends to the selected row's image list without refreshing. The new thumbnail appears on
     * the next notifyDataSetChanged. Nothing happens before any slot has been tapped.
     */
    private void addPhoto(GridImageDO photoModel) {
        if (seletedListPosition != -1) {
            getDataList().get(seletedListPosition).getGridImageDOs().add(photoModel);
        }
    }
    /**
     * Only photos.get(0) is appended to the selected row. When a row is selected, the list must
     * not be empty, or get(0) throws.
     */
    public void addPhotos(List<GridImageDO> photos) {
        if (seletedListPosition != -1) {
            getDataList().get(seletedListPosition).getGridImageDOs().add(photos.get(0));
        }

    }

    public int getSeletedListPosition() {
        return seletedListPosition;
    }

    public void setSeletedListPosition(int seletedListPosition) {
        this.seletedListPosition = seletedListPosition;
    }

    /**
     * Removes the image at position only when that index exists; for example, position 2 needs at
     * least 3 images. An out-of-range request removes nothing, but the list is still refreshed.
     */
    public void removePhoto(int position, List<GridImageDO> photos) {
        if (photos.size() >= position + 1) {
            photos.remove(position);
        }
        notifyDataSetChanged();
    }
    /**
     * 开始上传
     */
    public void startImageUpload() {
        // Goes through getmImageDataSource so the uploader is first pointed at the selected row's
        // images.
        getmImageDataSource().start();
    }
    /**
     * Opens the full-size viewer for a filled slot.
     */
    private class ImageGalleryListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(context, BlackVehicleGalleryActivity.class);
                // Records which row and slot were tapped from the view tags set in getView, so a
                // later result can be matched to this image.
                seletedListPosition=(int) v.getTag(R.id.tag_selected_list_position);
                seletedGridPosition=(int) v.getTag(R.id.tag_selected_grid_position);
                String carImagePath=(getDataList().get(seletedListPosition).getGridImageDOs().get(seletedGridPosition)).getPath();
                intent.putExtra(BlackVehicleGalleryActivity.CAR_IMAGE_PATH,carImagePath);
                // Started from the fragment so the result arrives in the fragment's
                // activity-result handling.
                fragment.startActivityForResult(intent, BlackVehicleGalleryActivity.GALLAY_EXPORlER);
            } catch (Exception e) {
                // A missing tag or an index past the end ends here with a printed stack trace and
                // no navigation.
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles taps on empty slots by recording the row and slot and then offering camera or
     * gallery.
     */
    private class AddImageListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            seletedListPosition=(int) view.getTag(R.id.tag_selected_list_position);
            seletedGridPosition=(int) view.getTag(R.id.tag_selected_grid_position);


            // A new dialog is built on each tap and kept in mAddImageDialog so
            // closeImageChooserDialog can dismiss the latest one.
            mAddImageDialog = new AddImageDialog((FragmentActivity) context, 1, new AddImageDialog.AddImageDialogListener() {
                @Override
                public void onClickCamera() {
                    // A listener set through setImageChooserLisenter takes precedence. Otherwise
                    // the default CameraComponent or GalleryChooserComponent opens the camera or
                    // gallery directly.
                    if (null != mImageChooserLisenter) {
                        mImageChooserLisenter.onClickCamera(mCameraComponent);
                    } else {
                        mCameraComponent.toOpenCamera();
                    }
                }

                @Override
                public void onClickGallery(int maxSelectNum, int layoutId) {
                    if (null != mImageChooserLisenter) {
                        mImageChooserLisenter.onClickGallery((Activity) context, maxSelectNum, layoutId, 0);
                    } else {
                        GalleryChooserComponent.openImageChooserGallery((FragmentActivity) context, maxSelectNum, 0);
                    }
                }
            });
            mAddImageDialog.show();
        }
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        fragment.setPartsQuality(getCount());
        if(getCount()==0){
            fragment.tvEditParts.setVisibility(View.GONE);
            fragment.editBarLayout.setVisibility(View.GONE);
        }
        else{
            if(editorState== true){
                fragment.editBarLayout.setVisibility(View.VISIBLE);
                fragment.tvEditParts.setVisibility(View.GONE);

            }
            else{
                fragment.tvEditParts.setVisibility(View.VISIBLE);
                fragment.editBarLayout.setVisibility(View.GONE);
            }
        }




    }


    /**
     * Holds one row's widgets and its current remark watcher. It is stored as the row view's tag,
     * so a recycled view skips findViewById and its old watcher can be removed before rebinding.
     */
    class ViewHolder {
        //配件序号
        TextView num;
        //配件的名字
        TextView name;
        //隐藏按钮
        ImageView hidenBtn;

        TextView tv_tips;
        View hidenInfo;
        GridImageView imageView01;
        GridImageView imageView02;
        GridImageView imageView03;

        EditText edMark;
        /**
         * The watcher attached to edMark for the row this view last showed, kept so getView can
         * detach it.
         */
        TextWatcher remarkWatcher;
        ImageView ivDelete;
        ImageView triangle;
        ImageView iv_old_check;
        LinearLayout ll_old;

    }

}
