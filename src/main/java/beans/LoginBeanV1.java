/*
 * Request body with account, password and device token, set only through the constructor and never
 * read back by getters.
 */
package beans;

/**
 * 登录接口的请求体
 */
public class LoginBeanV1 {
    private String account;
    private String pwd;
    private String deviceToken;

    public LoginBeanV1(String account, String pwd, String deviceToken) {
        this.account = account;
        this.pwd = pwd;
        this.deviceToken = deviceToken;
    }
}
