package com.allevo.shellriders.homepage.bean.responsebean;

/**
 * A child item of a service product; pid is the product's id.
 */
public class CarWashBaoYangTRsBean extends CarWashBaoYangRsBean {
}
