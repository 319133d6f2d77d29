/*
 * Immutable value pairing a display name with an int image id, both fixed at construction and read
 * back through getters.
 */
package customer_service.bean;

/**
 * 咨询单据的一格: 名称与图标
 */
public class IconData {

    private final String name;
    private final int imageId;

    public IconData(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
