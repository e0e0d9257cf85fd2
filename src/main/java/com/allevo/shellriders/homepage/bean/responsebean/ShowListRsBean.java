/*
 * Holds the parsed activity or article list with the reply's flag and msg as Strings; each row has
 * a picture, a title, a summary and a details link, all read-only. getAbstracts returns the
 * summary text.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 活动、文章列表 展示
 */
public class ShowListRsBean {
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
        private String picture;//图片
        private String title;//标题
        private String abstracts;//摘要
        private String link;//详情页

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public String getLink() {
            return link;
        }
    }
}
