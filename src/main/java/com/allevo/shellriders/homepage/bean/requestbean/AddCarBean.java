/*
 * Carries the six values of an add-car request; xUtils reads the instance fields of this
 * RequestParams subclass and sends each one as a parameter under the field's own name, to the path
 * given by the annotation.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 添加车辆
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Illegal", path = "addCar")
public class AddCarBean extends RequestParams {

    /**
     * Renaming any of these fields changes the parameter name sent with the request.
     */
    private String cph;//车牌号
    private String brandid;//品牌id
    private String seriesid;//车系id
    private String cjh;//车架号
    private String city;//城市
    private String fdjh;//发动机号

    /**
     * All six arguments are Strings, so a swapped pair still compiles; callers must follow this
     * order, with the plate number first and the engine number last.
     */
    public AddCarBean(String cph, String brandid, String seriesid, String cjh, String city, String fdjh) {
        this.cph = cph;
        this.brandid = brandid;
        this.seriesid = seriesid;
        this.cjh = cjh;
        this.city = city;
        this.fdjh = fdjh;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getCjh() {
        return cjh;
    }

    public void setCjh(String cjh) {
        this.cjh = cjh;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }
}
