package debug.host;

/**
 * 调试模式开关: 调试包打印网络日志, 不上报崩溃.
 */
public class DebugModeUtil {
    public static final boolean DEBUG = true;
}
