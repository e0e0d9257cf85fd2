/*
 * Models an income-detail reply as a list of entries, each holding a time, a name and an income
 * amount. All three are strings, and only getters exist.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * 收入明细。
 */
public class ShouruBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String add_time;
        private String name;
        private String income;

        public String getAdd_time() {
            return add_time;
        }

        public String getName() {
            return name;
        }

        public String getIncome() {
            return income;
        }
    }
}
