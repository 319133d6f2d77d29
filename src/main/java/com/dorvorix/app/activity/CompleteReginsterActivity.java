/*
 * Drives the company-profile screen that finishes registration: it shows and edits the
 * organization's details, lets the user attach a business-license photo, and submits everything to
 * the server. The user-info SharedPreferences act as the shared store: each click copies the typed
 * fields into them, onResume reads them back into the views, and the final request is built from
 * them rather than from the views. Pressing the title-bar "完成" runs a chain of checks, each
 * calling the next, so only the first missing item is reported. The license photo is compressed,
 * uploaded on its own, and its returned server path is saved under "businessLicensePic".
 */
package com.dorvorix.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorvorix.app.R;
import com.dorvorix.app.mApplication;
import model.ImagePath;
import utilities.Tools;
import com.dorvorix.app.utils.ConnUtils;
import utilities.PictureUtils;
import utilities.ImageLoadHelper;
import com.dorvorix.app.utils.SysooLin;
import com.dorvorix.appu.util.Configs;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class CompleteReginsterActivity extends BaseActivity {

	private EditText mName,mNumber,mPhone,mFaRen,mLianXiRen,mDiZhi;
	private TextView mFenLei,mShengShiQu;
	private ImageView mImageVeiw;
	/**
	 * Trimmed text read from the views by getInputMessage; the validation chain checks these.
	 */
	private String mGetDiZhi,mGetFaRenName,mGetFenLei;
	private String mGetGongShangHao,mGetCompanyName,mGetLianXiRen,mGetPhone,mGetShengShiQu;
	private AlertView alertView;
	private SharedPreferences mUserSp;
	private File file = null;
	private Uri takePicUri = null;
	private AlertDialog dialog;
	/**
	 * Values as last read from the preferences by getUserSpInfo; these, not the mGet* fields, are
	 * what the submit request carries.
	 */
	private String mSpTypeNumber,mSpaddress,mSpcontactMobile,mSpcontactPerson,mSplegalPerson,mSporgName,mSpbusinessLicenseNo,mSpbusinessLicensePic,mSprovinceID,mSprovinceName,
	mSpCityName,mSpCityId,mSpCountryName,mSpCountryId,mSpTownId,mSpTownName;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_completeregister;
	}
	
	@Override
	protected void initView() {
		// The back arrow is hidden, so the system back key (see onBackPressed) is the only way out
		// besides submitting.
		findViewById(R.id.titlebar_back).setVisibility(View.GONE);
		TextView mTitle = (TextView) findViewById(R.id.titlebar_middle);
		mTitle.setText("完善资料");
		mTitle.setVisibility(View.VISIBLE);
		TextView mTitle2 = (TextView) findViewById(R.id.titlebar_righttitle);
		mTitle2.setText("完成");
		mTitle2.setVisibility(View.VISIBLE);
		mTitle2.setOnClickListener(this);
		findViewById(R.id.complete_diqu).setOnClickListener(this);
		findViewById(R.id.complete_jingyingfenlei).setOnClickListener(this);
		mImageVeiw = (ImageView) findViewById(R.id.complete_imageView);
		mImageVeiw.setOnClickListener(this);
		mDiZhi = (EditText) findViewById(R.id.complete_dizhi);
		mFenLei = (TextView) findViewById(R.id.complete_fenlei);
		mShengShiQu = (TextView) findViewById(R.id.complete_shengshiqu);
		mLianXiRen = (EditText) findViewById(R.id.complete_lianxiren);
		mName = (EditText) findViewById(R.id.complete_name);
		mNumber = (EditText) findViewById(R.id.complete_number);
		mPhone = (EditText) findViewById(R.id.complete_phone);
		mFaRen = (EditText) findViewById(R.id.complete_faren);
		mUserSp = mApplication.getApp().getUserInfo();	
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Runs before every branch so typed text is stored in the preferences before another
		// screen opens; without it, onResume would refill the fields from the preferences and drop
		// unsaved input.
		getInputMessage();
		switch (v.getId()) {
		case R.id.complete_imageView:
			creatPicturePath();
			return;
		case R.id.complete_jingyingfenlei:
			selectBusinessscope();
			return;
		case R.id.complete_diqu:
			selectDiQuMessage();
			return;
		case R.id.titlebar_righttitle:
			CommitMessage2();
			return;
		default:
			return;
		}
	}
	
	private void creatPicturePath() {
		showPop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are read first and then pushed into the views, so values stored while
		// another screen was in front appear on return.
		getUserSpInfo();
		ShowInFo();
	}
	
	private void getUserSpInfo() {
		mSprovinceName = mUserSp.getString("provinceName", null);
		mSprovinceID = mUserSp.getString("provinceID", null);
		mSpCityName = mUserSp.getString("cityName", null);
		mSpCityId = mUserSp.getString("cityId", null);
		mSpCountryName = mUserSp.getString("countryName", null);
		SysooLin.d(mSpCountryName);
		mSpCountryId = mUserSp.getString("countryId", null);
		SysooLin.d(mSpCountryId);
		mSpTownId = mUserSp.getString("townId", null);
		SysooLin.d(mSpTownId);
		mSpTownName = mUserSp.getString("townName", null);
		SysooLin.d(mSpTownName);
		mSpbusinessLicensePic = mUserSp.getString("businessLicensePic", null);
		mSporgName = mUserSp.getString("orgName", null);
		mSpbusinessLicenseNo = mUserSp.getString("businessLicenseNo", null);
		mSplegalPerson = mUserSp.getString("legalPerson", null);
		mSpcontactPerson = mUserSp.getString("contactPerson", null);
		mSpcontactMobile = mUserSp.getString("contactMobile", null);
		mSpaddress = mUserSp.getString("address", null);
	}
	
	private void ShowInFo() {
		mDiZhi.setText(mSpaddress);
		mLianXiRen.setText(mSpcontactPerson);
		mName.setText(mSporgName);
		mNumber.setText(mSpbusinessLicenseNo);
		mPhone.setText(mSpcontactMobile);
		mFaRen.setText(mSplegalPerson);
		ImageLoadHelper.displayImage2Url(mSpbusinessLicensePic, mImageVeiw);
		// The business-type label comes from "TypeName", while "TypeNumber" is the code later sent
		// as businessType.
		mFenLei.setText(mUserSp.getString("TypeName", null));
		mSpTypeNumber = mUserSp.getString("TypeNumber", null);
		
		// The region text is built only when a province is stored; any null city, county or town
		// part is concatenated as the text "null".
		if (mSprovinceName != null) {
			mShengShiQu.setText(mSprovinceName + mSpCityName + mSpCountryName
					+ mSpTownName);
		}
		
	}
	
	private void selectDiQuMessage() {
		Intent i = new Intent();
		i.setClass(this, AreaSelectionActivity.class);
		startActivity(i);
	}
	
	private void CommitMessage2() {
		isCompanyNameEmpty();
	}
	
	private void isCompanyNameEmpty() {
		// Start of the validation chain. Each check calls the next only on success, in this order:
		// company name, license number, uploaded license picture, business type, legal person,
		// contact, phone, town, address. Only the last one opens the progress dialog and sends.
		if (!mGetCompanyName.isEmpty()) {
			isGongShangHaoEmpty();
		}else {
			HintDialog("请填写公司名称");
		}
	}
	
	private void isGongShangHaoEmpty() {
		if (!mGetGongShangHao.isEmpty()) {
			isFileOK();
		}else {
			HintDialog("请填写工商执照号");
		}
	}
	
	private void isFileOK() {
		// Checks the stored preference rather than the image view, so a picture counts only after
		// getImageesMessage has saved the server path.
		if (mSpbusinessLicensePic != null) {
			isFenLei();
		}else {
			HintDialog("请上传工商执照");
		}
	}
	
	private void isFenLei() {
		if (!mGetFenLei.isEmpty()) {
			isFaRenEmpty();
		}else {
			HintDialog("请选择经营分类");
		}
	}
	
	private void isFaRenEmpty() {
		if (!mGetFaRenName.isEmpty()) {
			isLianXiRenEmpty();
		}else {
			HintDialog("请填写法人名称");
		}
	}
	
	private void isLianXiRenEmpty() {
		if (!mGetLianXiRen.isEmpty()) {
			isPhonenumberRight();
		}else {
			HintDialog("请填写联系人");
		}
	}
	
	private void isPhonenumberRight() {
		if (!mGetPhone.isEmpty()) {
			isShengShiQuEmpty();
		}else {
			HintDialog("请填写准确的电话号码");
		}
	}
	
	private void isShengShiQuEmpty() {
		// The region is counted as chosen only when a town name is stored; a province alone is not
		// enough.
		if (mSpTownName !=null) {
			isDiZhiEmpty();
		}else {
			HintDialog("请选择省市区");
		}
	}
	
	private void isDiZhiEmpty() {
		if (!mGetDiZhi.isEmpty()) {
			dialog = ProgressDialog.show(CompleteReginsterActivity.this, null, "正在上传资料，请稍候...",false, true);
			uploadReginsterMessage();
		}else {
			HintDialog("请填写详细地址");
		}
	}
	
	private RequestParams commitReginsterMessage() {
		RequestParams params = new RequestParams();
		params.put("provinceID", mSprovinceID);
		params.put("provinceName", mSprovinceName);
		// The server keys are "countyId"/"countyName", filled from the "countryId"/"countryName"
		// preferences.
		params.put("countyId", mSpCountryId);
		params.put("countyName", mSpCountryName);
		params.put("cityId", mSpCityId);
		params.put("cityName", mSpCityName);
		params.put("townId", mSpTownId);
		params.put("townName", mSpTownName);
		params.put("orgName", mSporgName);
		params.put("businessLicenseNo", mSpbusinessLicenseNo);
		params.put("businessLicensePic", mSpbusinessLicensePic);
		params.put("legalPerson", mSplegalPerson);
		params.put("contactPerson", mSpcontactPerson);
		params.put("contactMobile", mSpcontactMobile);
		params.put("address", mSpaddress);
		params.put("businessType",mSpTypeNumber);
		return params;
	}
	
	private void uploadReginsterMessage() {
		// Writes the current field text into the preferences and then reloads them, so the request
		// built from the mSp* fields includes the latest typed values.
		getInputMessage();
		getUserSpInfo();
		String url = "http://mobileapi.example/mobileapi/bs/factory/update";
		ConnUtils.getClient(url, commitReginsterMessage(), this,new ConnUtils.OnHttpCallBack() {
			
			@Override
			public void onOk(JSONObject json) {
				if (dialog!=null) {
					dialog.dismiss();
				}
				// A state of 0 is taken as success; any other state shows the server's "msg" text.
				if (json.optInt("state")==0) {
					// Clears every entry in the user-info preferences, not just this form's keys,
					// before moving to the finish screen.
					mUserSp.edit().clear().commit();
					Intent i = new Intent(CompleteReginsterActivity.this,FinishRegister.class);
					startActivity(i);
					finish();
				}else {
					HintDialog(json.optString("msg"));
				}
			}
			
			@Override
			public void onFail(int code, String err) {
				if (dialog!=null) {
					dialog.dismiss();
				}
				HintDialog("网络较差，请重新提交");
				
			}
		});
		
	}
	
	private void getInputMessage() {
		mGetCompanyName = mName.getText().toString().trim();
		mUserSp.edit().putString("orgName", mGetCompanyName).commit();
		mGetGongShangHao = mNumber.getText().toString().trim();
		mUserSp.edit().putString("businessLicenseNo", mGetGongShangHao).commit();
		mGetFenLei = mFenLei.getText().toString().trim();
		mGetFaRenName = mFaRen.getText().toString().trim();
		mUserSp.edit().putString("legalPerson", mGetFaRenName).commit();
		mGetLianXiRen = mLianXiRen.getText().toString().trim();
		mUserSp.edit().putString("contactPerson", mGetLianXiRen).commit();
		mGetPhone = mPhone.getText().toString().trim();
		mUserSp.edit().putString("contactMobile", mGetPhone).commit();
		mGetShengShiQu = mShengShiQu.getText().toString().trim();
		mGetDiZhi = mDiZhi.getText().toString().trim();
		mUserSp.edit().putString("address", mGetDiZhi).commit();
	}
	
	private void selectBusinessscope() {
		Intent i = new Intent();
		i.setClass(this, BusinessTypeActivity.class);
		startActivity(i);
	}
	private void showPop() {
		alertView = new AlertView("请选择", null, "取消", null, new String[]{
				"从相册中选择", "拍照"}, this,
				AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Position 0 is the first sheet button (gallery) and 1 the second
						// (camera); any other position just closes the sheet.
						if (position == 0) {
							getFromPictureHome();
						} else if (position == 1) {
							startCamera();
						} else {
							alertView.dismiss();
						}
					}
				});
		alertView.show();
		alertView.setCancelable(true);
	}

	/** 开启拍照 */
	private void startCamera() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The output Uri is set only when external storage is mounted.
			takePicUri = Tools.returnPhotoUri();
			openCameraIntent.putExtra("orientation",0);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
		}
		startActivityForResult(openCameraIntent, Configs.ACTIVITY_CODE_TAKE_PICTURE);
	}
	/** 从图库获取照片 */
	private void getFromPictureHome() {
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(i, Configs.ACTIVITY_CODE_GET_PICTURE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Path of the Uri from Tools.returnPhotoUri(); it is passed to compressFile for both
			// request codes and then to uploadImagesMessage.
			String picturePath = Tools.returnPhotoUri().getPath();
			switch (requestCode) {
			case Configs.ACTIVITY_CODE_GET_PICTURE:
				if (data != null) {
					// A gallery pick needs the returned Intent's data Uri to find the source file,
					// so nothing is uploaded when data is null.
					file = PictureUtils.compressFile(
							Tools.getPathFromUri(this, data.getData()),
							picturePath);
					dialog = ProgressDialog.show(CompleteReginsterActivity.this,null, "正在上传图片，请稍候...",false,true);
					uploadImagesMessage(picturePath);
				}
				break;
			case Configs.ACTIVITY_CODE_TAKE_PICTURE:
				// The camera source is the takePicUri chosen in startCamera, since the capture
				// intent was asked to write there.
				file = PictureUtils.compressFile(takePicUri.getPath(), picturePath);
				dialog = ProgressDialog.show(CompleteReginsterActivity.this,null, "正在上传图片，请稍候...",false,true);
				uploadImagesMessage(picturePath);
				break;
			}
		}
	}
	
	private RequestParams commitPicMessage() {
		RequestParams params = new RequestParams();
		try {
			// The compressed file is sent as a multipart part named "currentTimeMillis".
			params.put("currentTimeMillis", file);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the hint is shown and the dialog closed, but the
			// params are still returned without the file and the post still goes out.
			HintDialog("文件不存在了");
			dialog.dismiss();
		}
		return params;
	}
	
	private void uploadImagesMessage(final String picturePath) {
		String url = "http://mobileapi.example/mobileapi/bs/file/upload/5/0";
		// Unlike the profile submit, this goes through ConnUtils.postClient and passes no
		// Activity.
		ConnUtils.postClient(url, commitPicMessage(), new ConnUtils.OnHttpCallBack() {
			
			@Override
			public void onOk(JSONObject json) {
				getImageesMessage(json,picturePath);
			}
			@Override
			public void onFail(int code, String err) {
				// The progress dialog from onActivityResult is closed here on failure; on success
				// getImageesMessage closes it.
				dialog.dismiss();
				HintDialog("图片上传失败，请重试");
			}
		});
	}
	
	private void getImageesMessage(JSONObject json,String picturePath) {
		if (dialog !=null) {
			dialog.dismiss();
		}
		if(json.optInt("state")==0){
			ImagePath ip = new Gson().fromJson(json.toString(),ImagePath.class);
			// Takes the file path from the first entry of the result's data list. It lands in
			// mGetGongShangHao, which getInputMessage overwrites from the license-number field on
			// the next click.
			mGetGongShangHao = ip.getResult().getData().get(0).getFilepath();
			// Saving under "businessLicensePic" is what lets isFileOK pass and lets ShowInFo
			// reload the picture on resume.
			mApplication.getApp().getUserInfo().edit().putString("businessLicensePic", mGetGongShangHao).commit();
			ImageLoadHelper.displayImage2Url(mGetGongShangHao, mImageVeiw);
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// If the photo action sheet is open, back closes only the sheet; otherwise the normal back
		// handling runs.
		if (alertView != null && alertView.isShowing()) {
			alertView.dismiss();
		}else {
			super.onBackPressed();
		}
	}
}
