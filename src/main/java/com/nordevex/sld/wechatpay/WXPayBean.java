/*
 * Read-only holder for the prepay fields the getSign call answers with for a WeChat payment; the
 * fields are only read through getters.
 */
package com.nordevex.sld.wechatpay;

/**
 * The prepay fields getSign answers for a WeChat payment.
 */
public class WXPayBean {

    private String appid;
    private String prepay_id;
    private String nonce_str;
    private String timeStamp;

    public String getAppid() {
        return appid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
