/*
 * One home-page article as shown by ShowHomeArticalAdapter, which reads thumbs, title and summary;
 * id and share_url are carried but that adapter does not read them. Every field is a String with a
 * getter and a setter.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * 首页文章列表的一条
 */
public class ShowHomeArticleBean {
    private String id;
    private String thumbs;
    private String title;
    private String summary;
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
