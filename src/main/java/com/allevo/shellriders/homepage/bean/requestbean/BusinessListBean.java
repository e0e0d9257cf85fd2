/*
 * Holds the page and coordinates for a business-list request; xUtils sends them as parameters
 * named after the fields.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商家列表
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "businessList")
public class BusinessListBean extends RequestParams {
    /**
     * Unlike the other list requests, the page here is an int, so callers pass a number rather
     * than text.
     */
    private int p;//分页使用
    private String longitude;//经度
    private String latitude;//纬度

    /**
     * Longitude comes before latitude, and both are Strings, so swapping them compiles without
     * complaint.
     */
    public BusinessListBean(int p, String longitude, String latitude) {
        this.p = p;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
