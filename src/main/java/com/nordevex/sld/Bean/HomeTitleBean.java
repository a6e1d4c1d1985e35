package com.nordevex.sld.Bean;

import java.util.List;

/**
 * Holds the coupons the user can still claim. couponList stays null until setCouponList is called,
 * so check it before iterating.
 */
public class HomeTitleBean {

    /**
     * 可以领取优惠券的数据
     *
     */
    private List<DateBean> couponList;

    public List<DateBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<DateBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Declared static, so a DateBean can be created without an enclosing HomeTitleBean instance.
     */
    public static class DateBean {

        /**
         * 优惠券ID
         * type: String
         */
        private String id;
        /**
         * 优惠券名称
         * type: String
         */
        private String name;
        /**
         * 最低额度
         * type: Number
         */
        private double lowerMoney;
        /**
         * 优惠券额度
         * type: Number
         */

        private double money;
        /**
         * 优惠券创建时间
         * type: 日期
         */
        private String createTime;

        /**
         * Starts as false rather than null, so a caller that unboxes getIsxz() gets false unless
         * setIsxz(null) was called.
         */
        private Boolean isxz =false; //是否选择了改优惠劵处理

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Boolean getIsxz() {
            return isxz;
        }

        public void setIsxz(Boolean isxz) {
            this.isxz = isxz;
        }
    }

}
