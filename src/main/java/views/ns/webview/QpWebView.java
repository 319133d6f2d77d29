/*
 * Subclass of NsWebView that opens the image chooser through the JS bridge only when the current
 * page URL contains platform=android; its constructors just pass their arguments on.
 */
package views.ns.webview;

import android.content.Context;
import android.util.AttributeSet;

public class QpWebView extends NsWebView {


    public QpWebView(Context context) {
        super(context);
    }

    public QpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QpWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    /**
     * 判断是否通过JsBridge打开图片选择器
     *
     * @return true: 打开 false:不打开
     */
    @Override
    protected boolean isOpenImageChooserByJsBridge() {

        // Example: a URL ending in ?platform=android returns true; a URL without that text returns
        // false.
        return webview.getUrl().contains("platform=android");
    }
}
