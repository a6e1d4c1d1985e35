/*
 * Pairs an int status with one nested OrderEntity. Both are reached through plain setters and
 * getters that store and return the values unchanged.
 */
package com.nordevex.sld.Bean;

public class XDBean {


    /**
     * Null until setOrder is called, so getOrder can return null.
     */
    private OrderEntity order;
    private int status;

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing XDBean. It holds
     * orderId, orderType, orderStatus, orderTime, userId, acceptUser, acceptPhone, address,
     * postage and two prices.
     */
    public class OrderEntity {

        private String orderType;
        /**
         * Unlike the two prices below, this is an int, so it holds only whole values and a
         * fractional value cannot be stored here.
         */
        private int postage;
        private String address;
        private String orderTime;
        private String orderId;
        /**
         * realPayPrice and orderPrice are separate doubles; nothing here derives one from the
         * other or from postage.
         */
        private double realPayPrice;
        private String acceptPhone;
        /**
         * Kept as a String rather than a number, so any comparison on it must match the exact
         * text.
         */
        private String orderStatus;
        private double orderPrice;
        private String acceptUser;
        private String userId;

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRealPayPrice(double realPayPrice) {
            this.realPayPrice = realPayPrice;
        }

        public void setAcceptPhone(String acceptPhone) {
            this.acceptPhone = acceptPhone;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setAcceptUser(String acceptUser) {
            this.acceptUser = acceptUser;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOrderType() {
            return orderType;
        }

        public int getPostage() {
            return postage;
        }

        public String getAddress() {
            return address;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getRealPayPrice() {
            return realPayPrice;
        }

        public String getAcceptPhone() {
            return acceptPhone;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getAcceptUser() {
            return acceptUser;
        }

        public String getUserId() {
            return userId;
        }
    }
}
