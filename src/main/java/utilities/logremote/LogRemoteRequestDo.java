/*
 * Immutable body of a remote log entry. The constructor always sets the platform to
 * LogRemote.Platform_ANDROID and takes function and content as given.
 */
package utilities.logremote;

/**
 * 远程日志: 平台、功能编号和内容
 */
public class LogRemoteRequestDo {

    private String platform;

    private String function;

    private String content;

    public LogRemoteRequestDo(String function, String content) {
        this.platform = LogRemote.Platform_ANDROID;
        this.function = function;
        this.content = content;
    }

    public String getPlatform() {
        return platform;
    }

    public String getFunction() {
        return function;
    }

    public String getContent() {
        return content;
    }
}
