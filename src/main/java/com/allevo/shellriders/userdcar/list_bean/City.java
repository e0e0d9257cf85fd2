package com.allevo.shellriders.userdcar.list_bean;

/**
 * One row of the brand picker: id is the brand's first letter (its index section) and name the
 * brand. Rows sort by id, so "0#" (any brand) comes before "A".
 */
public class City implements Comparable<City> {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(City another) {
        return id.compareTo(another.id);
    }
}
