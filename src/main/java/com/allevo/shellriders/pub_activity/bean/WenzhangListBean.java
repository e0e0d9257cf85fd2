/*
 * Mutable holder for one article list entry: summary, thumbnail, id, like count, hits, title,
 * article id, add time, comment and share URL. All are strings set one by one. Counts are not
 * parsed, so sorting or incrementing them needs conversion first.
 */
package com.allevo.shellriders.pub_activity.bean;

/**
 * 车头条列表项
 */
public class WenzhangListBean {
    private String summary;
    private String thumbs;
    /**
     * id and articalid are separate fields; nothing here ties them together, so each must be
     * filled from its own source.
     */
    private String id;
    private String likecount;
    private String hits;
    private String title;
    private String articalid;
    private String add_time;
    private String comment;
    private String share_url;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * likecount is a string. To show a new like, parse it, add one and set it back; for example,
     * "12" becomes "13".
     */
    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArticalid(String articalid) {
        this.articalid = articalid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
