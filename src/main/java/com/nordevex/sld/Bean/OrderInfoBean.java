/*
 * Wraps one order header, OrdersEntity, which holds prices, times, payment type, payer and status.
 * The header is reached through getOrders and is null until setOrders is called. The bean carries
 * no line items and no paging fields. All members store and return values unchanged: the three
 * prices are doubles that default to 0.0, and the other fields are Strings that default to null.
 */
package com.nordevex.sld.Bean;

public class OrderInfoBean {
    /**
     * marketPrice : 9911
     * singlePrice : 9001
     * orderTime : 订单时间
     * payType : 买单方式
     * payTime : 买单时间
     * orderId : 9b4b10c59d304187aa5a56de32cf17c0
     * userId : 买单人Id
     * userName : 买单人名称
     * orderPrice : 订单总价
     * orderStatus : 模拟进度
     */

    private OrdersEntity orders;

    public void setOrders(OrdersEntity orders) {
        this.orders = orders;
    }

    public OrdersEntity getOrders() {
        return orders;
    }

    /**
     * A non-static inner class, so direct construction needs an OrderInfoBean instance. Compared
     * with OrderBean's OrdersEntity, it has no orderType, orderNum or realPayPrice.
     */
    public class OrdersEntity {
        private double marketPrice;
        private double singlePrice;
        private String orderTime;
        private String payType;
        private String orderId;
        private String payTime;
        private String userId;
        private String userName;
        /**
         * orderPrice is stored as given and is not computed from marketPrice or singlePrice.
         */
        private double orderPrice;
        private String orderStatus;

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSinglePrice(double singlePrice) {
            this.singlePrice = singlePrice;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        /**
         * The status is a String code accepted without any check, so "003" and "3" are distinct
         * values.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
