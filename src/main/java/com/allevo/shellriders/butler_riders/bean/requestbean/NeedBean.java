package com.allevo.shellriders.butler_riders.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 车友管家: free-text need sent by the logged-in user
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Client", path = "need")
public class NeedBean extends RequestParams {
    private String need;//需求内容

    public NeedBean(String need) {
        this.need = need;
    }
}
