package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 品牌列表
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "carBrand")
public class CarBrandBean extends RequestParams {
}
