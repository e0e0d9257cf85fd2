package com.allevo.shellriders.userdcar;

/**
 * A plain menu entry of the outlets screen's popups (the distance popup's sort options).
 */
public class son {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
