/*
 * Holds the parsed merchant-detail reply as a single object: name, picture, phone, address, map
 * coordinates, and for each of three services (wash, beauty, upkeep) a remark and a points price.
 * Every value is a String, prices and coordinates included, and there are no setters, only
 * getters.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * 商家详情
 */
public class BusinessInfoRsBean {
    /**
     * One object rather than a list; null when the reply lacks it.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String picture;//商家图片
        private String name;//商家名称
        private String link_phone;//联系电话
        private String address;//地址
        private String wash_remark;//洗车说明(网页)
        private String wash_price;//洗车积分
        private String beauty_remark;//美容说明(网页)
        private String beauty_price;//美容积分
        private String upkeep_remark;//保养说明(网页)
        private String upkeep_price;//保养积分
        /**
         * Coordinates are text: parsing them to numbers fails on null or empty values, so check
         * them first.
         */
        private String longitude;//经度
        private String latitude;//纬度

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public String getAddress() {
            return address;
        }

        public String getWash_remark() {
            return wash_remark;
        }

        public String getWash_price() {
            return wash_price;
        }

        public String getBeauty_remark() {
            return beauty_remark;
        }

        public String getBeauty_price() {
            return beauty_price;
        }

        public String getUpkeep_remark() {
            return upkeep_remark;
        }

        public String getUpkeep_price() {
            return upkeep_price;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
