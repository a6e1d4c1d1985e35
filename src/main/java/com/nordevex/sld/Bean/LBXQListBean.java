/*
 * Carries one page of a paged product list. total, pageNo and pageSize describe the page, and data
 * holds its DataEntity rows. Each row has identity, status, level, category, two prices, pictures,
 * vendor and department fields. All members are plain accessors with no validation and no derived
 * values, so numbers default to 0 and object fields to null when never set. DataEntity is a
 * non-static inner class, so constructing it directly needs an enclosing LBXQListBean instance.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class LBXQListBean {

    /**
     * total is independent of data.size(). Nothing here keeps the two consistent.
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
     * Keeps the caller's list reference rather than a copy, so changes made later to that list
     * show through getData.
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
     * One product row. Its fields are filled and read only through the accessors below.
     */
    public class DataEntity {

        private String productType;
        private String productId;
        private String productStatus;
        private String productName;
        private String productLevel;
        private String categoryId;
        private String categoryName;
        /**
         * Both prices are doubles, so decimal amounts such as 0.1 are held as binary
         * approximations. An unset price reads 0.0.
         */
        private double marketPrice;
        private double singlePrice;

        /**
         * productPics and departList are single Strings, and this class does not split or parse
         * them.
         */
        private String productPics;

        private String productVendor;


        private String departList;

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSinglePrice(double singlePrice) {
            this.singlePrice = singlePrice;
        }

        public void setProductLevel(String productLevel) {
            this.productLevel = productLevel;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setDepartList(String departList) {
            this.departList = departList;
        }

        public void setProductPics(String productPics) {
            this.productPics = productPics;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setProductVendor(String productVendor) {
            this.productVendor = productVendor;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public String getProductLevel() {
            return productLevel;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getDepartList() {
            return departList;
        }

        public String getProductPics() {
            return productPics;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductVendor() {
            return productVendor;
        }
    }

}
