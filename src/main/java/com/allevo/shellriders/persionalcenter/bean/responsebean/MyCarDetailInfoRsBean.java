/*
 * Maps a combined vehicle reply into three parts under one flag: a single vehicle record, a list
 * of violation records and a single totals record. Each part is a static nested class with getters
 * only. The shape follows the reply's keys one for one, so a caller reads whichever part it needs.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * 车辆详情与违章查询的回复：response1 车辆信息，response2 违章记录，response3 违章合计。
 */
public class MyCarDetailInfoRsBean {
    private String flag;
    private Response1Bean response1;
    private List<Response2Bean> response2;
    private Response3Bean response3;

    public String getFlag() {
        return flag;
    }

    public Response1Bean getResponse1() {
        return response1;
    }

    public List<Response2Bean> getResponse2() {
        return response2;
    }

    public Response3Bean getResponse3() {
        return response3;
    }

    /**
     * One vehicle record. Every field is a string, update_time included, so any date handling is
     * left to the caller.
     */
    public static class Response1Bean {
        private String cjh;
        private String cph;
        private String fdjh;
        private String before;
        private String update_time;

        public String getCjh() {
            return cjh;
        }

        public String getCph() {
            return cph;
        }

        public String getFdjh() {
            return fdjh;
        }

        public String getBefore() {
            return before;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }

    public static class Response2Bean {
        private String money;
        private String date;
        private String act;
        private String area;
        private String fen;
        /**
         * Unlike the other violation fields, handled is an int, so an absent value reads as 0
         * rather than null.
         */
        private int handled;

        public String getMoney() {
            return money;
        }

        public String getDate() {
            return date;
        }

        public String getAct() {
            return act;
        }

        public String getArea() {
            return area;
        }

        public String getFen() {
            return fen;
        }

        public int getHandled() {
            return handled;
        }
    }

    /**
     * Totals over the violations. Count, fen and money are strings, so summing or comparing them
     * needs parsing first.
     */
    public static class Response3Bean {
        private String count;
        private String fen;
        private String money;

        public String getCount() {
            return count;
        }

        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }
    }
}
