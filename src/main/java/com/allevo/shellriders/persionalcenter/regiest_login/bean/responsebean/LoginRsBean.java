/*
 * Holds the login reply's int flag and msg string; flag reads 0 when the reply omits it.
 */
package com.allevo.shellriders.persionalcenter.regiest_login.bean.responsebean;

/**
 * 登录返回：flag为1成功，msg为头像地址(失败时为提示)
 */
public class LoginRsBean {
    private int flag;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
