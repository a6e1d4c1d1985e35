package com.nordevex.sld.Bean;

import java.util.List;

/**
 * One page of the user's messages of one type (getMessageListByUser). status "1" means read.
 */
public class XiaoXListBean1 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends XiaoXListBean.MessageBean {
    }
}
