/*
 * Holds the parsed club list along with the reply's flag and msg, both kept as Strings; each row
 * has a club emblem picture, a club name and a car series. response can be null when the reply
 * carries no list.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 车友会列表
 */
public class ClubListRsBean {
    private String flag;
    private String msg;
    private List<ResponseBean> response;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String picture;//会标
        private String name;//车友会名
        private String car;//车系

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public String getCar() {
            return car;
        }
    }
}
