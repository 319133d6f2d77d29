/*
 * Holds the text that UserDataSource passes to the forced password-change dialog.
 */
package com.dorvorix.app.user.view.vo;

public class NeedModifyPasswordDialogVo {

    // 要求修改密码的原因
    public String resetReason;

}
