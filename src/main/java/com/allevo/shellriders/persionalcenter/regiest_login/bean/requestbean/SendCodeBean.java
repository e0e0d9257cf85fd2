/*
 * Wraps one phone number, set only by the constructor, in an xUtils request aimed at the sendCode
 * path of the annotated host.
 */
package com.allevo.shellriders.persionalcenter.regiest_login.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "http://www.api.example/index.php/Public", path = "sendCode")
public class SendCodeBean extends RequestParams {
    private String username;//手机号码

    public SendCodeBean(String username) {
        this.username = username;
    }
}
