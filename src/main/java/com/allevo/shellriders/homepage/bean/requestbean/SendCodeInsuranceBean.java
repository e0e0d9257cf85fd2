/*
 * Requests a verification code for the insurance-agency form: xUtils takes the endpoint from the
 * @HttpRequest annotation and sends the phone field.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 车险代办发送验证码
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "sendCodeInsurance")
public class SendCodeInsuranceBean extends RequestParams {
    private String phone;//手机号

    public SendCodeInsuranceBean(String phone) {
        this.phone = phone;
    }
}
