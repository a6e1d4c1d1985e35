/*
 * Shows a registration QR code for one of three roles and lets the user save and share a
 * screenshot of the screen. onCreate picks the role, caption and background from the "id" extra,
 * then encodes a URL built from the stored promoCode and that roleId into a 500×500 QR bitmap
 * carrying the app logo. The share button requests storage and camera permissions through
 * PermissionGen. The grant comes back through onRequestPermissionsResult to permissionSuccess,
 * which captures the window, writes it as a JPEG and opens the bottom share dialog.
 */
package com.nordevex.sld.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.Utils.showBottomShare;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import net.brivoza.socialhelper.SocialHelper;

/**
 * 二维码----
 */
public class ShareActivity extends AppCompatActivity {

    private ImageView iv_back, iv_ewm, iv_bg, iv_share;
    private String id;
    private TextView tv_name;
    private int roleId;
    private String ewmcode;
    private SocialHelper socialHelper;
    /**
     * Folder under external storage where the screenshot is written; saveImageToGallery creates it
     * on demand.
     */
    public String shareuri = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "share" + "/" + "pic";
    private static final String TAG = "";
    private String userrole;
    private Bitmap saveBitmap;
    /**
     * Request code that ties the permission request to the annotated success and failure handlers.
     */
    public static final int int_permiss = 10069;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ewmcode = SPUtils.getValue(this, "promoCode", "") + "";
        Log.e(TAG, "weqonCreate: " + ewmcode);
        id = getIntent().getStringExtra("id");
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        tv_name = findViewById(R.id.tv_name);
        iv_back = findViewById(R.id.iv_back);
        iv_ewm = findViewById(R.id.iv_ewm);
        iv_bg = findViewById(R.id.iv_bg);
        iv_share = findViewById(R.id.iv_share);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(ShareActivity.this)
                        .addRequestCode(int_permiss)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
            }
        });
        // The "id" extra must be present. "3", "4" and "5" select the roleId, caption and
        // background; any other value leaves roleId at 0 and the background as laid out, so the QR
        // URL then carries roleId=0.
        if (id.equals("3")) {
            roleId = 3;
            tv_name.setText("扫一扫 注册合伙人");
            iv_bg.setImageResource(R.mipmap.sharebg3);
        } else if (id.equals("4")) {
            roleId = 4;
            tv_name.setText("扫一扫 注册顾问");
            iv_bg.setImageResource(R.mipmap.sharebg1);
        } else if (id.equals("5")) {
            roleId = 5;
            tv_name.setText("扫一扫 注册用户");
            iv_bg.setImageResource(R.mipmap.sharebg2);
        }
        // With promoCode "abc" and id "4", this gives HTTPIP +
        // "/app/register/getCodeInfo?code=abc&roleId=4".
        String ewmcodes = UrlAddress.HTTPIP + "/app/register/getCodeInfo?code=" + ewmcode + "&roleId=" + roleId;
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.sldlogo);
        //  logo 为要在二维码中间添加的图片
        Bitmap bitmap = CodeCreator.createQRCode(ewmcodes, 500, 500, logo);
        iv_ewm.setImageBitmap(bitmap);


    }

    /*
     * 保存图片到相册
     * */
    public boolean saveImageToGallery(Context context, Bitmap bmp, String filename) {
        // 首先保存图片
        File appDir = new File(shareuri);
        // mkdirs also creates missing parent folders; if the folder still cannot be made, opening
        // the stream throws FileNotFoundException, an IOException, and the method returns false.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, filename);
        try {
            // FileOutputStream truncates an existing file, so saving under the same name replaces
            // the earlier image; the result returned is whether JPEG compression at quality 80
            // succeeded.
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            //通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "saveImageToGallery: " + e.getMessage());
            return false;
        }
    }

    // Activity 中 重写回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which invokes whichever method is annotated with the
        // matching request code; without this override neither handler below would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 添加回调注解
    @PermissionSuccess(requestCode = int_permiss)
    public void permissionSuccess() {
        Toast.makeText(this, "权限允许,可正常使用", Toast.LENGTH_LONG).show();
        // Enabling the drawing cache on the decor view captures the whole window, QR code and
        // background included, and createBitmap turns that cache into the bitmap that is saved.
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
        // The name begins with File.separator, but new File(appDir, filename) still places it
        // inside shareuri as share_share_pic.jpg; the name is fixed, so each share overwrites the
        // last screenshot.
        String filename = File.separator + "share" + "_" + "share_pic" + ".jpg";
        saveImageToGallery(this, bitmap, filename);//保存图片
        //弹出分享dialog
        showBottomShare bottomDialog = new showBottomShare();
        bottomDialog.BottomDialog(this);
    }

    @PermissionFail(requestCode = int_permiss)
    public void permissionFailure() {
        // On denial nothing is captured or saved; only this toast is shown.
        Toast.makeText(this, "权限拒绝,无法正常使用", Toast.LENGTH_LONG).show();
    }


}
