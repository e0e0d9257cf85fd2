/*
 * Models the my-cars reply as a status flag string plus a list of vehicles, each with an id, a
 * brand icon, a series and a plate number. There are only getters, so every value stays a string
 * exactly as it was set.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * 我的车辆
 */
public class MyCarBean {
    private String flag;//"200" 有车辆, "401" 未登录
    private List<ResponseBean> response;

    public String getFlag() {
        return flag;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;//车辆id
        private String imagesrc;//品牌图标
        private String carseries;//车系
        private String cph;//车牌号

        public String getId() {
            return id;
        }

        public String getImagesrc() {
            return imagesrc;
        }

        public String getCarseries() {
            return carseries;
        }

        public String getCph() {
            return cph;
        }
    }
}
