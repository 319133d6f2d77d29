package common.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 界面相关的工具方法
 */
public class ViewsUtils {

    /**
     * 服务端以十进制整数给出的 RGB 颜色 (如 16711680 为红色) 转成不透明的 ARGB 颜色
     */
    public static int getARGBColorIntByDecRGBInt(int rgb) {
        return 0xFF000000 | rgb;
    }

    /**
     * 列表高度固定为 行数 x 行高 (列表放在可滚动的页面中时)
     */
    public static void fixRecyclerViewHeight(RecyclerView recyclerView, int itemCount, int itemHeight) {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = itemCount * itemHeight;
        recyclerView.setLayoutParams(params);
    }
}
