/*
 * Wraps a personal-profile reply whose response is a single object, not a list, so a caller reads
 * getResponse() once and then its getters. The nested record holds points, nickname, avatar, user
 * id, username, sex, birthday, address and three third-party account ids, all as strings.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

/**
 * getPersonal 的回复：个人资料与积分（money）。
 */
public class MyPersionInfoBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * Every field stays null when the reply omits it. money is a string and must be parsed before
     * any arithmetic.
     */
    public static class ResponseBean {
        private String money;
        private String nickname;
        private String avatar;
        private String user_id;
        private String username;
        private String sex;
        private String birthday;
        private String address;
        private String qqid;
        private String wechatid;
        private String sinaid;

        public String getMoney() {
            return money;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public String getQqid() {
            return qqid;
        }

        public String getWechatid() {
            return wechatid;
        }

        public String getSinaid() {
            return sinaid;
        }
    }
}
