/*
 * Holds the parsed car-series list; each entry pairs a series name with its id, both Strings
 * behind read-only getters, and response stays null if the reply lacks it.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 车系列表
 */
public class CarseriesRsBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String carseries;//车系名
        private String seriesid;//车系id

        public String getCarseries() {
            return carseries;
        }

        public String getSeriesid() {
            return seriesid;
        }
    }
}
