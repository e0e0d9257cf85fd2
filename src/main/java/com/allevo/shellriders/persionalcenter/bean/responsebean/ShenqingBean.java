/*
 * One reply shape shared by several application lists: a list of entries, each with id, status,
 * name, add time, phone, account and money. Any field the reply omits stays null, so callers
 * should check a field before using it.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * 六种申请列表（loadList…withdrawList）的回复。
 */
public class ShenqingBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private String status;
        private String name;
        private String add_time;
        private String phone;
        private String account;
        private String money;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public String getMoney() {
            return money;
        }
    }
}
