package ewei.mobliesdk.main.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 用系统中能打开该类型的应用查看文件
 */
public class OpenFile {

	public static Intent openFile(String filePath) {
		String type = FileUtil.getMimeType(filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), TextUtils.isEmpty(type) ? "*/*" : type);
		return intent;
	}
}
