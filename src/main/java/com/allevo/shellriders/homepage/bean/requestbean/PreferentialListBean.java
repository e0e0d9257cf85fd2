/*
 * Holds the page, coordinates and a type filter for a preferential-list request; xUtils sends each
 * instance field as a parameter named after it.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 惠购
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "preferentialList")
public class PreferentialListBean extends RequestParams {
    /**
     * Unlike in BusinessListBean, the page here is a String.
     */
    private String p;//分页使用
    private String longitude;//经度
    private String latitude;//纬度
    private String types;

    /**
     * All four arguments are Strings in the order page, longitude, latitude, types, so a swapped
     * argument still compiles.
     */
    public PreferentialListBean(String p, String longitude, String latitude, String types) {
        this.p = p;
        this.longitude = longitude;
        this.latitude = latitude;
        this.types = types;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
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

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
