/*
 * Shows or collects two certificate photos, in two modes chosen by the zszp extra. In view mode
 * ("shi") it loads the remote pictures named in the pic extra into two disabled slots. Otherwise,
 * tapping a slot records it in who and opens an action sheet. The chosen button asks for
 * permissions through PermissionGen, and once they are granted LQRPhotoSelectUtils takes or picks
 * a photo. That photo is compressed, Base64-encoded into the slot's string and then shown. Next
 * joins the encoded strings, saves them in SPUtils under "base64pic", returns RESULT_OK and
 * finishes.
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.LQRPhotoSelectUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 上传证件照片
 */
public class XXWSPicActivity1 extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {
    private TextView tv_name1,tv_name2;
    private ImageView iv_pic1,iv_pic2,iv_pic3,iv_pic4,iv_add;
    private TextView tv_next;
    private String userid;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private List urilist,piclist,stringpic;
    private EditText et_conter;
    /**
     * Holds "1" or "2" for the slot being filled; while it is empty the photo callbacks match
     * neither branch and store nothing.
     */
    private String who="";
    /**
     * Each holds Base64 JPEG text for its slot and stays null until a photo for that slot arrives.
     */
    private String encodeToString1;
    private String encodeToString2;
    private String encodeToString3;
    /**
     * Read from the intent; "shi" selects view mode, anything else selects upload mode.
     */
    private String zszp;
    /**
     * pic holds comma-separated paths relative to UrlAddress.HTTPIP; js equal to "gr" selects the
     * first label and image set, any other value the second.
     */
    private String pic,js;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist if the base class
        // looks them up while it creates the activity.
        setContentView(R.layout.activity_xxwspic1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The caller must supply the zszp and js extras, because equals is called on both directly
        // and a missing extra would throw.
        zszp=getIntent().getStringExtra("zszp");
        pic=getIntent().getStringExtra("pic");
        js=getIntent().getStringExtra("js");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name1=(TextView)findViewById(R.id.tv_name1);
        tv_name2=(TextView)findViewById(R.id.tv_name2);
        iv_pic1=(ImageView)findViewById(R.id.iv_pic1);
        iv_pic2=(ImageView)findViewById(R.id.iv_pic2);
        iv_pic3=(ImageView)findViewById(R.id.iv_pic3);
        iv_pic4=(ImageView)findViewById(R.id.iv_pic4);

        iv_pic1.setOnClickListener(this);
        iv_pic2.setOnClickListener(this);
        tv_next=(TextView)findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        if (zszp.equals("shi")){
            tv_title.setText("查看资质");
            tv_next.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(pic)){
                // pic holds comma-separated paths: the first goes to slot 1, the next to slot 2.
                String[] split = pic.split(",");
                for (int i=0;i<split.length;i++){
                    // For pic "a.jpg,b.jpg", HTTPIP+"a.jpg" goes to iv_pic1 and HTTPIP+"b.jpg" to
                    // iv_pic2; any entry past index 0 also maps to iv_pic2, and a failed load
                    // shows sldlogo.
                    Glide.with(this).load(UrlAddress.HTTPIP+split[i]).error(R.mipmap.sldlogo).into(i == 0 ? iv_pic1 : iv_pic2);
                }
                Log.i(TAG, "initView: "+UrlAddress.HTTPIP+pic);
                // Disabling the slots keeps taps from opening the photo action sheet while only
                // viewing.
                iv_pic1.setEnabled(false);
                iv_pic2.setEnabled(false);
                iv_pic3.setVisibility(View.GONE);
                iv_pic4.setVisibility(View.GONE);
                if (js.equals("gr")){
                    tv_name1.setText("身份证正面照片");
                    tv_name2.setText("身份证反面照片");
                    iv_pic1.setImageResource(R.mipmap.sfzzm);
                    iv_pic2.setImageResource(R.mipmap.sfzfm);
                }else {
                    tv_name1.setText("营业执照照片");
                    tv_name2.setText("医疗器械许可证照片");
                    iv_pic1.setImageResource(R.mipmap.yyzz);
                    iv_pic2.setImageResource(R.mipmap.ylzz);
                }
            }else {
                // With no pic the slots are still locked, and the labels and placeholder images
                // keep their layout values.
                iv_pic1.setEnabled(false);
                iv_pic2.setEnabled(false);
            }

        }else {
            if (js.equals("gr")){
                tv_title.setText("上传身份证照片");
                tv_name1.setText("上传身份证正面照片");
                tv_name2.setText("上传身份证反面照片");
                iv_pic1.setImageResource(R.mipmap.sfzzm);
                iv_pic2.setImageResource(R.mipmap.sfzfm);
            }else {
                tv_title.setText("上传资质照片");
                tv_name1.setText("上传营业执照照片");
                tv_name2.setText("上传医疗器械许可证照片");
                iv_pic1.setImageResource(R.mipmap.yyzz);
                iv_pic2.setImageResource(R.mipmap.ylzz);
            }
        }



