/*
 * Holds the page and group values for an article-list request; xUtils sends each instance field as
 * a parameter named after the field.
 */
package com.allevo.shellriders.homepage.bean.requestbean;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 文章
 */
@HttpRequest(host = "http://www.carclub.example/index.php/Public", path = "articleList")
public class ArticleListBean extends RequestParams {
    private String p;//分页使用
    private String groups;

    /**
     * Both values are Strings, so the page number is passed as text.
     */
    public ArticleListBean(String p, String groups) {
        this.p = p;
        this.groups = groups;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
