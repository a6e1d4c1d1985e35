/*
 * Holds one page of product entries, each with its id, name, pictures and price, read through
 * getters only.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of points-mall products (getIntegralProduct). maxPrice is the price in points.
 */
public class JFListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String productId;
        private String productName;
        private String productPics;
        /**
         * A double, so a missing value reads as 0.0.
         */
        private double maxPrice;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPics() {
            return productPics;
        }

        public double getMaxPrice() {
            return maxPrice;
        }
    }
}
