/*
 * Requests a verification code for a loan application: xUtils takes the endpoint from the
 * @HttpRequest annotation and sends the phone field.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 贷款申请发送验证码
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "sendCodeLoad")
public class SendCodeLoadBean extends RequestParams {
    private String phone;//手机号

    public SendCodeLoadBean(String phone) {
        this.phone = phone;
    }
}
