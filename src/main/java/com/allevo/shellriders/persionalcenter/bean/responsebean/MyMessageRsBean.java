/*
 * Holds a message-list reply: an int status flag and a list of title and content pairs. Because
 * flag is an int, a reply without it reads as 0, not 200.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessageRsBean {
    private int flag;//200 成功
    private List<ResponseBean> response;

    public int getFlag() {
        return flag;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
