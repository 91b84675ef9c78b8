package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Changes the password; both values are MD5 hex.
 */
public class ResetPwdRequest extends CommRequest {
    private String oldPwd;
    private String newPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
