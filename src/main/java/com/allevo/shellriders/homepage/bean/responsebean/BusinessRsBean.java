/*
 * Holds the parsed merchant list, also used for merchant discount listings, as a list of rows.
 * Each row has id, name, picture, address, phone, a details link, distance and coordinates, all as
 * Strings. Rows have setters for id, name, address, distance and coordinates, so they can be
 * changed in memory; picture, phone and link are read-only.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 商家列表 / 商家优惠列表
 */
public class BusinessRsBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;//商家id
        private String name;//商家名称
        private String picture;//商家图片
        private String address;//地址
        private String link_phone;//联系电话
        private String link;//优惠详情页
        /**
         * Distance in km as text: sorting rows by it needs numeric parsing, since "10" sorts
         * before "9" as a string.
         */
        private String far;//距离(km)
        private String longitude;//经度
        private String latitude;//纬度

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public String getLink() {
            return link;
        }

        public String getFar() {
            return far;
        }

        public void setFar(String far) {
            this.far = far;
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
}
