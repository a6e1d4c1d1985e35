/*
 * Holds one page of review entries: the reviewer's picture and name, the text, the unit reviewed
 * and the review pictures.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of a product's reviews (getEvalListByProductId). evalPics is a comma-separated path list.
 */
public class PJListBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String userImage;
        private String userName;
        private String content;
        private String unitName;
        /**
         * To get single paths, split on commas; a review whose response has no pictures leaves
         * this null.
         */
        private String evalPics;

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getEvalPics() {
            return evalPics;
        }
    }
}
