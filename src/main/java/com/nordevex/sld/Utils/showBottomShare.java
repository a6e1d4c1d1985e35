/*
 * Shows a share dialog anchored to the bottom of the screen. The tv_hy and tv_pyq entries share
 * one fixed image file path through the SocialHelper held by SocialUtil.INSTANCE, and report the
 * outcome by toast. The two entries differ only in the boolean given to
 * WXShareEntity.createImageInfo, false for tv_hy and true for tv_pyq. The tv_qq and tv_qqkj
 * entries and cancel only close the dialog. The Context must be an Activity, since both share
 * handlers cast it.
 */
package com.nordevex.sld.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordevex.sld.R;
import com.nordevex.sld.wxapi.SocialUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.brivoza.socialhelper.SocialHelper;
import net.brivoza.socialhelper.callback.SocialShareCallback;
import net.brivoza.socialhelper.entities.ShareEntity;
import net.brivoza.socialhelper.entities.WXShareEntity;

public class showBottomShare {
    private View view;
    private Context mycontext;
    private ShareEntity shareEntity;
    private SocialHelper socialHelper;

    private IWXAPI msgApi;

    public void BottomDialog(Context mcontext){
        msgApi = WXAPIFactory.createWXAPI(mcontext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        mycontext = mcontext;

        final Dialog dialog = new Dialog(mcontext, R.style.DialogTheme);
        view = View.inflate(mcontext, R.layout.bottom_share_dialog, null);

        dialog.setContentView(view);

        // Reads the helper from SocialUtil.INSTANCE on each call, so every dialog uses whatever
        // helper that singleton holds at that moment.
        socialHelper = SocialUtil.INSTANCE.socialHelper;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        dialog.findViewById(R.id.tv_hy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享图片到微信

                shareEntity = WXShareEntity.createImageInfo(false, "/storage/emulated/0/share/pic/share_share_pic.jpg");
                // The dialog is dismissed as soon as shareWX returns, not inside the callback, so
                // the success or error toast can appear after the dialog has closed.
                socialHelper.shareWX((Activity) mcontext, shareEntity, new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int type) {
                        Toast.makeText(mcontext, "分享成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void socialError(String msg) {
                        Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();

                    }
                });

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享图片到微信

                shareEntity = WXShareEntity.createImageInfo(true, "/storage/emulated/0/share/pic/share_share_pic.jpg");
                // Identical to the handler above except that createImageInfo receives true; both
                // point at the same image path.
                socialHelper.shareWX((Activity) mcontext, shareEntity, new SocialShareCallback() {
                    @Override
                    public void shareSuccess(int type) {
                        Toast.makeText(mcontext, "分享成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void socialError(String msg) {
                        Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();

                    }
                });
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This entry, tv_qqkj below and cancel only close the dialog and start no share.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_qqkj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }
}
