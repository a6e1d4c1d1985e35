/*
 * Displays and edits the profile of the user whose id is stored in preferences under "userid".
 * initView reads that id, asks the server for the profile and fills the text fields, the round
 * avatar and up to three picture views from the reply. Tapping the avatar row opens an action
 * sheet. The chosen option requests permissions, then the photo utility takes or picks an image,
 * which is kept as a compressed Base64 string in base64tx and shown as the avatar. The save button
 * posts the id, the edited nickname and that string, and closes the screen when the reply's status
 * is 0.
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

public class PersionCenterActivity2 extends BaseActivity implements View.OnClickListener,ActionSheet.OnActionSheetSelected{
    private TextView tv_right;
    private LinearLayout ll_tx;
    private TextView tv_xm,tv_xb,tv_dw,tv_bm,tv_zc;
    private EditText tv_nc;
    private TextView tv_center;
    private ImageView iv_tx, iv_pic1, iv_pic2, iv_pic3;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private Bitmap bitmap;
    /**
     * Starts empty, so a save made without picking a new photo sends an empty userImage; it is
     * replaced each time the photo utility reports a finished image.
     */
    private String base64tx = "";
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_persion);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Concatenating with "" turns whatever the preference lookup returns into a String; with
        // no stored id the default "" is used and sent as the userId.
        userid = SPUtils.getValue(this, "userid", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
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

        //初始化头像选择工具类
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                //拍照或裁剪完成.

                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                //压缩图片
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 40 shrinks the upload before it is Base64-encoded;
                // Base64.DEFAULT also inserts line breaks into the encoded text, and those breaks
                // stay in the value sent on save.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
                //转换成base64
                base64tx = Base64.encodeToString(buffer, Base64.DEFAULT);

            }

            // Loads the image from its Uri into the avatar view with the circular transform,
            // showing the app logo while it loads, so the screen previews the photo before it is
            // saved.
            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                Glide.with(PersionCenterActivity2.this).load(outputUri)
                        .placeholder(R.mipmap.sldlogo)
                        .transform(new CircleTransform(PersionCenterActivity2.this))
                        .crossFade()
                        .into(iv_tx);

            }
        }, false);

    }


    private void getuserinfo(String userid) {
        //获取用户信息
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // json + "" turns the object into its JSON text, which is posted under the name "param".
        // The reply is parsed into the class returned by toType.
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", json + "", new BeanCallback<PersionCrnterBean>() {


            @Override
            public Class<PersionCrnterBean> toType(String string) {
                return PersionCrnterBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PersionCrnterBean response) {

                // Only the nickname goes into an EditText. The other profile values are shown
                // read-only and are not read back when saving.
                tv_nc.setText(response.getUser().getNickName());
                tv_xm.setText(response.getUser().getUserName());
                tv_xb.setText(response.getUser().getSex());
                tv_dw.setText(response.getUser().getCompany());
                tv_bm.setText(response.getUser().getDepartment());
                tv_zc.setText(response.getUser().getTitle());
                tv_center.setText(response.getUser().getField());
                String intelligence = response.getUser().getIntelligence();
                // The server returns the avatar as a path, so UrlAddress.HTTPIP is put in front of
                // it to form the address Glide loads.
                Glide.with(PersionCenterActivity2.this).load(UrlAddress.HTTPIP+response.getUser().getUserImage())
                        .placeholder(R.mipmap.sldlogo)
                        .transform(new CircleTransform(PersionCenterActivity2.this))
                        .crossFade()
                        .into(iv_tx);
                // intelligence holds image paths separated by commas, and each path is prefixed
                // with UrlAddress.HTTPIP in the same way as the avatar.
                String[] all = intelligence.split(",");
                // one picture view per entry, at most three
                ImageView[] pics = {iv_pic1, iv_pic2, iv_pic3};
                // For example, "a.jpg,b.jpg,c.jpg,d.jpg" gives four entries, and only the first
                // three are loaded. "a.jpg" gives one entry, so only iv_pic1 is loaded and the
                // other two views keep their layout content. A failed load shows the app logo.
                for (int i = 0; i < all.length && i < pics.length; i++) {

                    Glide.with(PersionCenterActivity2.this).load(UrlAddress.HTTPIP + all[i])
                            .error(R.mipmap.sldlogo)
                            .into(pics[i]);
                }




            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        // The avatar row opens the action sheet with this activity as its listener, so the sheet's
        // choice arrives in onClick(int). The right toolbar text acts as the save button.
        switch (v.getId()) {
            case R.id.ll_tx:
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.tv_right:
                postinfo(userid);
                break;
        }
    }

    /**
     * Builds the update request. It takes userId from preferences, nickName from the trimmed edit
     * field and userImage from base64tx. Every other key is sent as an empty string, and age as 0.
     */
    private void postinfo(String userid) {
        //修改用户信息
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("userName", "");
            json.put("sex", "");
            json.put("userPhone", "");
            json.put("company", "");
            json.put("title", "");
            json.put("userImage", base64tx);
            json.put("nickName", tv_nc.getText().toString().trim());
            json.put("businessArea", "");
            json.put("department", "");
            json.put("age", 0);
            json.put("intelligence", "");
            json.put("field", "");
            json.put("sicknessInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postUserInfo(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "WSonError: "+e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "wsonResponse: "+response.status);
                // A status of 0 is treated as success: a toast confirms the save and finish()
                // closes the screen. Any other status shows the server's errorMessage and leaves
                // the screen open so the user can retry.
                if (response.status == 0) {
                    Toast.makeText(PersionCenterActivity2.this, "资料保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PersionCenterActivity2.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(int whichButton) {
        // Sheet button 200 is the camera option and asks for storage and camera permissions under
        // code 10001. Button 100 is the gallery option and asks for storage only under code 10002.
        // Any other value does nothing.
        switch (whichButton) {
            case 200:
                //拍照
                PermissionGen.with(this)
                        .addRequestCode(10001)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                break;

            case 100:
                //相册

                PermissionGen.needPermission(this, 10002, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
                );
                break;

        }
    }

    /**
     * PermissionGen calls this when every permission requested under 10001 is granted, so the
     * camera is opened only after the user allows it.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    /**
     * Reached through request code 10002, so the gallery is opened only after both storage
     * permissions are granted.
     */
    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * Both failure handlers show the same settings dialog, whichever option was refused.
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
        // The system result has to be passed to PermissionGen here. It matches the request code to
        // the annotated success or failure methods above, and without this call neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Explains that camera and storage access are needed. The positive button jumps to the system
     * settings page where the user can grant them; the negative button only closes the dialog.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-示例应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI points the app-details settings screen at this app rather
                // than a generic list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task, outside this
                // activity's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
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
        // The photo utility receives every activity result here. This is how camera, gallery and
        // crop results reach the listener created in initView.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);

    }

}
