package com.nordevex.sld.Bean;

import java.util.List;

/**
 * The new-user coupons on offer (couponList). periodOfTime is the validity in days.
 */
public class HomeYHJbean {

    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public static class CouponListBean {

        private String id;
        private String name;
        private double money;
        private double lowerMoney;
        private int periodOfTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }

        public double getLowerMoney() {
            return lowerMoney;
        }

        public int getPeriodOfTime() {
            return periodOfTime;
        }
    }
}
