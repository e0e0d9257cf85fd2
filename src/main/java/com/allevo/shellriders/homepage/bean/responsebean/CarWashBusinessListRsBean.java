/*
 * One row of the car-wash outlet (product) list: product and merchant ids, merchant name and
 * picture, service type and subtype, deal count, small-car original price and points price, open
 * state, distance, city, area and coordinates, all as Strings. Most fields have both a getter and
 * a setter; product_type has only a setter, and id, business_pic, is_open and city have only
 * getters.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * 洗车网点(商品)列表的一行
 */
public class CarWashBusinessListRsBean {
    private String id;//商品id
    private String business_id;//商家id
    private String business_name;//商家名称
    private String business_pic;//商家图片
    private String product_subdivide;//商品细分
    private String product_type;//商品类型
    private String order_quantity;//成交单数
    private String mini_car_old_price;//小型车原价
    private String minitype_car_price;//小型车积分
    /**
     * Compare as text: "1".equals(is_open) is true only for an open outlet and treats null or any
     * other value as closed.
     */
    private String is_open;//营业中1/休息-1
    /**
     * Text distance: sorting rows by it needs numeric comparison, since "10" sorts before "9" as
     * strings.
     */
    private String distance;//距离(km)
    private String city;//城市
    private String area;//区域
    private String longitude;//经度
    private String latitude;//纬度

    public String getId() {
        return id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_pic() {
        return business_pic;
    }

    public String getProduct_subdivide() {
        return product_subdivide;
    }

    public void setProduct_subdivide(String product_subdivide) {
        this.product_subdivide = product_subdivide;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getMini_car_old_price() {
        return mini_car_old_price;
    }

    public void setMini_car_old_price(String mini_car_old_price) {
        this.mini_car_old_price = mini_car_old_price;
    }

    public String getMinitype_car_price() {
        return minitype_car_price;
    }

    public void setMinitype_car_price(String minitype_car_price) {
        this.minitype_car_price = minitype_car_price;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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
