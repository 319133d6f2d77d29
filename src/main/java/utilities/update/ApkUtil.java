/*
 * Hands an apk file to the system package installer through an ACTION_VIEW intent.
 */
package utilities.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dorvorix.app.R;

import java.io.File;

/**
 * 安装下载好的 apk: 交给系统的安装程序
 */
public class ApkUtil {

    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, handing a file: URI to another app throws
            // FileUriExposedException, so a FileProvider content URI is used. Its authority string
            // must match the provider declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getString(R.string.BUILD_FILE_PROVIDER), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows a context that is not an activity, and the read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
