/*
 * Holds the parsed referral reply as one object: a QR code, a promotion link and referral counts
 * for all time, this month and today. The counts are Strings, so they need parsing before they are
 * added, e.g. "3" plus "4" as text gives "34".
 */
package com.allevo.shellriders.my_recommendation.bean.responsebean;

/**
 * myRecommend 的回复：推广二维码、链接与推荐人数。
 */
public class MyRecommendRsBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String qrcode;
        private String link;
        private String allnum;
        private String monthnum;
        private String todaynum;

        public String getQrcode() {
            return qrcode;
        }

        public String getLink() {
            return link;
        }

        public String getAllnum() {
            return allnum;
        }

        public String getMonthnum() {
            return monthnum;
        }

        public String getTodaynum() {
            return todaynum;
        }
    }
}
