/*
 * Immutable value for one menu cell: icon and iconPressed are drawable resource ids that
 * LayoutCygjMenuItemAdapter turns into normal and pressed states.
 */
package com.allevo.shellriders.butler_riders.bean.simplebean;

/**
 * One cell of the 车友管家 menu grid.
 */
public class CygjMenuItemBean {
    private int icon;
    private int iconPressed;
    private String title;
    private String des;

    public CygjMenuItemBean(int icon, int iconPressed, String title, String des) {
        this.icon = icon;
        this.iconPressed = iconPressed;
        this.title = title;
        this.des = des;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconPressed() {
        return iconPressed;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
