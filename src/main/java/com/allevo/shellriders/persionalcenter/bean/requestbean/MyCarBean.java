/*
 * Uses xUtils RequestParams, with an @HttpRequest annotation that fixes the host and the "myCar"
 * path. A bare instance is therefore already aimed at that client endpoint.
 */
package com.allevo.shellriders.persionalcenter.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "http://www.carclub.example/index.php/Client", path = "myCar")
public class MyCarBean extends RequestParams {
}
