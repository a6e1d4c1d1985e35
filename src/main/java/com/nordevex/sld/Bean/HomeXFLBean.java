package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of products from productSearch (category screens).
 */
public class HomeXFLBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String productId;
        private String productName;
        /** Comma-separated picture paths, relative to UrlAddress.HTTPIP. */
        private String productPics;
        private double minPrice;
        private int orderNum;
        /** "product_level_1" .. "product_level_5". */
        private String productLevel;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPics() {
            return productPics;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getProductLevel() {
            return productLevel;
        }
    }
}
