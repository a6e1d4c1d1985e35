/*
 * Holds one page of article entries, each with an id, a title and a thum path, read through
 * getters only.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of science articles (getScienceList).
 */
public class KPlisrBean {

    /**
     * Stays null if the response carries no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String thum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThum() {
            return thum;
        }
    }
}
