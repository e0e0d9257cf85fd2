/*
 * Central list of back-end endpoint URLs: every constant is BK plus a path, grouped by the path's
 * first segment (toutiao, video, club, cleancar, order, usedcar, car, upload).
 */
package com.allevo.shellriders.tools;

/**
 * 后台(Bk)接口地址
 */
public class UrlConfig {
    /**
     * Every constant below is a compile-time constant built from this one, so Java copies the
     * finished strings into each class that uses them; a new host takes effect there only after
     * those classes are recompiled too.
     */
    public static final String BK = "http://api.carservice.example:39679/phone";

    //头条文章网页，后面接文章id
    public static final String WEN_ZHANG_WEB_URL = BK + "/toutiao/page?id=";
    public static final String WEN_ZHANG_XIANG_QING = BK + "/toutiao/detail";
    public static final String WEN_ZHANG_DIAN_ZAN = BK + "/toutiao/like";
    //文章评论列表(id)；发表评论或回复(id, commentstr, username[, beid, isreply, replywho])
    public static final String WEN_ZHANG_PING_LUN_LIE_BIAO = BK + "/toutiao/comments";
    public static final String WEN_ZHANG_PING_LUN = BK + "/toutiao/comment";
    public static final String WEN_ZHANG_LIE_BIAO = BK + "/toutiao/list";
    public static final String SHOU_YE_WEN_ZHANG_LIE_BIAO = BK + "/toutiao/home";
    public static final String CAR_VIDEO_HOME = BK + "/video/list";
    public static final String CAR_VIDEO_COMMENT = BK + "/video/comments";
    public static final String CAR_VIDEO_DETAILS_COMMENT_ZAN_REPLY = BK + "/video/comment";
    public static final String CAR_VIDEO_DIANZAN = BK + "/video/like";
    public static final String CHE_YOU_HUI_XIANG_QING = BK + "/club/detail";
    public static final String XI_CHE_WANG_DIAN_XIANG_QING = BK + "/cleancar/detail";
    public static final String XI_CHE_WANG_DIAN_ZHI_FU = BK + "/cleancar/pay";
    public static final String PERSONAL_CENTER_MY_ORDER = BK + "/order/list";
    public static final String SECOND_HAND_CAR_HOME_PAGE = BK + "/usedcar/home";
    public static final String SECOND_CAR_LIST = BK + "/usedcar/list";
    public static final String MY_SELL_CAR = BK + "/usedcar/sell";
    public static final String CAR_QUERY = BK + "/car/query";
    public static final String UPLOAD_IMAGE = BK + "/upload/image";
    //洗车网点列表(CarWashTActivity)
    public static final String XI_CHE_WANG_DIAN_LIE_BIAO = BK + "/cleancar/products";
}
