/*
 * Describes a single order in detail, wrapped two levels deep. The outer orders field holds a
 * DataEntity, which holds the header as OrdersEntity and the line items as a list of
 * OrderInfoListEntity, so the status is read via getOrders().getOrders().getOrderStatus(). The
 * header adds delivery data, namely receiver, phone, address, postage and logistic and completion
 * times, to the payment fields. Every member is a plain accessor and nothing is computed. Each
 * level is null until its setter runs, so every step of that chain may need a null check.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class OrderDescBean {

    /**
     * orders : {"completeTime":"完成时间","logisticTime":"物流信息","orderType":"007","acceptUser":"receive","payType":"001","acceptPhone":"160000","orderPrice":2499,"payTime":"2014-10-30","address":"收货地址","userId":"002","realPayPrice":880,"orderTime":"2014-10-30","orderId":"e076be41b33a4a35ac8fed48ab974b6a","orderStatus":"001","postage":0}
     * orderInfoList : [{"orderNum":2,"productId":"00a1c9d35828476986eaa97d28a053b3","orderinfoId":"3eae6b373157497cbd95d895563ba2c0","orderId":"e076be41b33a4a35ac8fed48ab974b6a","productName":"玻尿酸填充","unitPic":"方案图片","unitName":"000","productPrice":1899}]
     */

    private DataEntity orders;

    /**
     * The outer orders is a DataEntity, not an OrdersEntity, even though DataEntity also has a
     * field named orders. The two getOrders methods therefore return different types.
     */
    public void setOrders(DataEntity orders) {
        this.orders = orders;
    }

    public DataEntity getOrders() {
        return orders;
    }

    /**
     * Holds one order: a header plus its line items, which are set independently, so either may be
     * null alone.
     */
    public class DataEntity {
        /**
         * completeTime : 完成时间
         * logisticTime : 物流信息
         * orderType : 007
         * acceptUser : receive
         * payType : 001
         * acceptPhone : 160000
         * orderPrice : 2499
         * payTime : 2014-10-30
         * address : 收货地址
         * userId : 002
         * realPayPrice : 880
         * orderTime : 2014-10-30
         * orderId : e076be41b33a4a35ac8fed48ab974b6a
         * orderStatus : 001
         * postage : 0
         */

        private OrdersEntity orders;
        /**
         * orderNum : 2
         * productId : 00a1c9d35828476986eaa97d28a053b3
         * orderinfoId : 3eae6b373157497cbd95d895563ba2c0
         * orderId : e076be41b33a4a35ac8fed48ab974b6a
         * productName : 玻尿酸填充
         * unitPic : 方案图片
         * unitName : 000
         * productPrice : 1899
         */

        private List<OrderInfoListEntity> orderInfoList;

        public void setOrders(OrdersEntity orders) {
            this.orders = orders;
        }

        /**
         * Keeps the caller's list reference rather than a copy.
         */
        public void setOrderInfoList(List<OrderInfoListEntity> orderInfoList) {
            this.orderInfoList = orderInfoList;
        }

        public OrdersEntity getOrders() {
            return orders;
        }

        public List<OrderInfoListEntity> getOrderInfoList() {
            return orderInfoList;
        }

        /**
         * Order header. Every time field is a String stored without parsing, and money is held in
         * doubles except postage.
         */
        public class OrdersEntity {
            private String completeTime;
            private String logisticTime;
            private String orderType;
            private String acceptUser;
            private String payType;
            /**
             * acceptPhone is a String, so leading zeros and separators are kept as given.
             */
            private String acceptPhone;
            private double orderPrice;
            private String payTime;
            private String address;
            private String userId;
            private double realPayPrice;
            private String orderTime;
            private String orderId;
            private String orderStatus;
            /**
             * postage is an int while orderPrice and realPayPrice are doubles, so a fractional
             * postage cannot be held. An unset postage reads 0.
             */
            private int postage;

            /**
             * logisticTime and completeTime are plain Strings, and nothing here checks or formats
             * them.
             */
            public String getLogisticTime() {
                return logisticTime;
            }

            public void setLogisticTime(String logisticTime) {
                this.logisticTime = logisticTime;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public void setCompleteTime(String completeTime) {
                this.completeTime = completeTime;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setRealPayPrice(double realPayPrice) {
                this.realPayPrice = realPayPrice;
            }

            public void setAcceptPhone(String acceptPhone) {
                this.acceptPhone = acceptPhone;
            }

            /**
             * Any string is accepted as the status code, with no check against a known set.
             */
            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setAcceptUser(String acceptUser) {
                this.acceptUser = acceptUser;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setPostage(int postage) {
                this.postage = postage;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getAddress() {
                return address;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPayTime() {
                return payTime;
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

            public String getAcceptUser() {
                return acceptUser;
            }

            public String getUserId() {
                return userId;
            }

            public int getPostage() {
                return postage;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getPayType() {
                return payType;
            }

            public double getOrderPrice() {
                return orderPrice;
            }
        }

        /**
         * A line item of this order. It carries its own orderId String, with no link to or check
         * against the header's orderId.
         */
        public class OrderInfoListEntity {
            private int orderNum;
            private String productId;
            private String orderinfoId;
            private String orderId;
            private String productName;
            private String unitPic;
            private String unitName;
            /**
             * productPrice is a double and orderNum an int. No line total is stored or computed
             * from the two.
             */
            private double productPrice;

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderinfoId(String orderinfoId) {
                this.orderinfoId = orderinfoId;
            }

            /**
             * No range check is made, so zero or negative quantities are stored as given.
             */
            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public void setUnitPic(String unitPic) {
                this.unitPic = unitPic;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public String getProductId() {
                return productId;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderinfoId() {
                return orderinfoId;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public String getUnitPic() {
                return unitPic;
            }

            public String getProductName() {
                return productName;
            }

            public double getProductPrice() {
                return productPrice;
            }
        }
    }
}
