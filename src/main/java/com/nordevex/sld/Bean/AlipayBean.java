package com.nordevex.sld.Bean;

import java.io.Serializable;

/**
 * The user's bound Alipay account (getUserAliPayAccount). With no account bound, aliPay is an
 * empty object, so getAliPay().getId() is null. Serializable, because it is handed to TXActivity.
 */
public class AlipayBean implements Serializable {

    private AliPayBean aliPay;

    public AliPayBean getAliPay() {
        return aliPay;
    }

    public static class AliPayBean implements Serializable {

        private String id;
        private String realName;
        private String account;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getAccount() {
            return account;
        }
    }
}
