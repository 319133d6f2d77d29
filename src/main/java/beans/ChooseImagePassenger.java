/*
 * Carries a selection type and a lookup key rather than the images themselves; both fields are set
 * only in the constructor and have no getters.
 */
package beans;

/**
 * 选图完成的通知(RxBus): 类型和存放所选图片的 ImageSelectorBitmapUtil 的 key
 */
public class ChooseImagePassenger {

    private int type;

    private String bitmapUtilKey;

    public ChooseImagePassenger(int type, String bitmapUtilKey) {
        this.type = type;
        this.bitmapUtilKey = bitmapUtilKey;
    }
}