        urilist=new ArrayList();
        piclist=new ArrayList();
        stringpic=new ArrayList();
        // onFinish stores the encoded bytes and onFinished displays the picture; both use who to
        // pick the slot.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // decodeFile returns null for a file it cannot decode, which would make the
                // compress call throw. Quality 40 keeps the Base64 text small.
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
                // who is set in onClick before the sheet opens, and it decides which slot gets
                // this result; picking a slot again replaces its picture.
                if (who.equals("1")){

                    // Base64 output never contains a comma, so the comma join on Next can be split
                    // back apart, even though DEFAULT also inserts line breaks.
                    encodeToString1 = Base64.encodeToString(buffer, Base64.DEFAULT);

                }else if (who.equals("2")){

                    encodeToString2 = Base64.encodeToString(buffer, Base64.DEFAULT);
                }

            }

            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                if (who.equals("1")){
                    // The slot shows the picture from outputUri, not the compressed copy that is
                    // kept for upload.
                    Glide.with(XXWSPicActivity1.this).load(outputUri).into(iv_pic1);
                }else if (who.equals("2")){
                    Glide.with(XXWSPicActivity1.this).load(outputUri).into(iv_pic2);
                }

            }
        }, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic1:
                who="1";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_pic2:
                who="2";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.tv_next:
                // This list only feeds the log line: the loop joins it into "5,8,9".
                List list=new ArrayList();
                list.add("5");
                list.add("8");
                list.add("9");

                StringBuilder result = new StringBuilder();
                for (int i = 0; i <list.size(); i++) {
                    if (result.length() > 0) {
                        result.append(",");//使用StringBulider拆分记录逗号间隔;
                    }

                    result.append(list.get(i));
                }
                stringpic = new ArrayList();
                // Slot 1 comes before slot 2 and nulls are skipped. If only slot 2 has a photo,
                // the list holds one string, and its position no longer tells which slot it came
                // from.
                for (String s : new String[]{encodeToString1, encodeToString2}) if (s != null) stringpic.add(s);
                Log.i(TAG, "onClick: "+result+"--------"+stringpic.size());
                StringBuilder result1 = new StringBuilder();
                // Two encodings A and B give "A,B"; one gives just that string; none gives "".
                for (int i = 0; i<= stringpic.size()-1; i++) {
                    if (result1.length() > 0) {
                        result1.append(",");//使用StringBulider拆分记录逗号间隔;
                    }

                    result1.append(stringpic.get(i));
                }

                String zz=result1.toString();
                Log.i(TAG, "onClicksssssssssss: "+zz);
               tv_next.setText("确定");
                Intent intent=new Intent();
                // The result is handed over through SPUtils, not the intent, which is returned
                // empty. Next also works with no photos and then stores "".
                SPUtils.putValue(this,"base64pic",zz);
                this.setResult(RESULT_OK,intent);
               finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int whichButton) {
        // 100 (album) and 200 (camera) are handled; any other button, such as cancel, does
        // nothing.
        switch (whichButton) {
            // 从相册选择
            case 100:
                // Request code 10002 is routed to selectPhoto on success or showTip2 on failure by
                // the annotations below.
                PermissionGen.needPermission(this, 10002, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });


                break;
            // 拍照
            case 200:
                // The camera path also needs CAMERA, and its code 10001 is routed to takePhoto or
                // showTip1.
                PermissionGen.with(this)
                        .addRequestCode(10001)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .request();

                break;

        }
    }

    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        // Runs only after PermissionGen reports that every permission for code 10001 was granted.
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    @PermissionFail(requestCode = 10001)
    private void showTip1() {

        // Both failure handlers show the same settings prompt.
        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {

        showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, PermissionGen never receives the grant results, and none of the
        // annotated methods would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The positive button opens this app's details page in system settings, where the user can
     * grant camera and storage by hand. The negative button only closes the dialog.
     */
    public void showDialog() {
        /*@setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         * setXXX方法返回Dialog对象，因此可以链式设置属性
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(XXWSPicActivity1.this);
        normalDialog.setIcon(android.R.drawable.ic_dialog_alert);
        normalDialog.setTitle("权限申请");
        normalDialog.setMessage("在设置-应用-三禄德-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        normalDialog.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // NEW_TASK starts the settings screen in its own task instead of on this
                        // activity's stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery results come back here. The utility must receive them to call
        // onFinish and onFinished.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
