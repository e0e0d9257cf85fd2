/*
 * Request for one car's traffic violations in a given city: xUtils takes the endpoint from the
 * @HttpRequest annotation and sends id and city.
 */
package com.allevo.shellriders.persionalcenter.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 按城市查询车辆违章
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Illegal", path = "query")
public class IllegalQueryBean extends RequestParams {
    private String id;//车辆id
    private String city;//城市代码

    public IllegalQueryBean(String id, String city) {
        this.id = id;
        this.city = city;
    }
}
