/*
 * Describes the login request: the xUtils HttpRequest annotation supplies the host and path, and
 * the constructor stores the phone number and password in fields of this RequestParams subclass.
 */
package com.allevo.shellriders.persionalcenter.regiest_login.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "login")
public class LoginBean extends RequestParams {
    private String username;//手机号
    private String password;//密码

    public LoginBean(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
