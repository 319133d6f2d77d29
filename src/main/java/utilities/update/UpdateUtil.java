/*
 * Checks permissions, then either installs a given APK or downloads an update APK into an app
 * folder and installs it once the download finishes and its MD5 matches. installApk and updateApp
 * record which action ran in methodType and keep their arguments in fields. The activity can
 * forward onRequestPermissionsResult or onActivityResult here, and the same action is retried with
 * the saved values. Downloads run through DownloadManager with this object as listener, and
 * onResult passes each report to an optional outside listener before handling completion.
 * folderPath is static, so every instance shares the last save folder.
 */
package utilities.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class UpdateUtil implements DownloadManager.DownloadListener {
	
	private Activity mActivity;
	
	private DownloadManager mDownloadManager;
	
	public static final int INSTALL_APK = 1;
	public static final int UPDATE_APP = 2;
	/**
	 * Stays 0 until installApk or updateApp runs, and onRequestPermissionsResult treats 0 as
	 * nothing to retry.
	 */
	private int methodType;
	
	public static String folderPath;
	private String fileName;
	public String downloadUrl,installApkFilePath, fileMD5,version;

	public UpdateUtil(Activity mActivity) {
		this.mActivity = mActivity;
	}
	
	
	public void installApk(String filePath) {
		methodType = INSTALL_APK;
		this.installApkFilePath = filePath;
		// Below Android M no runtime permission is requested, so the install starts right away.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
			ApkUtil.installApk(mActivity,filePath);
			return;
		}
		// When a permission request is shown, the install waits until onRequestPermissionsResult
		// calls this method again with the saved path.
		if(!PermissionUtil.checkAndRequestPermissions(mActivity, PermissionUtil.DEFAULT_PERMISSIONS))
			return;
		ApkUtil.installApk(mActivity,filePath);
	}
	
	public void updateApp(String version, String url,String Md5) {
		methodType = UPDATE_APP;
		this.version = version;
		this.downloadUrl = url;
		this.fileMD5 = Md5;
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			if(!PermissionUtil.checkAndRequestPermissions(mActivity, PermissionUtil.DEFAULT_PERMISSIONS))
				return;
		}
        // The file name comes from the URL, or falls back to the version, e.g. version "2.1" gives
        // "v2.1.apk".
        folderPath = FileUtil.getSavePath(mActivity, "downloadApk");
        fileName = FileUtil.getFileNameByUrl(downloadUrl);
        if (TextUtils.isEmpty(fileName))
            fileName = "v"+version + ".apk";
        String filePath = folderPath+"/"+fileName;
        File apkFile = new File(filePath);
        // An earlier download is reused only when an expected MD5 is given and matches after
        // upper-casing. Otherwise the old file is deleted and fetched again, so an existing file
        // with no MD5 is always downloaded anew.
        if( apkFile.exists()) {
			if(!TextUtils.isEmpty(fileMD5) && fileMD5.toUpperCase().equals(FileUtil.getFileMD5Code(filePath))) {
				ApkUtil.installApk(mActivity, filePath);
				return;
			} else {
				FileUtil.deleteFile(apkFile);
			}
        }
		startDownload(downloadUrl, folderPath, fileName);
	}

	/**
	 * Cancels and drops any running download first, so this instance holds one manager at a time.
	 */
	private void startDownload(String url, String fileFolder, String fileName){
		if(mDownloadManager != null) {
			mDownloadManager.cancel();
			mDownloadManager = null;
		}
		mDownloadManager = new DownloadManager(url,fileFolder,fileName);
		mDownloadManager.setDownloadListener(this);
		mDownloadManager.start();
	}

	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Returns false for results this class did not cause; true means the saved action was run
		// again.
		if(methodType <= 0)
			return false;
		if(requestCode != PermissionUtil.REQUEST_PERMISSION)
			return false;
		boolean allGranted = true;
		String permission = "";
		// Stops at the first denied permission, and that permission decides which settings dialog
		// is shown below.
		for(int i = 0,size = permissions.length; i < size; i++) {
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				permission = permissions[i];
				break;
			}
		}
		if(allGranted) {
			switch (methodType) {
				case INSTALL_APK:
					installApk(installApkFilePath); break;
				case UPDATE_APP:
					updateApp(version, downloadUrl, fileMD5);break;
			}
			return true;
		}
 		if(Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
			showAlertDialog(mActivity, "请启用未知来源应用安装权限", "否则无法升级应用", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					PermissionUtil.openUnknownAPPSettings(mActivity);
				}
			});
		}else {
			showAlertDialog(mActivity, "请启用存储等权限", "否则无法升级应用", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					PermissionUtil.openSettings(mActivity);
				}
			});
		}
		return false;
	}

	public static void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title).setMessage(message)
				.setNegativeButton("好的", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				})
				.setPositiveButton("前往设置", onClickListener)
				.create();
		dialog.show();
	}

	/**
	 * A result with the permission request code reruns updateApp with the saved values, whatever
	 * methodType holds.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		//APP更新
		if(requestCode == PermissionUtil.REQUEST_PERMISSION) {
			updateApp(version, downloadUrl, fileMD5);
				return true;
		}
		return false;
	}
	DownloadManager.DownloadListener downloadListener;
	public void setDownloadListener(DownloadManager.DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public void onResult(int status, int progress) {
		if(downloadListener != null)
			downloadListener.onResult(status, progress);
    	// On finish the path is rebuilt from the shared folderPath and this instance's fileName. A
    	// non-empty MD5 must match, or a toast is shown and nothing installs; with no MD5 the file
    	// installs unchecked. Only a verified install returns before the log line.
    	if(status == DownloadManager.DOWN_FINISH) {
			installApkFilePath = folderPath + "/" + fileName;
			if (!TextUtils.isEmpty(fileMD5))
				if (fileMD5.toUpperCase().equals(FileUtil.getFileMD5Code(installApkFilePath))) {
					ApkUtil.installApk(mActivity, installApkFilePath);
					return;
				} else
					Toast.makeText(mActivity, "安装包校验失败", Toast.LENGTH_LONG).show();
			else
				ApkUtil.installApk(mActivity, installApkFilePath);
		}
		LogUtil.d("DOWN","status  :  "+status+"   progress  :  "+progress);
	}
}
