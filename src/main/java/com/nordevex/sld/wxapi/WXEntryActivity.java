/*
 * WeChat callback activity that leaves all handling to WXHelperActivity and hands it the shared
 * SocialHelper from SocialUtil.
 */
package com.nordevex.sld.wxapi;

import net.brivoza.socialhelper.SocialHelper;
import net.brivoza.socialhelper.WXHelperActivity;

public class WXEntryActivity extends WXHelperActivity {
    @Override
    protected SocialHelper getSocialHelper() {
        return SocialUtil.INSTANCE.socialHelper;
    }
}
