/*
 * Parses numbers from text, returning 0 for null or bad input, and turns null strings into empty
 * ones.
 */
package utilities;

/**
 * 数据转换
 */
public class DataConvertor {

    /**
     * 字符串转整数; 为空或不是整数时为 0
     */
    public static int convertStringToInteger(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. A value outside the int range
            // throws NumberFormatException and also gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转长整数; 为空或不是整数时为 0
     */
    public static long convertStringToLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // An out-of-range value such as 9223372036854775808 also gives 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 空值 (null) 转为空字符串, 其余原样返回
     */
    public static String filterEmpty(String value) {
        return value == null ? "" : value;
    }
}
