/*
 * Represents an order-list reply as a list of orders. Each order has a serial number, a name,
 * wash, beauty and upkeep entries, a pay time, a total price and a status. Status is the only
 * field with a setter, so a caller can update an order's status in place while every other field
 * stays as received.
 */
package com.allevo.shellriders.persionalcenter.bean.responsebean;

import java.util.List;

/**
 * myOrder 的回复（订单）。
 */
public class MyOrderBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String order_sn;
        private String name;
        private String wash;
        private String beauty;
        private String upkeep;
        private String pay_time;
        private String total_price;
        private String status;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getName() {
            return name;
        }

        public String getWash() {
            return wash;
        }

        public String getBeauty() {
            return beauty;
        }

        public String getUpkeep() {
            return upkeep;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes only this in-memory object; nothing here sends the new status anywhere.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
