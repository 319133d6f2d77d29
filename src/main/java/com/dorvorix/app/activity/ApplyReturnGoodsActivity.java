/*
 * Runs the return-goods request screen for one order, passed in as the "orderId" extra. It loads
 * the order's returnable parts into an expandable list grouped by car type, prefills the contact
 * fields from the cache and offers a grid of up to three evidence photos. Submitting builds the
 * parts string from the checked rows and validates the form. It then uploads untagged photos one
 * at a time, each success starting the next. Once all are tagged, it posts the form with the
 * comma-joined server paths. Photo lists live in ImageSelectorBitmapUtil under this class's simple
 * name; they are cleared when the activity is destroyed.
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import com.dorvorix.app.adapter.ApplyReturnAdapter;
import com.dorvorix.app.imageselector.AlbumActivity;
import com.dorvorix.app.imageselector.GalleryActivity;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.model.ApplyReturn;
import model.ImagePath;
import com.dorvorix.app.model.RcarTypeVOList;
import com.dorvorix.app.model.RreturnPartsVOList;
import utilities.ACache;
import utilities.Tools;
import com.dorvorix.app.utils.ConnUtils;
import utilities.PictureUtils;
import com.dorvorix.app.utils.UserUtils;
import views.CustomExpandableListView;
import com.dorvorix.appu.util.Configs;
import com.dorvorix.appu.util.ImageSelectorBitmapUtil;
import com.dorvorix.appu.util.ImageSelectorImageItem;
import views.PGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyReturnGoodsActivity extends BaseActivity {

	private EditText mLinkMan;
	private EditText mTelephone;
	private EditText mDescriptioninfo;
	private ApplyReturnAdapter applyReturnAdapter;
	private CustomExpandableListView mExpandListView;
	private ProgressDialog dialog;
	private TextView mTotalmoney, mTotalParts;
	private Bitmap bimap;
	private ArrayList<String> mPictureUrl;
	private String orderId, mShou, applyUserPhone, applyUserName, evidenceDesc;
	private int groupCount, ReturnNumber;
	private PGridView mgv;
	private StringBuilder partsIdAndNumAndReason;
	private List<RcarTypeVOList> carTypeVOList;
	/**
	 * The adapter reports the running count and money of the checked parts here, and both go
	 * straight into the two total labels.
	 */
	public ApplyReturnAdapter.OnCheckBoxIsChangeLister oncheckboxchanglister = new ApplyReturnAdapter.OnCheckBoxIsChangeLister() {
		@Override
		public void sumCount(int sumNumber, double sumMoney) {
			mTotalmoney.setText(sumMoney + "");
			mTotalParts.setText(sumNumber + "");

		}

	};

	@Override
	protected int getLayoutResID() {

		return R.layout.activity_applyreturn;
	}

	@Override
	protected void initView() {

		// getApplyReturnMessage is asynchronous, so applyReturnAdapter stays null until the
		// response arrives; CommitInFO copes with that by leaving the parts string empty.
		initTitlebar();
		orderId = this.getIntent().getStringExtra("orderId");
		mShou = this.getIntent().getStringExtra("ShouOrderDetailsActivity");
		mPictureUrl = new ArrayList<String>();
		findViewById(R.id.applyreturn_validateApply).setOnClickListener(this);
		mgv = (PGridView) findViewById(R.id.applyreturn_updatephoto);
		mLinkMan = (EditText) findViewById(R.id.applyreturn_linkman);
		mTelephone = (EditText) findViewById(R.id.applyreturn_telephone);
		mTotalmoney = (TextView) findViewById(R.id.applyreturn_totalmoney);
		mTotalParts = (TextView) findViewById(R.id.applyreturn_totalparts);
		mDescriptioninfo = (EditText) findViewById(R.id.applyreturn_descriptioninformation);
		// Caps the description at 100 characters.
		mDescriptioninfo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		mExpandListView = (CustomExpandableListView) findViewById(R.id.applyreturn_customexpandablelistView);
		getApplyReturnMessage(orderId);
		// initPhoto must run before any grid click, because it builds the popup and registers the
		// grid adapter in imageUploadGridAdapterMap.
		initPhoto();
		setPageInfo();
	}

	private void initTitlebar() {

		this.findViewById(R.id.titlebar_back).setOnClickListener(this);
		TextView _mTextView = (TextView) findViewById(R.id.titlebar_middle);

		_mTextView.setText("退货申请");
		_mTextView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.applyreturn_validateApply:
			// Rebuilds partsIdAndNumAndReason and ReturnNumber from the checked rows before the
			// checks below read them.
			CommitInFO(applyReturnAdapter);
			applyUserPhone = mTelephone.getText().toString().trim();
			applyUserName = mLinkMan.getText().toString().trim();
			evidenceDesc = mDescriptioninfo.getText().toString().trim();
			if (partsIdAndNumAndReason.toString() == null || partsIdAndNumAndReason.toString().equals("")) {
				HintDialog("请选择要退货的商品");
				return;
			}
			if (evidenceDesc.equals("")) {
				HintDialog("请填写申请描述");
				return;
			}
			// ReturnNumber is only ever 0 or 10, so this check passes only when the last checked
			// row in CommitInFO had an allowNum above zero.
			if (ReturnNumber <= 5) {
				HintDialog("退换的商品数量不能为0");
				return;
			}
			if (applyUserName.equals("")) {
				HintDialog("请填联系人");
				return;
			}
			if (applyUserPhone.equals("")) {
				HintDialog("请填写正确的手机号码");
				return;
			}
			// The progress dialog stays up across the whole upload chain, and each failure path in
			// the upload and submit methods dismisses it.
			dialog=ProgressDialog.show(this,null,"正在上传资料请稍候...", false, true);			
			// The key must match the one given to setUploadImageView in initPhoto, so that the
			// same photo list is read.
			uploadImages(ApplyReturnGoodsActivity.class.getSimpleName());			
			break;
		case R.id.titlebar_back:
			Intent intent = new Intent();
			// A non-null "ShouOrderDetailsActivity" extra sends the user back to
			// OrderFinishActivity, otherwise to ShouOrderDetailsActivity; both get the same
			// orderId.
			if (mShou != null) {
				intent.setClass(this, OrderFinishActivity.class);
			} else {
				intent.setClass(this, ShouOrderDetailsActivity.class);
			}
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Walks every group and child and appends each checked row as detailId:allowNum:reasonId, with
	 * commas between rows. For example, rows 11 (qty 2, reason 3) and 12 (qty 1, reason 4) give
	 * "11:2:3,12:1:4". ReturnNumber is reassigned on each checked row, so only the last one
	 * counts. When nothing is checked, the builder stays empty and ReturnNumber keeps its earlier
	 * value.
	 */
	private void CommitInFO(ApplyReturnAdapter applyReturnAdapter) {
		partsIdAndNumAndReason = new StringBuilder();
		boolean isOneparts = false;
		if (applyReturnAdapter != null) {
			for (int i = 0; i < applyReturnAdapter.getGroupCount(); i++) {
				for (int j = 0; j < applyReturnAdapter.getChildrenCount(i); j++) {
					RreturnPartsVOList child = applyReturnAdapter.getChild(i, j);
					System.out.println("------------child" + child.toString());
					if (child != null) {
						if (child.isCheck) {
							// isOneparts turns true after the first appended row, so a comma goes
							// only between entries.
							if (isOneparts) {
								partsIdAndNumAndReason.append(",");
							}
							partsIdAndNumAndReason.append(child.getOrderDetailId()).append(":").append(child.allowNum);
							if (child.allowNum > 0) {
								ReturnNumber = 10;
							} else
								ReturnNumber = 0;
							partsIdAndNumAndReason.append(":").append(child.reasonId);
							isOneparts = true;
						}

						System.out.println("------------partsIdAndNumAndReason" + partsIdAndNumAndReason.toString());
					}
				}
			}
		}

	}

	// 获取退货申请数据
	private void getApplyReturnMessage(String orderId) {
		ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/returnGoods/apply/" + orderId, null, this,
				new ConnUtils.OnHttpCallBack() {
					@Override
					public void onOk(JSONObject json) {
						// Only state 0 fills the list; any other state or a failure leaves the
						// list empty, so submitting later shows the "select goods" hint.
						if (json.optInt("state") == 0) {
							ApplyReturn applyReturn = new Gson().fromJson(json.toString(), ApplyReturn.class);
							setExPlanList(applyReturn);
						}
					}
					@Override
					public void onFail(int code, String err) {
					}
				});
	}

	/**
	 * The top-level groups are car types, and each group's children are RreturnPartsVOList rows
	 * that CommitInFO reads back.
	 */
	private void setExPlanList(ApplyReturn applyReturn) {
		carTypeVOList = applyReturn.getData().getCarTypeVOList();// 一级列表
		applyReturnAdapter = new ApplyReturnAdapter(this, carTypeVOList, oncheckboxchanglister);// 二级列表
		mExpandListView.setAdapter(applyReturnAdapter);
		groupCount = applyReturnAdapter.getGroupCount();
		// Expands every group at once so all parts are visible.
		for (int i = 0; i < groupCount; i++) {
			mExpandListView.expandGroup(i);
		}
		mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the group click, so groups can never be collapsed.
				return true;
			}
		});

	}

	/*
	 * 退货申请--数据
	 */
	private void setPageInfo() {

		// Prefills name and phone from the cached user data; the user may still edit them before
		// submitting.
		ACache _mAcache = ACache.get(mApplication.getApp().getAppContext());
		mLinkMan.setText(_mAcache.getAsString(UserUtils.USER_NAME));
		mTelephone.setText(_mAcache.getAsString(UserUtils.USER_PHONE));
	}

	// 初始化拍照功能信息
	private Map<String, ImageUploadGridAdapter> imageUploadGridAdapterMap = new HashMap<String, ImageUploadGridAdapter>();

	private void initPhoto() {
		// UPLOAD_IMAGE_MAX_NUM is a shared static. It must be set before the grid adapter is
		// created, because getCount and onActivityResult read it.
		Configs.UPLOAD_IMAGE_MAX_NUM = 3;

		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_image_addpic_unfocused);
		initPopup();
		setUploadImageView(mgv, ApplyReturnGoodsActivity.class.getSimpleName());
	}

	/**
	 * Shows the selected photos plus a trailing add tile. Items carrying the list-key tag get the
	 * success marker that uploadImageToServer sets.
	 */
	public class ImageUploadGridAdapter extends BaseAdapter {

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private LayoutInflater inflater;
		private ImageSelectorBitmapUtil bitmapList;
		private boolean shape;

		public ImageUploadGridAdapter(Context context,
				ImageSelectorBitmapUtil bitmapList) {
			inflater = LayoutInflater.from(context);
			this.bitmapList = bitmapList;
		}

		/**
		 * Adds one slot for the add tile until the list is full. With a max of 3: 0 photos gives 1
		 * cell, 2 photos give 3 cells, and 3 photos give 3 cells with no add tile.
		 */
		@Override
		public int getCount() {
			if (bitmapList.bitmapListSize() == Configs.UPLOAD_IMAGE_MAX_NUM) {
				return Configs.UPLOAD_IMAGE_MAX_NUM;
			}
			return (bitmapList.bitmapListSize() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_image_selector_published_grida, parent,
						false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.successIv = (ImageView) convertView
						.findViewById(R.id.success_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell at index bitmapListSize is the add tile; lower indexes map to stored
			// photos.
			if (position == bitmapList.bitmapListSize()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(),
						R.drawable.icon_image_addpic_unfocused));
				if (position == Configs.UPLOAD_IMAGE_MAX_NUM) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				ImageSelectorImageItem imageItem = bitmapList
						.getBitmap(position);
				if (imageItem != null) {
					holder.image.setImageBitmap(imageItem.getBitmap());
					// The success marker shows once the photo has been uploaded, judged by its tag
					// under this list's key.
					holder.successIv
							.setVisibility((imageItem.getTag(bitmapList
									.getKey())) ? View.VISIBLE : View.GONE);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView successIv;
		}
	}

	/**
	 * Binds a grid to the photo list stored under bitmaplListKey. The adapter is also saved in
	 * imageUploadGridAdapterMap, so result and upload callbacks can refresh it by the same key.
	 */
	private void setUploadImageView(GridView imagesGv,
			final String bitmaplListKey) {
		imagesGv.setVisibility(View.VISIBLE);
		final ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil
				.getOrCreateImageSelectorBitmapUtil(bitmaplListKey);
		imagesGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ImageUploadGridAdapter adapter = new ImageUploadGridAdapter(this,
				bitmapList);
		imageUploadGridAdapterMap.put(bitmaplListKey, adapter);
		imagesGv.setAdapter(adapter);
		imagesGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Hides the soft keyboard, so it does not cover the popup or remain open over the
				// gallery.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive() && getCurrentFocus() != null) {
					if (getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				ImageSelectorBitmapUtil tempBitmapList = ImageSelectorBitmapUtil
						.getImageSelectorBitmapUtil(bitmaplListKey);
				// Remembers which list was tapped; the album request and onActivityResult use this
				// key.
				currentClickImageKey = bitmaplListKey;
				if (tempBitmapList != null) {
					// A tap on the add tile, whose index equals the photo count, opens the
					// source-choice popup. Any other tap opens that photo in GalleryActivity with
					// delete enabled, under request code 146.
					if (arg2 == tempBitmapList.bitmapListSize()) {// 选择图片
						ll_popup.startAnimation(AnimationUtils.loadAnimation(
								ApplyReturnGoodsActivity.this,
								R.anim.slide_in_bottom));
						pop.showAtLocation(arg0, Gravity.BOTTOM,
								0, 0);
					} else {// 编辑图片
						Intent intent = new Intent(
								ApplyReturnGoodsActivity.this,
								GalleryActivity.class);
						intent.putExtra("position", "1");
						intent.putExtra("ID", arg2);
						intent.putExtra("bitmapUtilKey", bitmaplListKey);
						intent.putExtra("showDelBtn", true);
						startActivityForResult(intent, 146);
					}
				}
			}
		});
	}

	/**
	 * 拍照
	 */
	public void takePhoto() {
		// Only when external storage is mounted does the camera get an output file, named from the
		// current time in milliseconds with a ".JPEG" suffix. Its Uri is kept in
		// currentTakePhotoUri for onActivityResult; otherwise the intent goes out without
		// EXTRA_OUTPUT.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = null;
			try {
				dir = new File(Configs.PATH_TAKE_PHOTO);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			currentTakePhotoFileName = System.currentTimeMillis() + ".JPEG";
			File f = new File(Configs.PATH_TAKE_PHOTO,
					currentTakePhotoFileName);
			currentTakePhotoUri = Uri.fromFile(f);
			openCameraIntent.putExtra("orientation", 0);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					currentTakePhotoUri);
		}
		startActivityForResult(openCameraIntent, Configs.ACTIVITY_CODE_TAKE_PICTURE);
	}

	// 初始化PopupWindow
	private PopupWindow pop = null;

	private LinearLayout ll_popup;

	/**
	 * Builds the bottom sheet with camera, album and cancel buttons. Each path dismisses the popup
	 * and clears the slide-in animation on ll_popup, so the next showing starts fresh.
	 */
	public void initPopup() {
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_image_selector_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, together with focusable and outside-touchable, lets a tap outside
		// close the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyReturnGoodsActivity.this,
						AlbumActivity.class);
				// AlbumActivity gets the tapped list's key so that the chosen images land in the
				// same list the grid shows.
				intent.putExtra("bitmapUtilKey", currentClickImageKey);
				startActivityForResult(intent, AlbumActivity.ACTIVITY_CODE_ALBUM);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	// 当前点击的Key
	private String currentClickImageKey;
	private String currentTakePhotoFileName;
	private Uri currentTakePhotoUri;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Asks the media scanner to index the new photo. The photo is added only while the
			// list is below the max; otherwise a hint is shown.
			case Configs.ACTIVITY_CODE_TAKE_PICTURE:
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(currentTakePhotoUri);
				sendBroadcast(intent);
				ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil
						.getImageSelectorBitmapUtil(currentClickImageKey);
				if (bitmapList != null) {
					if (bitmapList.bitmapListSize() < Configs.UPLOAD_IMAGE_MAX_NUM) {
						ImageSelectorImageItem takePhoto = new ImageSelectorImageItem();
						takePhoto.setImagePath(Configs.PATH_TAKE_PHOTO
								+ currentTakePhotoFileName);
						takePhoto.setImageUri(currentTakePhotoUri);
						takePhoto.setBitmap(takePhoto.getBitmap());// 添加拍照的图片
						bitmapList.addBitmap(takePhoto);// 添加到集合中
					} else {
						HintDialog("图片超过最大可选择的最大数量");
					}
				}
			// The camera case has no break, so it falls through to here and refreshes the grid
			// after adding the photo. Album and gallery results need only the refresh, because
			// those screens change the list stored under the same key.
			case AlbumActivity.ACTIVITY_CODE_ALBUM: // 相册
			case 146: // 查看/编辑图片
				ImageUploadGridAdapter adapter = imageUploadGridAdapterMap
						.get(currentClickImageKey);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// Drops every stored photo list, so the next visit to this screen starts with an empty
		// grid.
		ImageSelectorBitmapUtil.clearImageSelectorBitmapUtilList();
		super.onDestroy();
	}

	// 选择完成后上传图片
	private void uploadImages(String key) {
		// Each call uploads at most one photo: the first one not yet tagged under the key. Its
		// success callback calls this method again, so photos go up one at a time. When every
		// photo is tagged, commitInFo runs. An empty list stops the flow with a hint instead.
		ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(key);
		List<ImageSelectorImageItem> tempSelectBitmap = bitmapList.getBitmapList();
		if (tempSelectBitmap != null && tempSelectBitmap.size() > 0) {
			for (int j = 0; j < tempSelectBitmap.size(); j++) {
				ImageSelectorImageItem imageItem = tempSelectBitmap.get(j);
				if (imageItem != null) {
					if (!imageItem.getTag(key)) {
						uploadImageToServer(key, imageItem);
						return;
					}
				}
			}
			commitInFo();// 提交客户信息和上传图片路径到服务器
		} else {
			dialog.dismiss();
			HintDialog("请选择图片上传");
		}
	}

	/**
	 * mPictureUrl already holds the comma entries between paths. For example, [p1, ",", p2] joins
	 * into "p1,p2" for customerEvidencePics.
	 */
	private void commitInFo() {
		RequestParams params = new RequestParams();
		String _picUrl = "";

		for (int i = 0; i < mPictureUrl.size(); i++) {
			_picUrl += mPictureUrl.get(i);
		}
		params.put("evidenceDesc", evidenceDesc);
		params.put("partsIdAndNumAndReason", partsIdAndNumAndReason.toString());
		params.put("applyUserName", applyUserName);
		params.put("applyUserPhone", applyUserPhone);
		params.put("customerEvidencePics", _picUrl);

		ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/returnGoods/add/" + orderId, params,
				LoginActivity.getCookie(getApplication()), new ConnUtils.OnHttpCallBack() {
			@Override
			public void onOk(JSONObject json) {
				// On state 0 it opens TheEndActivity, then dismisses the dialog and closes this
				// screen.
				if (json.optInt("state") == 0) {
					startActivity(new Intent(ApplyReturnGoodsActivity.this,TheEndActivity.class));
					dialog.dismiss();	
					finish();
				}
			}
			@Override
			public void onFail(int code, String err) {
				dialog.dismiss();
				HintDialog("提交失败，请稍后重试");
			}
		});

	}

	/**
	 * Compresses the photo into the file path from Tools.returnPhotoUri and posts it as "photos".
	 * On success it appends the first returned filepath, marks the item uploaded, refreshes the
	 * grid and resumes uploadImages.
	 */
	private void uploadImageToServer(final String bitMapListKey,
			final ImageSelectorImageItem imageItem) {
		try {
			final String path = Tools.returnPhotoUri().getPath();
			// 压缩后的照片存入位置
			File file = PictureUtils.compressFile(imageItem.getImagePath(), path);
			RequestParams params = new RequestParams();
			params.put("photos", file);
			ConnUtils.postClient("http://mobileapi.example/mobileapi/bs/file/upload/5/0", params,
					LoginActivity.getCookie(getApplication()), new ConnUtils.OnHttpCallBack() {
				@Override
				public void onOk(JSONObject json) {
					if (json.optInt("state") == 0) {
						ImagePath imagePath = new Gson().fromJson(json.toString(), ImagePath.class);
						String filepath = imagePath.getResult().getData().get(0).getFilepath();
						// Adds a "," entry before every path after the first, so plain
						// concatenation in commitInFo yields a comma-separated list.
						if (mPictureUrl.size() > 0) {
							mPictureUrl.add(",");
						}
						mPictureUrl.add(filepath);
						// 设置当前图片上传成功
						imageItem.setTag(bitMapListKey, true);
						ImageUploadGridAdapter imageUploadGridAdapter = imageUploadGridAdapterMap
								.get(bitMapListKey);
						imageUploadGridAdapter.notifyDataSetChanged();
						uploadImages(ApplyReturnGoodsActivity.class.getSimpleName());
					}
				}
				@Override
				public void onFail(int code, String err) {
					dialog.dismiss();
					HintDialog("图片上传失败，请稍后重试");
				}
			});
		} catch (IOException e) {
			dialog.dismiss();
			HintDialog("图片上传失败，请稍后重试");
		}
	}

}
