package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of team members of one role (getUserTeamList): total members, the income they brought
 * in the date range, and per member that income as integral.
 */
public class TdListBean {

    private int total;
    private double totalMoney;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String userPhone;
        private double integral;

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public double getIntegral() {
            return integral;
        }
    }
}
