/*
 * Pairs a replier's display name, which already ends in a colon, with the reply text, so a view
 * can place them side by side unchanged.
 */
package com.allevo.shellriders.pub_activity.bean;

/**
 * 评论下的一条回复
 */
public class ReplyBean {
    private String replyName;//回复人(带冒号)
    private String content;

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
