/*
 * Requests the series list for one brand; brandid is the only instance field, so it is the only
 * parameter xUtils sends, under that field's name.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 车系
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "carSeries")
public class CarSeriesBean extends RequestParams {
    private String brandid;//品牌id

    /**
     * The brand id is required up front, since no constructor leaves it out.
     */
    public CarSeriesBean(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }
}
