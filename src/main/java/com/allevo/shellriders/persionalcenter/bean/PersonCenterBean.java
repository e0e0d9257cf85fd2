/*
 * Holds a menu entry made of an icon resource id and its text, with value equality over both
 * fields.
 */
package com.allevo.shellriders.persionalcenter.bean;

public class PersonCenterBean {
    private int icon;
    private String itemContent;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersonCenterBean that = (PersonCenterBean) o;

        if (icon != that.icon) return false;
        // Two beans are equal only when both the icon and the text match.
        return itemContent.equals(that.itemContent);

    }

    @Override
    public int hashCode() {
        // The hash combines the same two fields as equals. For example, icon 2 gives 2 * 31 = 62
        // plus itemContent.hashCode().
        int result = icon;
        result = 31 * result + itemContent.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PersonCenterBean{" +
                "icon=" + icon +
                ", itemContent='" + itemContent + '\'' +
                '}';
    }
}
