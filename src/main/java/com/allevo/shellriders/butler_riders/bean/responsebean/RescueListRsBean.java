/*
 * Read-only model for one rescue contact list; with no setters or constructors, its fields are
 * filled only by deserialisation.
 */
package com.allevo.shellriders.butler_riders.bean.responsebean;

import java.util.List;

/**
 * 道路救援 phone list of one group (rescueList)
 */
public class RescueListRsBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
