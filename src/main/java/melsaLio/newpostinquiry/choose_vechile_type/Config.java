/*
 * Compile-time switches; the XML inspector mode and the debug flag are both off.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

/**
 * 项目配置类
 */
public class Config {

    public static final boolean ENABLE_XML_RESOURCE_INSPECTOR = false; //是否打开xml检查模式

    public static final boolean DEBUG = false;
}
