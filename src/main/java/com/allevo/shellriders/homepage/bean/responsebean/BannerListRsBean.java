/*
 * Holds the parsed home banner reply as a list of entries, each pairing a picture with a link,
 * both kept as Strings.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 首页轮播图(bannerList)的回复
 */
public class BannerListRsBean {
    /**
     * Stays null when the parsed reply has no response field, so check before iterating.
     */
    private List<ResponseBean> response;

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
