/*
 * Describes a user-menu entry as a title plus two drawable resource ids, a normal icon and a
 * pressed icon. All three are set together in the constructor and can be changed later through
 * setters.
 */
package com.allevo.shellriders.persionalcenter.bean.simplebean;

public class PcUserMenuBean {
    private String title;

    private int icon;
    /**
     * Resource id to show while the entry is pressed, alongside icon for its normal state.
     */
    private int icon_pressed;

    public PcUserMenuBean(String title, int icon, int icon_pressed) {
        this.title = title;
        this.icon = icon;
        this.icon_pressed = icon_pressed;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon_pressed() {
        return icon_pressed;
    }

    public void setIcon_pressed(int icon_pressed) {
        this.icon_pressed = icon_pressed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
