package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of withdrawal records (getCashListByUser: money, realMoney, time, status "applying" or "success") or of income records (getUserIntegralListByUser: mark, integral).
 */
public class TXListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String mark;
        private String integral;
        private double money;
        private String realMoney;
        private String time;
        private String status;

        public String getMark() {
            return mark;
        }

        public String getIntegral() {
            return integral;
        }

        public double getMoney() {
            return money;
        }

        public String getRealMoney() {
            return realMoney;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
