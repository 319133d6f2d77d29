/*
 * Converts a string to pinyin one char at a time through pinyin4j, using a single shared format
 * set to lowercase without tone marks. Each char contributes its first reading, and a char with no
 * reading is appended unchanged.
 */
package selviRa.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: 每个汉字取第一个读音(小写、不带声调), 其它字符原样保留
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    /**
     * The format is configured once in the constructor and shared by every call, so changing it
     * would change all later conversions.
     */
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 例: "大众" 得 "dazhong", "奥迪A4" 得 "aodiA4"
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A null array, which is returned for chars without a reading, or a format error falls
            // back to the char itself. A char with several readings always uses the first one.
            buffer.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
        }
        return buffer.toString();
    }
}
