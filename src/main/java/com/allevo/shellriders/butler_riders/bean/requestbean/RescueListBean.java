/*
 * xUtils request parameters for the rescueList path set by the HttpRequest annotation, storing the
 * groups value given to the constructor.
 */
package com.allevo.shellriders.butler_riders.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "rescueList")
public class RescueListBean extends RequestParams {
    private String groups;

    public RescueListBean(String groups) {
        this.groups = groups;
    }
}
