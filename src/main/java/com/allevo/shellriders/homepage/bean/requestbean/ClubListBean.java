/*
 * Request parameters for one page of the club list: xUtils takes the endpoint from the
 * @HttpRequest annotation and sends the field p.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 车友会列表
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "clubList")
public class ClubListBean extends RequestParams {
    private int p;//分页使用

    public ClubListBean(int p) {
        this.p = p;
    }
}
