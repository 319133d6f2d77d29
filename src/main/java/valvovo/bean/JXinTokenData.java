package valvovo.bean;

/**
 * 佳信令牌的内容; 无人读取其字段
 */
public class JXinTokenData {
}
