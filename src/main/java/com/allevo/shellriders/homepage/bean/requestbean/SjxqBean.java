/*
 * Request for one merchant's details: xUtils takes the endpoint from the @HttpRequest annotation
 * and sends the merchant id.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商家详情
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "businessInfo")
public class SjxqBean extends RequestParams {
    private String id;//商家id

    public SjxqBean(String id) {
        this.id = id;
    }
}
