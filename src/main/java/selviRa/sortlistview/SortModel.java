/*
 * Holds one brand entry for the sorted list: its display name, the sortLetters string that
 * SortAdapter and PinyinComparator read, a brand id and a picture URL. It is Serializable, and
 * every field is a String or an int.
 */
package selviRa.sortlistview;

import java.io.Serializable;

/**
 * 按拼音首字母排序的品牌项
 */
public class SortModel implements Serializable {
    private String name;
    /**
     * SortAdapter reads only the first char of this value, while PinyinComparator compares the
     * whole string, with "*" sorted last.
     */
    private String sortLetters;
    private int brandID;
    private String picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
