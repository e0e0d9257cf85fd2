package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 首页轮播图(bannerList)的回复
 */
public class BannerListRsBean {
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
        private String picture;
        private String link;

        public String getPicture() {
            return picture;
        }

        public String getLink() {
            return link;
        }
    }
}
