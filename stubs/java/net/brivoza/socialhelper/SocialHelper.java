// Stand-in for SocialHelper (net.brivoza.socialhelper), WeChat only: shares an image through the served WeChat
// OpenSDK and answers the SocialShareCallback with the R.string.social_* messages; WeChat's reply comes back
// through WXHelperActivity.
package net.brivoza.socialhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.brivoza.socialhelper.callback.SocialShareCallback;
import net.brivoza.socialhelper.entities.ShareEntity;
import net.brivoza.socialhelper.entities.WXShareEntity;

import java.io.File;

public class SocialHelper {
    private final String wxAppId;
    private SocialShareCallback pending;
    private int pendingType;

    private SocialHelper(Builder builder) {
        wxAppId = builder.wxAppId;
    }

    public void shareWX(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.socialError(activity.getString(R.string.social_error_appid_empty));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId);
        if (!api.isWXAppInstalled()) {
            callback.socialError(activity.getString(R.string.social_wx_uninstall));
            return;
        }
        WXShareEntity entity = (WXShareEntity) shareInfo;
        if (!new File(entity.imgPath).exists()) {
            callback.socialError(activity.getString(R.string.social_img_not_found));
            return;
        }
        api.registerApp(wxAppId);
        WXImageObject image = new WXImageObject();
        image.setImagePath(entity.imgPath);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(image);
        req.scene = entity.isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        pending = callback;
        pendingType = entity.type;
        if (!api.sendReq(req)) {
            pending = null;
            callback.socialError(activity.getString(R.string.social_share_error));
        }
    }

    /** Hands WeChat's reply in the intent to the callback of the share in progress. */
    void handleWXIntent(final Context context, Intent intent) {
        WXAPIFactory.createWXAPI(context, wxAppId).handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                SocialShareCallback callback = pending;
                pending = null;
                if (callback == null) {
                    return;
                }
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    callback.shareSuccess(pendingType);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    callback.socialError(context.getString(R.string.social_cancel));
                } else {
                    callback.socialError(context.getString(R.string.social_share_error));
                }
            }
        });
    }

    public static class Builder {
        private String wxAppId;

        /**
         * This stub drops the QQ app id, the WeChat app secret and the Weibo settings, unlike
         * SocialHelper, which keeps them for its QQ and Weibo logins and shares.
         */
        public Builder setQqAppId(String qqAppId) {
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxAppSecret(String wxAppSecret) {
            return this;
        }

        public Builder setWbAppId(String wbAppId) {
            return this;
        }

        public Builder setWbRedirectUrl(String wbRedirectUrl) {
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper(this);
        }
    }
}
