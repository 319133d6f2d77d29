/*
 * Holds one selectable API host for the debug panel as a display title and its URL, set only by
 * the constructor.
 */
package debug.host;

/**
 * 调试面板的一个接口地址: 名称和地址
 */
public class ApiHostDO {

    private String hostTitle;

    private String hostUrl;

    public ApiHostDO(String hostTitle, String hostUrl) {
        this.hostTitle = hostTitle;
        this.hostUrl = hostUrl;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public String getHostUrl() {
        return hostUrl;
    }
}
