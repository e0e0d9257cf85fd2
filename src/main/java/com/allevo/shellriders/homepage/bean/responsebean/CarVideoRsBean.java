/*
 * One car-video list item, held flat rather than inside a response wrapper, with every field a
 * String that has its own getter and setter. Besides title, thumbnail, summary and full contents,
 * it carries comment, hit and like counts, a share address and is_like. Counts stay text, so
 * raising a like count from "12" means parsing it, adding one and writing "13" back with
 * setLikecount.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * 车视频列表项
 */
public class CarVideoRsBean {
    private String add_time;
    private String title;
    private String thumbs;
    private String comment;
    private String hits;
    private String summary;
    private String id;
    private String contents;
    private String share_url;
    private String likecount;
    /**
     * Text rather than boolean, so compare it as a string.
     */
    private String is_like;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
