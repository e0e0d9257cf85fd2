/*
 * Plain holder for one wash order, filled field by field through setters instead of being read as
 * a whole reply object. It records the order number, business name and type, creation time, wash
 * price, status and pay time. All are kept as strings with no parsing or checks, so any value may
 * be null until set.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

/**
 * 洗车订单（Bk 后台 order/list 的一项），由 WdddFragment 逐项填入。
 */
public class MyOrderBeanBk {
    private String order_sn;
    private String business_name;
    private String businessType;
    private String add_time;
    /**
     * wash_price is a string; convert it before doing arithmetic on it.
     */
    private String wash_price;
    private String status;
    private String pay_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getWash_price() {
        return wash_price;
    }

    public void setWash_price(String wash_price) {
        this.wash_price = wash_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_time() {
        return pay_time;
    }
}
