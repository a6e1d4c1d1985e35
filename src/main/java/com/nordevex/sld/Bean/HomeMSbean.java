/*
 * Holds the list of seckill entries, each with its own id, the product id, the product pictures,
 * the seckill price and the end time.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * The running seckill activities (getActivityList). activityEnd is "yyyy-MM-dd HH:mm:ss".
 */
public class HomeMSbean {

    private List<ActivityListBean> activityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public static class ActivityListBean {

        private String id;
        private String productId;
        private String productPics;
        private double seckillPrice;
        /**
         * Kept as text, so it has to be parsed with that pattern before it can be compared with
         * the current time.
         */
        private String activityEnd;

        public String getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductPics() {
            return productPics;
        }

        public double getSeckillPrice() {
            return seckillPrice;
        }

        public String getActivityEnd() {
            return activityEnd;
        }
    }
}
