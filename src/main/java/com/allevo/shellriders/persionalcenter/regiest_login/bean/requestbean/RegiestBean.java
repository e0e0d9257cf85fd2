/*
 * Packs the five sign-up values, set only through the constructor, into an xUtils request whose
 * address is the HttpRequest annotation's host plus the register path; nothing in the class
 * changes them afterwards.
 */
package com.allevo.shellriders.persionalcenter.regiest_login.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "http://www.api.example/index.php/Public", path = "register")
public class RegiestBean extends RequestParams {

    private String nickname;
    private String username;
    private String password;
    private String linecode;
    private String presenter;

    public RegiestBean(String nickname, String username, String password, String linecode, String presenter) {
        this.nickname = nickname;//昵称
        this.username = username;//手机号
        this.password = password;//密码
        this.linecode = linecode;//验证码
        this.presenter = presenter;//推荐人
    }
}
