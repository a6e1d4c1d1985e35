/*
 * Holds one page of coupon entries, each with its amount, its threshold, a description, a deadline
 * and a status.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of the user's coupons of one status (getUserCouponListByUserId).
 */
public class YHJBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private double money;
        /**
         * A double, so a missing threshold reads as 0.0.
         */
        private double lowerMoney;
        private String description;
        /**
         * Kept as a string; nothing here parses it as a date.
         */
        private String deadline;
        /**
         * A string, so compare it with equals.
         */
        private String status;

        public String getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        public double getLowerMoney() {
            return lowerMoney;
        }

        public String getDescription() {
            return description;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getStatus() {
            return status;
        }
    }
}
