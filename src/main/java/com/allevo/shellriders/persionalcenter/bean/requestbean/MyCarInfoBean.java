/*
 * Request for one car's details: xUtils takes the endpoint from the @HttpRequest annotation and
 * sends the car id.
 */
package com.allevo.shellriders.persionalcenter.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 车辆详情（含违章）
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Illegal", path = "carInfo")
public class MyCarInfoBean extends RequestParams {
    private String id;//车辆id

    public MyCarInfoBean(String id) {
        this.id = id;
    }
}
