/*
 * Request to delete one saved car: xUtils takes the endpoint from the @HttpRequest annotation and
 * sends the car id.
 */
package com.allevo.shellriders.persionalcenter.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 删除车辆
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Illegal", path = "delCar")
public class DeleteCarBean extends RequestParams {
    private String id;//车辆id

    public DeleteCarBean(String id) {
        this.id = id;
    }
}
