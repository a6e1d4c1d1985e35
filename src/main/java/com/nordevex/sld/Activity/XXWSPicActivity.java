/*
 * Lets the user pick or photograph up to three pictures, shows them in three image boxes, and
 * returns them as one comma-joined string of Base64 JPEGs stored through SPUtils under
 * "base64pic". When the "zszp" extra equals "shi", it instead loads the comma-separated server
 * paths from the "pic" extra into the boxes, read-only. Tapping a box or the add button stores a
 * target slot in `who` and opens an ActionSheet. The chosen button requests permissions through
 * PermissionGen, whose success callbacks start the camera or gallery via LQRPhotoSelectUtils.
 * Results arrive through onActivityResult at the photo listener, which fills urilist, piclist and
 * stringpic slot by slot in display order.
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

public class XXWSPicActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {

    private EditText et_conter;
    private ImageView iv_pic1;
    private ImageView iv_pic2;
    private ImageView iv_pic3;
    private ImageView iv_add;
    private TextView tv_next;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Picked image Uris in box order; entries are only appended while fewer than three, so this
     * never holds more than three.
     */
    private List urilist;
    private List piclist;
    /**
     * Base64 text of each compressed picture, kept at the same index as its box; tv_next joins it
     * into the result.
     */
    private List stringpic;
    private String userid;
    private String pic;
    /**
     * Slot selector read by both photo callbacks: "1", "2" or "3" replaces that box's picture, and
     * any other value (onClick uses "4") appends a new one.
     */
    private String who ="";
    private Bitmap bitmap;
    private String encodeToString1;
    private String encodeToString2;
    private String encodeToString3;
    private String zszp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xxwspic);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // The caller must supply "zszp", because it is compared with equals below; "pic" is read
        // only in the "shi" branch.
        zszp = getIntent().getStringExtra("zszp");
        pic = getIntent().getStringExtra("pic");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
        iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
        iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
        iv_add = (ImageView) findViewById(R.id.iv_add);

        iv_add.setOnClickListener(this);
        iv_pic1.setOnClickListener(this);
        iv_pic2.setOnClickListener(this);
        iv_pic3.setOnClickListener(this);

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        if (zszp.equals("shi")){
            tv_title.setText("查看资质");
            iv_add.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            String[] split = pic.split(",");

            for (int i=0;i<split.length;i++){
                // Each path is prefixed with UrlAddress.HTTPIP and goes to the box at the same
                // position, so "a.jpg,b.jpg" fills iv_pic1 and iv_pic2 and leaves iv_pic3
                // untouched; sldlogo is shown if a load fails.
                Glide.with(this).load(UrlAddress.HTTPIP + split[i]).error(R.mipmap.sldlogo).into(new ImageView[]{iv_pic1, iv_pic2, iv_pic3}[i]);
            }


            Log.i(TAG, "initView: "+UrlAddress.HTTPIP + pic);
            // Disabled boxes no longer fire onClick, so nothing can be replaced while viewing.
            iv_pic1.setEnabled(false);
            iv_pic2.setEnabled(false);
            iv_pic3.setEnabled(false);
        }else {
            tv_title.setText("上传资质");
        }


        urilist = new ArrayList();
        piclist = new ArrayList();
        stringpic = new ArrayList<>();


        // Both callbacks branch on `who`, so onClick must set it before the picker starts.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(XXWSPicActivity.this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                //compress the picture to decrease the size.
                // Convert the picture to binary
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The picture is re-encoded as JPEG at quality 40 before Base64, so the stored
                // text is that smaller image, not the original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
                // Replacing slot N writes index N-1 of piclist and stringpic in place, leaving the
                // list sizes unchanged.
                if (who.equals("1")) {
                    piclist.set(0, outputFile.getAbsoluteFile());
                    encodeToString1 = Base64.encodeToString(buffer, Base64.DEFAULT);
                    stringpic.set(0, encodeToString1);
                } else if (who.equals("2")) {
                    piclist.set(1, outputFile.getAbsoluteFile());
                    encodeToString2 = Base64.encodeToString(buffer, Base64.DEFAULT);
                    stringpic.set(1, encodeToString2);
                } else if (who.equals("3")) {
                    piclist.set(2, outputFile.getAbsoluteFile());
                    encodeToString3 = Base64.encodeToString(buffer, Base64.DEFAULT);
                    stringpic.set(2, encodeToString3);
                } else {
                    // When appending, piclist grows first and its new size picks the slot. For a
                    // second picture, the size becomes 2, index 1 is set to the same file, and the
                    // Base64 text is appended to stringpic. Past three entries, nothing is added
                    // to stringpic.
                    piclist.add(outputFile.getAbsoluteFile());
                    if (piclist.size() == 1) {
                        piclist.set(0, outputFile.getAbsoluteFile());
                        encodeToString1 = Base64.encodeToString(buffer, Base64.DEFAULT);
                        stringpic.add(encodeToString1);
                    } else if (piclist.size() == 2) {
                        piclist.set(1, outputFile.getAbsoluteFile());
                        encodeToString2 = Base64.encodeToString(buffer, Base64.DEFAULT);
                        stringpic.add(encodeToString2);
                    } else if (piclist.size() == 3) {
                        piclist.set(2, outputFile.getAbsoluteFile());
                        encodeToString3 = Base64.encodeToString(buffer, Base64.DEFAULT);
                        stringpic.add(encodeToString3);
                    }
                }


            }

            @Override
            public void onFinished(File outputFile, Uri OutputUri) {
                if (who.equals("1")) {
                    urilist.set(0, OutputUri);
                    Glide.with(XXWSPicActivity.this).load(urilist.get(0)).into(iv_pic1);

                } else if (who.equals("2")) {
                    urilist.set(1, OutputUri);
                    Glide.with(XXWSPicActivity.this).load(urilist.get(1)).into(iv_pic2);
                } else if (who.equals("3")) {
                    urilist.set(2, OutputUri);
                    Glide.with(XXWSPicActivity.this).load(urilist.get(2)).into(iv_pic3);
                } else {
                    // The cap keeps urilist at three entries, matching the three boxes.
                    if (urilist.size() < 3) {
                        urilist.add(OutputUri);
                    }
                }

                // Only the box matching the current count is revealed and reloaded. For example, a
                // count of 2 shows iv_pic2 with urilist[1]. With three pictures, a replacement in
                // slot 1 also reloads iv_pic3 from urilist[2].
                if (urilist.size() == 1) {

                    iv_pic1.setVisibility(View.VISIBLE);
                    Glide.with(XXWSPicActivity.this).load(urilist.get(0)).into(iv_pic1);
                }
                if (urilist.size() == 2) {
                    iv_pic2.setVisibility(View.VISIBLE);
                    Glide.with(XXWSPicActivity.this).load(urilist.get(1)).into(iv_pic2);
                }
                if (urilist.size() == 3) {
                    iv_pic3.setVisibility(View.VISIBLE);
                    Glide.with(XXWSPicActivity.this).load(urilist.get(2)).into(iv_pic3);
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
            // A box that holds no picture yet appends, as the add button does.
            case R.id.iv_pic1:
                who = urilist.size() > 0 ? "1" : "4";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_pic2:
                who = urilist.size() > 1 ? "2" : "4";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_pic3:
                who = urilist.size() > 2 ? "3" : "4";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_add:
                // With all three boxes used, the add button does nothing.
                if (urilist.size() == 3) {
                    return;
                } else {
                    who = "4";
                    ActionSheet.showSheet(this, this, null);
                }
                break;
            case R.id.tv_next:
                // The joined "5,8,9" built here is only written to the log; it is not part of the
                // result.
                List<String> zslist = new ArrayList<>();
                zslist.add("5");
                zslist.add("8");
                zslist.add("9");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < zslist.size(); i++) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    String s = zslist.get(i);
                    sb.append(s);
                }
                Log.i(TAG, "onClick: "+sb+"--------"+stringpic.size());
                // 遍历上面生成的 BASE64List 集合
                StringBuilder sb1 = new StringBuilder();
                // Commas can separate the pictures because Base64 output never contains a comma.
                // With no pictures picked, s1 is the empty string.
                for (int i = 0; i < stringpic.size(); i++) {
                    if (sb1.length() > 0) {
                        sb1.append(",");
                    }
                    String s1 = (String) stringpic.get(i);
                    sb1.append(s1);
                }
                String s1 = sb1.toString(); // 拼接后的字符串
                Log.i(TAG, "onClick: " + s1);
                tv_next.setText("确定");

                Intent intent = new Intent();
                // The pictures go back through SPUtils rather than the result Intent, so the
                // caller must read "base64pic" when it gets RESULT_OK.
                SPUtils.putValue(XXWSPicActivity.this, "base64pic", s1);
                setResult(RESULT_OK, intent);
                finish();
                break;


        }
    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            // ActionSheet button 100 opens the gallery and needs only storage access. Button 200
            // opens the camera and also asks for CAMERA. The request codes 10002 and 10001 route
            // the outcome to the annotated methods below.
            case 100:
                PermissionGen.needPermission(this, 10002, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                break;
            case 200:
                PermissionGen.with(XXWSPicActivity.this)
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
     * PermissionGen finds this method by its annotation and request code and calls it once the
     * camera permissions are granted.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    /**
     * Runs once storage access for the gallery (request 10002) is granted.
     */
    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * If any requested permission is refused, the camera and gallery paths show the same settings
     * dialog.
     */
    @PermissionFail(requestCode = 10001)
    private void showTip1() {

        showDialog();

    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();

    }

    /**
     * Without this forwarding, PermissionGen would never receive the grant results, so neither
     * takePhoto/selectPhoto nor the failure dialogs would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //这句必须加，否则不会走成功或者失败的回调
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shown when a permission is refused; the positive button opens this app's details settings page
     * in a new task.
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
                // A "package:" Uri with this app's package name sends the details settings screen
                // to this app.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The negative button only closes the dialog.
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
        // The camera or gallery result must be passed on here, or the photo listener's onFinish
        // and onFinished would never run.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
