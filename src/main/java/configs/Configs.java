package configs;

/**
 * 全局配置
 */
public class Configs {

    /**
     * 微信开放平台的 AppID(占位), 支付时按接口返回的值更新
     */
    public static String WEIXIN_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 上传图片的最大数量
     */
    public static int UPLOAD_IMAGE_MAX_NUM;
}
