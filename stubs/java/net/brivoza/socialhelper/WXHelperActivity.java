// Stand-in for SocialHelper's WXHelperActivity (net.brivoza.socialhelper): the screen WeChat calls back
// (the app's wxapi.WXEntryActivity); it hands the reply to the SocialHelper and closes.
package net.brivoza.socialhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WXHelperActivity extends Activity {
    protected abstract SocialHelper getSocialHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSocialHelper().handleWXIntent(this, getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getSocialHelper().handleWXIntent(this, intent);
        finish();
    }
}
