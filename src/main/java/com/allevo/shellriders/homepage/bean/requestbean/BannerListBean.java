package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 轮播图
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "bannerList")
public class BannerListBean extends RequestParams {
}
