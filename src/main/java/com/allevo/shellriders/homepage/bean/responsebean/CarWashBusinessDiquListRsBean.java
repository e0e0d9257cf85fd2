package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * An area (district) of the outlets' city, from the outlets list's cityList.
 */
public class CarWashBusinessDiquListRsBean {
    private int id;
    private String name;
    private int pid;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
