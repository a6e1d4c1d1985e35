/*
 * Lets the user whose id is stored under userid view and edit a profile. initView requests that
 * user's details and fills the name, sex, company, department, title, field and nickname views,
 * plus the avatar and up to three qualification images. Tapping the avatar row opens an action
 * sheet; the choice requests permissions through PermissionGen, whose annotated callbacks either
 * start the camera or gallery via LQRPhotoSelectUtils or show a settings dialog on refusal. The
 * picked image is kept as Base64 in base64tx and previewed in iv_tx. Save posts it with the edited
 * nickname, and a zero status closes the screen.
 */
package com.nordevex.sld.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.PersionCrnterBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CircleTransform;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.LQRPhotoSelectUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersionCenterActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {

    private ImageView iv_tx;
    private LinearLayout ll_tx;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private TextView tv_right;
    private Bitmap bitmap;
    /**
     * Holds the Base64 JPEG of the last photo picked. It stays empty until onFinish runs, so
     * saving without choosing a photo sends an empty userImage.
     */
    private String base64tx = "";
    private ImageView iv_pic1;
    private ImageView iv_pic2;
    private ImageView iv_pic3;
    private TextView tv_xm;
    private TextView tv_xb;
    private TextView tv_dw;
    private TextView tv_bm;
    private TextView tv_zc;
    private EditText tv_nc;
    private TextView tv_center;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that lookups made during BaseActivity's setup
        // find the views.
        setContentView(R.layout.activity_persion);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // SPUtils.getValue's result is concatenated with an empty string to turn it into a String;
        // the default is the empty string.
        userid=SPUtils.getValue(this,"userid","")+"";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("个人中心");
        tv_right.setText("保存");
        // The right-hand toolbar text acts as the Save button, coloured with HomeColor.
        tv_right.setTextColor(getResources().getColor(R.color.HomeColor));
        tv_right.setOnClickListener(this);
        // The details request is sent before the views below are looked up. Its onResponse writes
        // to them, so the response must only be handled after initView has returned.
        getuserinfo(userid);
        tv_xm = (TextView) findViewById(R.id.tv_xm);
        tv_xb = (TextView) findViewById(R.id.tv_xb);
        tv_dw = (TextView) findViewById(R.id.tv_dw);
        tv_bm = (TextView) findViewById(R.id.tv_bm);
        tv_zc = (TextView) findViewById(R.id.tv_zc);
        tv_nc =(EditText) findViewById(R.id.tv_nc);
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_tx = (ImageView) findViewById(R.id.iv_tx);
        ll_tx = (LinearLayout) findViewById(R.id.ll_tx);
        ll_tx.setOnClickListener(this);
        iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
        iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
        iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this,
                new LQRPhotoSelectUtils.PhotoSelectListener() {
                    @Override
                    public void onFinish(File outputFile, Uri outputUri) {
                        // Runs once the camera or gallery has produced a file. The image is
                        // decoded, re-encoded as JPEG at quality 40 to shrink it, and the bytes
                        // are Base64-encoded; Base64.DEFAULT wraps the output with line breaks.
                        bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //压缩到输出流
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                        byte[] buffer = baos.toByteArray();
                        //Base64编码为字符串
                        base64tx = Base64.encodeToString(buffer, Base64.DEFAULT);

                    }

                    @Override
                    public void onFinished(File outputFile, Uri outputUri) {
                        // Only the preview is updated here: the image is loaded from the output
                        // Uri and cropped to a circle by CircleTransform.
                        Glide.with(PersionCenterActivity.this)
                                .load(outputUri)
                                .placeholder(R.mipmap.sldlogo)
                                .transform(new CircleTransform(PersionCenterActivity.this))
                                .crossFade()
                                .into(iv_tx);
                    }
                }, false);//true裁剪,false不裁剪

    }

    private void getuserinfo(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the userId as the param field, and toType has the reply mapped into
        // PersionCrnterBean.
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", "" + json, new BeanCallback<PersionCrnterBean>() {

            @Override
            public Class<PersionCrnterBean> toType(String string) {
                return PersionCrnterBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Failures are only logged, leaving the views at their layout defaults.
                Log.i(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PersionCrnterBean response) {
                tv_nc.setText(response.getUser().getNickName());
                tv_xm.setText(response.getUser().getUserName());
                tv_xb.setText(response.getUser().getSex());
                tv_dw.setText(response.getUser().getCompany());
                tv_bm.setText(response.getUser().getDepartment());
                tv_zc.setText(response.getUser().getTitle());
                tv_center.setText(response.getUser().getField());
                String intelligence=response.getUser().getIntelligence();
                // getUserImage is a path joined onto UrlAddress.HTTPIP, and the logo shows while
                // it loads.
                Glide.with(PersionCenterActivity.this).load(UrlAddress.HTTPIP + response.getUser().getUserImage())
                        .placeholder(R.mipmap.sldlogo)
                        .transform(new CircleTransform(PersionCenterActivity.this))
                        .crossFade()
                        .into(iv_tx);
                // intelligence is a comma-separated list of image paths, and only the first three
                // are shown. For a,b, the first pass loads a into iv_pic1 and b into iv_pic2 and
                // leaves iv_pic3 unchanged; the second pass repeats the same loads.
                String[] all=intelligence.split(",");
                for (int i = 0; i <all.length ; i++) {
                    Glide.with(PersionCenterActivity.this).load(UrlAddress.HTTPIP + all[0]).error(R.mipmap.sldlogo).into(iv_pic1);
                    if (all.length > 1) {
                        Glide.with(PersionCenterActivity.this).load(UrlAddress.HTTPIP + all[1]).error(R.mipmap.sldlogo).into(iv_pic2);
                    }
                    if (all.length > 2) {
                        Glide.with(PersionCenterActivity.this).load(UrlAddress.HTTPIP + all[2]).error(R.mipmap.sldlogo).into(iv_pic3);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tx:
                // Passing this as the listener routes the sheet's choice to onClick(int).
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.tv_right:
                postinfo(userid);
                break;
        }
    }

    /**
     * Builds the update body. Only userId, userImage and the trimmed nickname carry values; every
     * other text field is sent empty and age is sent as 0.
     */
    private void postinfo(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",userid);
            json.put("userName", "");
            json.put("sex","");
            json.put("userPhone","");
            json.put("company","");
            json.put("title","");
            json.put("userImage", base64tx);
            json.put("nickName", tv_nc.getText().toString().trim());
            json.put("businessArea","");
            json.put("department","");
            json.put("age",0);
            json.put("intelligence","");
            json.put("field","");
            json.put("sicknessInfo","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);

        HttpUtils.postJson(UrlAddress.postUserInfo(), "param", "" + json, new BeanCallback<SuccOrErrorBean>(){

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed save is only logged, and the screen stays open with the edits.
                Log.e(TAG, "WSonError: " + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "wsonResponse: "+response.status);
                // A status of 0 means the save succeeded, so a toast confirms it and the screen
                // closes. Any other status keeps the screen open and toasts the server's
                // errorMessage.
                if (response.status==0){
                    Toast.makeText(PersionCenterActivity.this, "资料保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(PersionCenterActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Receives the action-sheet choice. 100 picks from the gallery after asking for storage
     * permissions under request code 10002; 200 takes a photo after asking for storage and camera
     * under 10001. Other values are ignored.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            //选取照片
            case 100:
                PermissionGen.needPermission(this, 10002, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                });
                break;
            //拍照
            case 200:
                //需要相机、存储权限，可以分开请求，我这里一起请求了
                PermissionGen.with(this)
                        .addRequestCode(10001)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                break;

        }
    }

    /**
     * PermissionGen calls the method annotated with the matching request code: success on 10001
     * opens the camera, and success on 10002 opens the gallery.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * A refusal under either request code shows the same dialog, which points the user to the
     * app's permission settings.
     */
    @PermissionFail(requestCode = 10001)
    private void showTip1() {

        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {

        showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the system result to PermissionGen is what triggers the annotated success and
        // failure methods; without it, neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-三禄德-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                // Opens this app's details page in system settings, identified by a package: Uri
                // built from getPackageName.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                intent.setData(Uri.parse("package:" + getPackageName()));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });
        // Cancel does nothing beyond the dialog's default dismissal.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery screens report back here, and the result is passed on to
        // mLqrPhotoSelectUtils, which started those screens and handles their results.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

}
