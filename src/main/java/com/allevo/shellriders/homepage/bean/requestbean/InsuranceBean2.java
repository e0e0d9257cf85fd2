/*
 * Carries the same insurance request as InsuranceBean, to the same path, but its constructor takes
 * only the six contact and vehicle values. The eight cover fields start null and are filled one by
 * one through setters. xUtils reads the instance fields and sends each one under its field name.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * Its field names match InsuranceBean's, so both classes produce the same parameter names.
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Client", path = "insurance")
public class InsuranceBean2 extends RequestParams {
    /**
     * Declared ahead of the contact fields, unlike in InsuranceBean; the field names, not their
     * order, decide which parameter each value is sent as.
     */
    private String blddpsx;//玻璃单独破碎险承保公司
    private String ckzwzrx;//乘客座位责任险承保公司
    private String clssx;//车辆损失险承保公司
    private String dsfzrx;//三者险承保公司
    private String jqxccs;//交强险承保公司
    private String qcdqx;//全车盗窃险承保公司
    private String sjzwzrx;//司机座位责任险承保公司
    private String zrssx;//自燃损失险
    private String name;//姓名
    private String phone;//电话
    private String linecode;
    private String city;//城市
    private String cph;//车牌号
    private String expire;

    /**
     * Leaves every cover field null, and a cover whose setter is never called is still null when
     * the request is built.
     */
    public InsuranceBean2(String name, String phone, String linecode, String city, String cph, String expire) {
        this.name = name;
        this.phone = phone;
        this.linecode = linecode;
        this.city = city;
        this.cph = cph;
        this.expire = expire;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLinecode() {
        return linecode;
    }

    public void setLinecode(String linecode) {
        this.linecode = linecode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * In this class the cover setters are the only way to give those fields values, so they must
     * be called before the request is sent.
     */
    public String getJqxccs() {
        return jqxccs;
    }

    public void setJqxccs(String jqxccs) {
        this.jqxccs = jqxccs;
    }

    public String getDsfzrx() {
        return dsfzrx;
    }

    public void setDsfzrx(String dsfzrx) {
        this.dsfzrx = dsfzrx;
    }

    public String getClssx() {
        return clssx;
    }

    public void setClssx(String clssx) {
        this.clssx = clssx;
    }

    public String getSjzwzrx() {
        return sjzwzrx;
    }

    public void setSjzwzrx(String sjzwzrx) {
        this.sjzwzrx = sjzwzrx;
    }

    public String getCkzwzrx() {
        return ckzwzrx;
    }

    public void setCkzwzrx(String ckzwzrx) {
        this.ckzwzrx = ckzwzrx;
    }

    public String getQcdqx() {
        return qcdqx;
    }

    public void setQcdqx(String qcdqx) {
        this.qcdqx = qcdqx;
    }

    public String getBlddpsx() {
        return blddpsx;
    }

    public void setBlddpsx(String blddpsx) {
        this.blddpsx = blddpsx;
    }

    public String getZrssx() {
        return zrssx;
    }

    public void setZrssx(String zrssx) {
        this.zrssx = zrssx;
    }
}
