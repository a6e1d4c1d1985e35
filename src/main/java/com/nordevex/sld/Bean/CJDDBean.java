/*
 * Holds one paged response. total, pageNo and pageSize describe the page, and data holds
 * DataEntity entries, each pairing one OrdersEntity header with a list of OrderInfoListEntity
 * lines. Every class is a plain getter and setter holder with no validation, so unset fields read
 * as null, 0 or 0.0. The nested classes are inner (non-static). A DataEntity can therefore only be
 * built through an existing CJDDBean, and an OrdersEntity or OrderInfoListEntity only through an
 * existing DataEntity.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class CJDDBean {

    /**
     * total, pageNo and pageSize are stored exactly as set. Nothing here checks that pageNo is
     * positive or that data.size() stays within pageSize.
     */
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * Stays null until setData is called, so callers must check it before iterating. The setter
     * keeps the passed list itself, so later changes to that list show through getData.
     */
    private List<DataEntity> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Inner class: creating one outside CJDDBean needs the form outer.new DataEntity(), and each
     * instance holds a hidden reference to its CJDDBean.
     */
    public class DataEntity {

        private OrdersEntity orders;
        private List<OrderInfoListEntity> orderInfoList;

        public void setOrders(OrdersEntity orders) {
            this.orders = orders;
        }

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
         * Inner as well, so building one needs an existing DataEntity. The header fields below are
         * stored exactly as set.
         */
        public class OrdersEntity {

            private String acceptPhone;
            private String acceptUser;
            private String address;
            /**
             * Amounts are doubles, so sums of several of them can carry binary rounding: 0.1 + 0.2
             * gives 0.30000000000000004. postage is the only int amount.
             */
            private double marketPrice;
            private String orderId;
            private double orderPrice;
            /**
             * orderStatus and orderType are free strings. This class does not limit them to any
             * set of values.
             */
            private String orderStatus;
            /**
             * orderTime is kept as text and never parsed, so whatever format reaches the setter is
             * returned unchanged.
             */
            private String orderTime;
            private String orderType;
            private int postage;
            private double realPayPrice;
            private double singlePrice;
            private String userId;
            private String userImage;
            private String userName;

            public void setAcceptPhone(String acceptPhone) {
                this.acceptPhone = acceptPhone;
            }

            public void setAcceptUser(String acceptUser) {
                this.acceptUser = acceptUser;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setPostage(int postage) {
                this.postage = postage;
            }

            public void setRealPayPrice(double realPayPrice) {
                this.realPayPrice = realPayPrice;
            }

            public void setSinglePrice(double singlePrice) {
                this.singlePrice = singlePrice;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAcceptPhone() {
                return acceptPhone;
            }

            public String getAcceptUser() {
                return acceptUser;
            }

            public String getAddress() {
                return address;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getOrderType() {
                return orderType;
            }

            public int getPostage() {
                return postage;
            }

            public double getRealPayPrice() {
                return realPayPrice;
            }

            public double getSinglePrice() {
                return singlePrice;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getUserName() {
                return userName;
            }
        }

        /**
         * Line-item holder tied to a DataEntity. Its own orderId is stored separately and is not
         * checked against the OrdersEntity beside it.
         */
        public class OrderInfoListEntity {

            private String orderId;
            private String orderinfoId;
            private String productId;
            private String productName;
            /**
             * productPrice is a double and orderNum is an int. A line total such as 2 × 9.9 = 19.8
             * has to be computed by the caller, because no method here multiplies them.
             */
            private double productPrice;
            private int orderNum;
            private String unitName;
            private String unitPic;

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderinfoId(String orderinfoId) {
                this.orderinfoId = orderinfoId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setUnitPic(String unitPic) {
                this.unitPic = unitPic;
            }


            public String getOrderId() {
                return orderId;
            }

            public String getOrderinfoId() {
                return orderinfoId;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getUnitPic() {
                return unitPic;
            }
        }
    }
}
