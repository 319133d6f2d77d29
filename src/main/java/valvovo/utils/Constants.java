/*
 * Collects shared string keys: preference names for organization and app key with a default
 * organization, an expression prefix, and intent extra names.
 */
package valvovo.utils;

public class Constants {

    public static final String SP_ORGNAME = "orgName";
    public static final String CONFIG = "config";
    public static final String DEFAULT_ORGNAME = "jiaxin";
    public static final String SP_APPKEY = "appkey";


    public static final String EXPRESSION_PREFIX = "expression_";

    public static final String EXTRA_INTENT_TYPE = "intentType"; //内部通知跳转参数
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SKILLID = "skillId";
}
