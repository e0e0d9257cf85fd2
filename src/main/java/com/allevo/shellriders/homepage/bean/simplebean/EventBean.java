package com.allevo.shellriders.homepage.bean.simplebean;

/**
 * Posted on EventBus to ask the main screen for a tab: 1 车友管家, 2 推荐, 3 个人中心.
 */
public class EventBean {
    private int type;

    public EventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
