/*
 * Plain holder for an account and password with a getter and setter each; nothing is checked or
 * trimmed.
 */
package calmenex.bean;

/**
 * 登录页保存的账号和密码
 */
public class UserBean {
    private String account;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
