/*
 * Shows and edits the signed-in user's profile: initView reads the stored userid, finds the views
 * and posts the id to the user-info endpoint, and the PersionCrnterBean reply fills the text
 * fields, the round avatar and up to three qualification images. Tapping ll_tx opens an action
 * sheet, and the chosen source asks for permissions through PermissionGen. Only when they are
 * granted does mLqrPhotoSelectUtils open the camera or gallery, and its results come back through
 * onActivityResult. The picked image waits in base64tx until the save button posts it together
 * with the nickname.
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

public class PersionCenterActivity3 extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected{

    private TextView tv_right;
    private TextView tv_xm,tv_center;
    private  TextView tv_xb;
    private EditText tv_nc;
    private  TextView tv_dw;
    private TextView tv_bm;
    private TextView tv_zc;
    private ImageView iv_tx;
    private LinearLayout ll_tx;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Stays empty until a photo is picked, so saving without choosing a new avatar sends an empty
     * userImage.
     */
    private String base64tx = "";
    private Bitmap bitmap;
    private ImageView iv_pic1,iv_pic2,iv_pic3;
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_persion);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Concatenating with "" makes userid a String whatever type SPUtils returns.
        userid=SPUtils.getValue(this,"userid","")+"";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        //显示标题
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("个人中心");
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.HomeColor));
        tv_right.setOnClickListener(this);
        getuserinfo(userid);
        tv_xm = (TextView) findViewById(R.id.tv_xm);
        tv_xb = (TextView) findViewById(R.id.tv_xb);
        tv_dw = (TextView) findViewById(R.id.tv_dw);
        tv_bm = (TextView) findViewById(R.id.tv_bm);
        tv_zc = (TextView) findViewById(R.id.tv_zc);
        tv_nc = (EditText) findViewById(R.id.tv_nc);
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_tx = (ImageView) findViewById(R.id.iv_tx);
        ll_tx = (LinearLayout) findViewById(R.id.ll_tx);
        ll_tx.setOnClickListener(this);
        iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
        iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
        iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);

        //照片工具类
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                //将选中的图片压缩后转为Base64，保存资料时上传
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 40 of 100 keeps the request body small; Base64.DEFAULT then adds about a
                // third to the size and inserts line breaks every 76 characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG,  40, baos);
                byte[] buffer = baos.toByteArray();
                base64tx =Base64.encodeToString(buffer, Base64.DEFAULT);

            }

            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                // Uses the same circular crop and placeholder as the server avatar in getuserinfo,
                // so the preview matches what is shown after a reload.
                Glide.with(PersionCenterActivity3.this).load(outputUri).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(PersionCenterActivity3.this)).crossFade().into(iv_tx);

            }
        }, false);

    }

    /**
     * Sends the id as the "param" field and maps the reply to PersionCrnterBean; a failure is only
     * logged, and the fields keep their layout defaults.
     */
    private void getuserinfo(String userid) {

        JSONObject json = new JSONObject();
        try {
           json.put("userId",userid);
        }catch (JSONException e){
            e.printStackTrace();       }
      // "" + json turns the object into its JSON text, for example {"userId":"42"}.
      HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", "" + json, new BeanCallback<PersionCrnterBean>() {

    @Override
    public Class<PersionCrnterBean> toType(String string) {
        return PersionCrnterBean.class;
    }                @Override
                public void onError(Call call, Exception e) {
                    Log.i(TAG, "onError: "+e.getMessage());
                }                @Override
                public void onResponse(PersionCrnterBean response) {
                    tv_nc.setText(response.getUser().getNickName());
                    tv_xm.setText(response.getUser().getUserName());
                    tv_xb.setText(response.getUser().getSex());
                    tv_dw.setText(response.getUser().getCompany());
                    tv_bm.setText(response.getUser().getDepartment());
                    tv_zc.setText(response.getUser().getTitle());
                    tv_center.setText(response.getUser().getField());
                    String intelligence=response.getUser().getIntelligence();
                    // The avatar path from the reply is appended to UrlAddress.HTTPIP to form the
                    // URL that Glide loads.
                    Glide.with(PersionCenterActivity3.this).load(UrlAddress.HTTPIP+response.getUser().getUserImage()).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(PersionCenterActivity3.this)).crossFade().into(iv_tx);
                    // An empty intelligence string splits into one empty element, so the first
                    // slot then loads the bare HTTPIP address and falls back to the error image.
                    String[] all=intelligence.split(",");
                    //每张资质图片显示到对应的位置，最多三张
                    ImageView[] pics={iv_pic1,iv_pic2,iv_pic3};
                    // The loop stops at the shorter array: with four paths only three are loaded,
                    // and with one path iv_pic2 and iv_pic3 are left untouched.
                    for (int i=0;i<all.length&&i<pics.length;i++){
                        Glide.with(PersionCenterActivity3.this).load(UrlAddress.HTTPIP+all[i]).error(R.mipmap.sldlogo).into(pics[i]);
                    }

                }



    });}

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        // Only the save button and the avatar row register this listener, so no other ids arrive
        // here.
        switch (v.getId()){
            case R.id.tv_right://提交信息
                postinfo(userid);
                break;

            case R.id.ll_tx://选择头像
                ActionSheet.showSheet(this, this, null);

                break;



        }

    }

    /**
     * Only userId, userImage and nickName carry values; every other field is sent as an empty
     * string, or as 0 for age. Because the nickname is trimmed, "  Tom " is sent as "Tom".
     */
    private void postinfo(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",userid);
            json.put("userName","");
            json.put("sex","");
            json.put("userPhone","");
            json.put("company","");
            json.put("title","");
            json.put("userImage",base64tx);
            json.put("nickName",tv_nc.getText().toString().trim());
            json.put("businessArea","");
            json.put("department","");
            json.put("age",0);
            json.put("intelligence","");
            json.put("field","");
            json.put("sicknessInfo","");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: "+json);
        HttpUtils.postJson(UrlAddress.postUserInfo(), "param", "" + json, new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }
            @Override
            public void onError(Call call, Exception e) {
                // A network failure is only logged, so the screen stays open with no message to
                // the user.
                Log.e(TAG, "WSonError: " + e.getMessage());
            }
            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "wsonResponse: " + response.status);
                // Status 0 counts as success: a toast is shown and the screen closes. Any other
                // status shows the server's errorMessage and keeps the screen open for another
                // try.
                if (response.status == 0) {
                    Toast.makeText(PersionCenterActivity3.this,"资料保存成功",Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PersionCenterActivity3.this,response.errorMessage,Toast.LENGTH_SHORT).show();

                }

            }

        });

    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {

            case 100://相册
                // The gallery needs only storage access, and request code 10002 sends the outcome
                // to selectPhoto or showTip2.
                PermissionGen.needPermission(PersionCenterActivity3.this, 10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

                break;

            case 200://拍摄
                // The camera also needs CAMERA, and request code 10001 sends the outcome to
                // takePhoto or showTip1.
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
     * PermissionGen finds this method by its annotation when request 10001 succeeds, so it has no
     * direct caller in this class.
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
     * Both refusal paths show the same dialog, which points the user to the app's permission
     * settings.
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

        // Without this forwarding the @PermissionSuccess and @PermissionFail methods would never
        // run, because the system delivers permission results to this activity callback.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-安和达-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, where its permissions are granted.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);			}
        });
        // Cancel only dismisses the dialog, and the photo action is dropped.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //参数都设置完成了，创建并显示出来
        AlertDialog dialog = builder.create();
        dialog.show();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery screens return here, and mLqrPhotoSelectUtils needs each result
        // to produce the file it passes to the listener set up in initView.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }
}
