package com.allevo.shellriders.my_recommendation.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 我的推荐
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Client", path = "myRecommend")
public class MyRecommendBean extends RequestParams {
}
