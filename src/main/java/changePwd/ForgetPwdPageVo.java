package changePwd;

import java.io.Serializable;

/**
 * 忘记密码页面的参数, 以类名为键传递
 */
public class ForgetPwdPageVo implements Serializable {
}
