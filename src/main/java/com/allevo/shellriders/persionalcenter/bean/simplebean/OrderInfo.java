/*
 * Plain holder of an order's product name and float total amount.
 */
package com.allevo.shellriders.persionalcenter.bean.simplebean;

public class OrderInfo {
    public String productname;
    public float totalamount;
}
