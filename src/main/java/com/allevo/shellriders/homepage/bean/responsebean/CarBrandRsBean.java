/*
 * Holds the parsed car-brand list; each entry pairs a display name with its id, both Strings
 * behind read-only getters.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 品牌列表
 */
public class CarBrandRsBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String brandname;//品牌名
        private String brandid;//品牌id

        public String getBrandname() {
            return brandname;
        }

        public String getBrandid() {
            return brandid;
        }
    }
}
