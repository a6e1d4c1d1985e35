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

    public static class DataEntity extends HomeBean1.ProductListBean {
    }
}
