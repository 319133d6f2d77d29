/*
 * Orders SortModel items by their sortLetters string and places every "*" entry after all the
 * others.
 */
package selviRa.sortlistview;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序, 首字母不是英文字母的("*")排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if ("*".equals(o1.getSortLetters()) && !"*".equals(o2.getSortLetters())) {
            return 1;
        }
        if (!"*".equals(o1.getSortLetters()) && "*".equals(o2.getSortLetters())) {
            return -1;
        }
        // When both items are "*", or neither is, plain String order decides, so two "*" items
        // compare equal.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
