/*
 * Holds one comment for display: ids, author name and avatar, text, time, and its replies with a
 * count kept as a string. The defaults of "0" and an empty list mean a comment built without
 * replies shows zero and can be iterated without a null check.
 */
package com.allevo.shellriders.pub_activity.bean;

import java.util.ArrayList;

/**
 * 一条评论：头像、名字、内容、时间及其回复
 */
public class CommentBean {
    private String id;//评论id
    private String member_id;//评论人id
    private String name;
    private String imgUrl;
    private String content;
    private String time;
    /**
     * Kept apart from replys, so the two agree only when the setter is given the list's size, as
     * CommentActivity does.
     */
    private String replyTotalItems = "0";//回复条数
    private ArrayList<ReplyBean> replys = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReplyTotalItems() {
        return replyTotalItems;
    }

    public void setReplyTotalItems(String replyTotalItems) {
        this.replyTotalItems = replyTotalItems;
    }

    public ArrayList<ReplyBean> getReplys() {
        return replys;
    }

    /**
     * Stores the given list itself, replacing the default empty one.
     */
    public void setReplys(ArrayList<ReplyBean> replys) {
        this.replys = replys;
    }
}
