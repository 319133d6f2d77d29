package utilities;

/**
 * App 与客服 IM 模块(com.dorvorix.app.im)之间的入口.
 */
public class BTR_IM_Util {

    private static int sHostIndex;

    /**
     * IM 服务与 App 使用同一环境, 下标同 CompanyApi 的环境列表
     */
    public static void setHost(int hostIndex) {
        sHostIndex = hostIndex;
    }

    /**
     * App 登录成功后登录 IM
     *
     * @param onLoggedIn 登录成功后执行, 可为 null
     */
    public static void login(Runnable onLoggedIn) {
        // IM 模块接入后在这里登录
    }
}
