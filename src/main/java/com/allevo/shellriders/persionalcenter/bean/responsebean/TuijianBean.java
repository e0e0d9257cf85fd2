/*
 * Holds a list of referred users, each with a registration time, a nickname and a username as
 * strings. The class has getters only and does no parsing of the time.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * recommendList 的回复：推荐注册的用户。
 */
public class TuijianBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String reg_time;
        private String nickname;
        private String username;

        public String getReg_time() {
            return reg_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
