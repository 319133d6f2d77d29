/*
 * One option in a filter popup: a name fixed at construction plus a select flag. The flag is the
 * only field that can change, through setSelect.
 */
package melsaLio.newpostinquiry.bean;

/**
 * 品质/发货地筛选弹窗的一个选项
 */
public class PopupSelect {

    private String name;
    private boolean select;

    public PopupSelect(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
