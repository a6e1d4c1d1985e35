package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of products from productSearch (search screen).
 */
public class SearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HomeBean1.ProductListBean {
    }
}
