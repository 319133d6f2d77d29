package common.utils;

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
}
