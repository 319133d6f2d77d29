/*
 * Plain mutable bean for one payment option, filled by its creator and read by
 * PayOrderMoneyAdapter when a row is bound. The int fields hold drawable resource ids. Strings
 * left null change the row: a null bankImgUrl falls back to picturesource, and a null tipsName
 * hides the tip view. canSelect and isChoice are independent setters, but isChoice only affects
 * the row when canSelect is true.
 */
package torrario.bean;

public class PayItemView {
    /**
     * Drawable id for the row icon, used only when bankImgUrl is null.
     */
    private int picturesource;
    private String bankImgUrl;

    private int titlePicsoure;
    private String titleName;

    private String tipsName;

    /**
     * Background drawable for the right-hand view in every case except a selectable row that is
     * also chosen.
     */
    private int selectpicSource;

    private int id;
    private boolean isChoice;
    private boolean canSelect;

    public int getPicturesource() {
        return picturesource;
    }

    public void setPicturesource(int picturesource) {
        this.picturesource = picturesource;
    }

    public int getTitlePicsoure() {
        return titlePicsoure;
    }

    public void setTitlePicsoure(int titlePicsoure) {
        this.titlePicsoure = titlePicsoure;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTipsName() {
        return tipsName;
    }

    public void setTipsName(String tipsName) {
        this.tipsName = tipsName;
    }

    public int getSelectpicSource() {
        return selectpicSource;
    }

    public void setSelectpicSource(int selectpicSource) {
        this.selectpicSource = selectpicSource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public String getBankImgUrl() {
        return bankImgUrl;
    }

    public void setBankImgUrl(String bankImgUrl) {
        this.bankImgUrl = bankImgUrl;
    }
}
