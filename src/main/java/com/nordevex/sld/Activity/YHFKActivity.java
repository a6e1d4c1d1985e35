/*
 * Collects a feedback text and up to three pictures, then posts them to the server. Tapping the
 * add button or a shown picture records in who which slot is meant and opens an action sheet. The
 * camera or gallery choice asks for permissions through PermissionGen, whose success handlers
 * start LQRPhotoSelectUtils, and onActivityResult hands the result back to it. Its listener stores
 * each picture twice, as compressed Base64 text in piclist and as a Uri in urilist, at the same
 * index, so slot n of both lists matches iv_picN. On submit, postinfo joins piclist with commas
 * into a JSON body and sends it.
 */
package com.nordevex.sld.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YHFKActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {
    private EditText et_conter;
    private TextView tv_next;
    private ImageView iv_pic1, iv_pic2, iv_pic3, iv_add;
    private String encodeToString1;
    private String encodeToString2;
    private String encodeToString3;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Slot picked by the last tap: "1" to "3" for an existing picture, "4" from the add button.
     * Every path that opens the action sheet sets it first, so the photo listener always sees the
     * slot of the current pick.
     */
    private String who = "";
    private Bitmap bitmap;
    /**
     * piclist holds Base64 JPEG text for the upload and urilist the matching Uris for display; the
     * size of urilist decides which thumbnail is revealed and caps the count at three.
     */
    private List piclist, urilist;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookups it triggers find
        // this screen's views.
        setContentView(R.layout.activity_yhfk);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        // Appending "" turns whatever the preference store returns into a String for the JSON
        // body.
        userid = SPUtils.getValue(this, "userid", "") + "";
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("用户反馈");
        et_conter = findViewById(R.id.et_conter);
        tv_next = findViewById(R.id.tv_next);
        iv_pic1 = findViewById(R.id.iv_pic1);
        iv_pic2 = findViewById(R.id.iv_pic2);
        iv_pic3 = findViewById(R.id.iv_pic3);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        iv_pic1.setOnClickListener(this);
        iv_pic2.setOnClickListener(this);
        iv_pic3.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        urilist = new ArrayList<Uri>();
        piclist = new ArrayList();
        // who "1".."3" replaces an existing picture, any other value appends a new one
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // The picked file is re-encoded as JPEG at quality 40 of 100 to shrink the upload
                // before Base64. Base64.DEFAULT wraps its output with line breaks, but its
                // alphabet has no comma, so the commas added in postinfo still separate pictures
                // unambiguously.
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
                // set(0..2) requires piclist to already hold that many entries, which only earlier
                // appends provide. A replaced slot gets the new picture's Base64 text.
                if (who.equals("1")) {
                    piclist.set(0, Base64.encodeToString(buffer, Base64.DEFAULT));
                } else if (who.equals("2")) {
                    piclist.set(1, Base64.encodeToString(buffer, Base64.DEFAULT));
                } else if (who.equals("3")) {
                    piclist.set(2, Base64.encodeToString(buffer, Base64.DEFAULT));
                } else
                    piclist.add(Base64.encodeToString(buffer, Base64.DEFAULT));
            }

            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                if (who.equals("1")) {
                    urilist.set(0, outputUri);
                    Glide.with(YHFKActivity.this).load(urilist.get(0)).into(iv_pic1);
                } else if (who.equals("2")) {
                    urilist.set(1, outputUri);
                    Glide.with(YHFKActivity.this).load(urilist.get(1)).into(iv_pic2);
                } else if (who.equals("3")) {
                    urilist.set(2, outputUri);
                    Glide.with(YHFKActivity.this).load(urilist.get(2)).into(iv_pic3);
                } else {
                    // The add button already refuses a fourth pick, and this size check also keeps
                    // urilist at three entries at most.
                    if (urilist.size() < 3)
                        urilist.add(outputUri);
                }
                // After an append, the new size picks the slot to reveal: a second picture makes
                // the size 2 and shows iv_pic2. These checks also run after a replacement, which
                // simply reloads the last shown slot.
                if (urilist.size() == 1) {
                    iv_pic1.setVisibility(View.VISIBLE);
                    Glide.with(YHFKActivity.this).load(urilist.get(0)).into(iv_pic1);
                }
                if (urilist.size() == 2) {
                    iv_pic2.setVisibility(View.VISIBLE);
                    Glide.with(YHFKActivity.this).load(urilist.get(1)).into(iv_pic2);
                }
                if (urilist.size() == 3) {
                    iv_pic3.setVisibility(View.VISIBLE);
                    Glide.with(YHFKActivity.this).load(urilist.get(2)).into(iv_pic3);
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
                who = "1";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_pic2:
                who = "2";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_pic3:
                who = "3";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.iv_add:
                // With all three slots filled the add button does nothing; a picture can still be
                // swapped by tapping it.
                if (urilist.size() == 3) {
                    return;
                }
                who = "4";
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.tv_next:
                // Text that is empty after trimming blocks the submit with a toast. Pictures are
                // optional.
                if (TextUtils.isEmpty(et_conter.getText().toString().trim())) {
                    Toast.makeText(this, "请填写建议或者意见之后，在进行提交", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    postinfo();
                }
                break;
        }
    }
    private void postinfo() {
        // Any non-empty extra encoded strings are appended after the picked pictures, so they
        // travel in the same comma-separated pic field.
        if (!TextUtils.isEmpty(encodeToString1) && !encodeToString1.equals("")) {
            piclist.add(encodeToString1);
        }
        if (!TextUtils.isEmpty(encodeToString2) && !encodeToString2.equals("")) {
            piclist.add(encodeToString2);
        }
        if (!TextUtils.isEmpty(encodeToString3) && !encodeToString3.equals("")) {
            piclist.add(encodeToString3);
        }
        // Joins with commas only between entries: ["A","B","C"] becomes "A,B,C", and with no
        // pictures pic is sent as "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < piclist.size(); i++) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(piclist.get(i));
        }
        JSONObject jsonObject = new JSONObject();
        // A JSON failure is only printed; the request is still sent with whichever fields were
        // already put.
        try {
            jsonObject.put("userId", userid);
            jsonObject.put("content", et_conter.getText().toString().trim());
            jsonObject.put("pic", sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + jsonObject);
        // The JSON object's text is the request body, passed under the name "param"; toType names
        // SuccOrErrorBean as the type the reply is read into.
        HttpUtils.postJson(UrlAddress.postaddFeedBack(), "param", jsonObject + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Status 0 is success: a thank-you toast, then the screen closes. Any other status
                // shows the server's errorMessage and leaves the screen open with the text intact.
                if (response.status == 0) {
                    Toast.makeText(YHFKActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else
                    Toast.makeText(YHFKActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(int whichButton) {
        // Button code 100 is the gallery choice and asks only for storage under request 10002; 200
        // is the camera and also asks for CAMERA under 10001. These request codes bind each call
        // to the @PermissionSuccess and @PermissionFail methods below.
        switch (whichButton) {
            case 100:
                PermissionGen.needPermission(this, 10002, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                });
                break;
            case 200:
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
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * A refusal of either request, camera or gallery, shows the same settings dialog.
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
        // Forwards the system's answer so PermissionGen can call the annotated method that matches
        // the request code and the outcome; takePhoto, selectPhoto and the tip dialogs are reached
        // only through this.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shown when either permission request is refused. The positive button opens a system settings
     * screen for this package: its app details, where the camera and storage permissions are granted.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-三禄德-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.parse("package:" + getPackageName()));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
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
        // LQRPhotoSelectUtils receives the camera or gallery result here and, from it, calls the
        // listener set up in initView.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }
}
