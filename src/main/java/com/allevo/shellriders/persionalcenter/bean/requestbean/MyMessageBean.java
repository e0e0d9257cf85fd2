/*
 * Request for one page of the user's messages; p is a String here, unlike the int page in
 * ClubListBean, and is sent as given.
 */
package com.allevo.shellriders.persionalcenter.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 我的消息
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Client", path = "myMessage")
public class MyMessageBean extends RequestParams {
    private String p;//分页使用

    public MyMessageBean(String p) {
        this.p = p;
    }
}
