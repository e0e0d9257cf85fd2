/*
 * A service product with an int id, a name, a parent id and a list of child items; id and pid have
 * setters but no getters. sonList starts as an empty list, so getSonList returns a list until
 * setSonList is given null. Child items use the subclass CarWashBaoYangTRsBean, so each child also
 * carries a sonList.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.ArrayList;

/**
 * A service product of the outlets list (productList), with its child items (ductChildList).
 */
public class CarWashBaoYangRsBean {
    private int id;
    private String name;
    private int pid;
    private ArrayList<CarWashBaoYangTRsBean> sonList = new ArrayList<>();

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

    public ArrayList<CarWashBaoYangTRsBean> getSonList() {
        return sonList;
    }

    public void setSonList(ArrayList<CarWashBaoYangTRsBean> sonList) {
        this.sonList = sonList;
    }
}
