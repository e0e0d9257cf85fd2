/*
 * Request for the regions under one parent: xUtils takes the endpoint from the @HttpRequest
 * annotation and sends pid as the parameter.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 城市列表
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "getCity35")
public class GetCity35Bean extends RequestParams {
    private String pid;//上级id, "0" 为顶级

    public GetCity35Bean(String pid) {
        this.pid = pid;
    }
}
