/*
 * Holds only a list of order line items, with no order header or paging data. getOrderInfoList
 * returns the stored list itself and is null until setOrderInfoList is called. Each
 * OrderInfoListEntity keeps quantity, ids, supplier name and picture, category, product name and
 * price as plain fields behind accessors.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class OrderListBean {

    private List<OrderInfoListEntity> orderInfoList;

    public List<OrderInfoListEntity> getOrderInfoList() {
        return orderInfoList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * the getter.
     */
    public void setOrderInfoList(List<OrderInfoListEntity> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public class OrderInfoListEntity {
        /**
         * Quantity as an int, which reads 0 when never set.
         */
        private int orderNum;
        private String productId;
        private String unitName;
        private String orderId;
        private String orderinfoId;
        private String categoryName;
        private String unitPic;
        private String productName;
        /**
         * productPrice is a String here, unlike the double used by line items in OrderBean and
         * OrderDescBean, so arithmetic needs parsing first. For example,
         * Double.parseDouble("1899") gives 1899.0, while a null or non-numeric value makes that
         * call throw.
         */
        private String productPrice;

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderinfoId() {
            return orderinfoId;
        }

        public void setOrderinfoId(String orderinfoId) {
            this.orderinfoId = orderinfoId;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getUnitPic() {
            return unitPic;
        }

        public void setUnitPic(String unitPic) {
            this.unitPic = unitPic;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
