/*
 * A plain holder for a list of coupons: the outer object wraps couponList, and each CouponListBean
 * carries one coupon's fields plus isxz, a flag that lives only in the app. Only the list, name
 * and isxz have setters, so the other coupon fields can be read but not changed through this
 * class.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class HomeYHJbean {

    /**
     * 可以领取优惠券的数据
     *
     */
    private List<CouponListBean> couponList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by everyone
     * holding this object.
     */
    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Declared static, so a CouponListBean can be created without an enclosing HomeYHJbean instance.
     */
    public static class CouponListBean {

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
         * 有效天数
         */
        private int periodOfTime;

        /**
         * Starts as Boolean.FALSE rather than null, so getIsxz() can be unboxed in a condition
         * without a NullPointerException unless setIsxz(null) is called.
         */
        private Boolean isxz =false; //是否选择了改优惠劵处理

        public String getId() {
            return id;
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
