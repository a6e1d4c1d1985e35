package com.nordevex.sld.wechatpay;

/**
 * The getSign request, sent as JSON: the order to pay and its amount in fen.
 */
public class GetSignBean {

    public String body;
    public String out_trade_no;
    public String total_fee;
    public String spbill_create_ip;
}
