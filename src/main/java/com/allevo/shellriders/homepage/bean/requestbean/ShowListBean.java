package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 获取活动列表 展示
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "showList")
public class ShowListBean extends RequestParams {
}
