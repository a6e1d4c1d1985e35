/*
 * Enum singleton holding one SocialHelper configured for QQ, WeChat and Weibo. It is built once
 * when the enum class initialises and is shared wherever INSTANCE is read.
 */
package com.nordevex.sld.wxapi;

import net.brivoza.socialhelper.SocialHelper;

public enum SocialUtil {
    INSTANCE;//枚举唯一实例

    public SocialHelper socialHelper = new SocialHelper.Builder()
            .setQqAppId("qqAppId")
            .setWxAppId("YOUR_WX_APP_ID")
            .setWxAppSecret("wxAppSecret")
            .setWbAppId("wbAppId")
            .setWbRedirectUrl("wbRedirectUrl")
            .build();
}
