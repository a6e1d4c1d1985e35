/*
 * Models one page of orders. total, pageNo and pageSize sit on the outer object, and data holds
 * DataEntity items. Each DataEntity pairs one OrdersEntity header, with prices, times, payer and
 * status, with a list of OrderInfoListEntity line items, so a line is reached through
 * getData().get(i).getOrderInfoList().get(j). No member computes or checks anything; header prices
 * are stored as given, not derived from the lines. Both nested classes are inner to DataEntity,
 * which is itself inner to OrderBean, so direct construction needs a chain of enclosing instances.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * 001 等待支付
 * 002 支付失败
 * 003 等待发货
 * 004 已发货
 * 005 已完成
 * 006 已取消
 */
public class OrderBean {

    /**
     * total is kept apart from data, and nothing ties it to data.size().
     */
    private int total;
    private List<DataEntity> data;
    /**
     * 当前第几页
     * type: Number
     */
    private int pageNo;
    /**
     * 每页条数
     * type: Number
     */
    private int pageSize;

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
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
     * One order on the page. orders and orderInfoList are set separately, so either may be null
     * while the other is present.
     */
    public class DataEntity {


        /**
         * marketPrice : 9911
         * singlePrice : 9001
         * orderType : 000
         * orderTime : 订单时间
         * payType : 买单方式
         * payTime : 买单时间
         * orderId : 9b4b10c59d304187aa5a56de32cf17c0
         * userId : 买单人Id
         * userName : 买单人名称
         * orderPrice : 订单总价
         * orderStatus : 模拟进度
         * orderNum : 订单号
         * realPayPrice : 实际支付价格
         */

        private OrdersEntity orders;
        /**
         * orderNum : 商品/服务数量
         * productPrice : 295
         * orderId : 768750c373944f5f8dba34af917c313c
         * unitName : 供应商
         * productId : 订单附属表服务Id
         * unitPic : 供应商
         * orderinfoId : 79f9cc63144b4d69a856e9f37cbaf94a
         * productName : 订单服务名称
         */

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
         * Order header. Money fields are doubles that default to 0.0 when absent, and times, pay
         * type and ids are Strings kept without parsing.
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
             * orderPrice, singlePrice, marketPrice and realPayPrice are four stored values. None
             * is computed from another or from the line items' productPrice and orderNum.
             */
            private double orderPrice;
            /**
             * 001 等待支付
             * 002 支付失败
             * 003 等待发货
             * 004 已发货
             * 005 已完成
             * 006 已取消
             */
            private String orderStatus;

            /**
             * 订单类型
             * 0:普通订单
             * 1:整形套餐订单
             *
             */
            private String orderType;

            /**
             * These orderType accessors sit among the field declarations. Member order has no
             * effect on behaviour in Java.
             */
            public String getOrderType() {
                return orderType;
            }

            /**
             * Accepts any string, with no check against the order types documented on the field.
             */
            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            /**
             * orderNum is a String here, while OrderInfoListEntity.orderNum is an int. The two are
             * separate fields of different types.
             */
            private String orderNum;
            /**
             * A double like the other prices. It reads 0.0 when never set and is not derived from
             * orderPrice.
             */
            private double realPayPrice;


            public double getRealPayPrice() {
                return realPayPrice;
            }

            public void setRealPayPrice(double realPayPrice) {
                this.realPayPrice = realPayPrice;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }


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
             * Status is held as a String code, so "003" and "3" are different values. The setter
             * accepts any string without checking it against the codes listed on the class.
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

        /**
         * One line item. Its orderId is a plain String copy of an id, and nothing links it to the
         * enclosing OrdersEntity or checks that the two match.
         */
        public class OrderInfoListEntity {
            /**
             * Quantity as an int, which reads 0 when never set. There is no range check.
             */
            private int orderNum;
            private double productPrice;
            private String orderId;
            private String unitName;
            private String productId;
            private String unitPic;
            private String orderinfoId;
            private String categoryName;
            private String productName;

            public double getProductPrice() {
                return productPrice;
            }

            /**
             * productPrice is a double stored as given, and no line total is kept or computed
             * here.
             */
            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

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

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setUnitPic(String unitPic) {
                this.unitPic = unitPic;
            }

            public void setProductName(String productName) {
                this.productName = productName;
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

            public String getCategoryName() {
                return categoryName;
            }

            public String getUnitPic() {
                return unitPic;
            }

            public String getProductName() {
                return productName;
            }
        }
    }
}
