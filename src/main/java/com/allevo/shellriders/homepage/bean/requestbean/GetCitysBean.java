package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 违章 城市
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Illegal", path = "getCitys")
public class GetCitysBean extends RequestParams {
}
