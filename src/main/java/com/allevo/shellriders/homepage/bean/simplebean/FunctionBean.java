/*
 * Holds one function entry's title text and icon resource id, read and written through plain
 * getters and setters that do no validation and have no defaults beyond Java's own.
 */
package com.allevo.shellriders.homepage.bean.simplebean;

/**
 * Description:<功能实体类>
 */

public class FunctionBean {

    private String icoTitle;
    private int icoResId;

    public String getIcoTitle() {
        return icoTitle;
    }

    public void setIcoTitle(String icoTitle) {
        this.icoTitle = icoTitle;
    }

    public int getIcoResId() {
        return icoResId;
    }

    public void setIcoResId(int icoResId) {
        this.icoResId = icoResId;
    }
}
