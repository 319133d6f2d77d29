package utilities;

/**
 * 文本判断
 */
public class TextViewUtil {

    /**
     * 为 null 或只有空白时为空
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
