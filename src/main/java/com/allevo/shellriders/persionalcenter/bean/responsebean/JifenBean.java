/*
 * Holds a points-detail reply as a list of entries, each with a time, a name, a type code, and
 * income and spend amounts, all kept as strings. The class only has getters, so nothing here
 * assigns the fields.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * moneyList 的回复：积分明细，types 1/3/5 收入，2/4 支出。
 */
public class JifenBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String add_time;
        private String name;
        private String types;
        private String income;
        private String spend;

        public String getAdd_time() {
            return add_time;
        }

        public String getName() {
            return name;
        }

        public String getTypes() {
            return types;
        }

        public String getIncome() {
            return income;
        }

        public String getSpend() {
            return spend;
        }
    }
}
