/*
 * Edits a user profile through a form of labeled field views, a gender spinner, a round avatar
 * picked by camera or gallery, a department picked in another activity and a qualification image.
 * The "xx" intent extra sets the mode: "yws" loads current values from the server and opens the
 * qualification read-only, while any other value starts with an empty form and lets the user
 * upload one. The avatar path runs from a tap on iv_tx to an action sheet, then a PermissionGen
 * request, then the annotated success method that opens camera or gallery, and ends in the photo
 * helper callbacks that store a Base64 JPEG and show a preview. Results from other screens arrive
 * in onActivityResult, which passes every result to the photo helper first. Submitting checks
 * required fields, posts the form as JSON and, when status is 0, caches the names and finishes.
 */
package com.nordevex.sld.Activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XXWSActivity2 extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {
    private TextView tv_zz;
    /**
     * Mode string read from the "xx" extra; initView and onClick both branch on whether it equals
     * "yws".
     */
    private String zhuangtai;
    private ImageView iv_tx;
    private Bitmap bitmap;
    /**
     * Base64 text of the picked avatar, sent as "userImage"; it stays null until a photo is
     * picked, and JSONObject.put with a null value leaves the key out of the request.
     */
    private String base64tx;
    private EditText et_nc;
    private LinearLayout ll_gwzz;
    private EditText et_conter;
    private TextView tv_yxbm;
    private LinearLayout ll_bm;
    private TextView tv_next;
    private Basexxws basexxws1, basexxws2, basexxws3, basexxws4, basexxws5, basexxws6;
    private Spinner spinner;
    /**
     * Gender text taken from the spinner item at the selected index; it is set whenever the
     * spinner reports a selection, including one made by setSelection after the profile loads.
     */
    private String xb;
    private String userid;
    private Intent intent;
    /**
     * Qualification data read from SPUtils key "base64pic" once request 8096 returns RESULT_OK;
     * sent as "intelligence".
     */
    private String pic;
    /**
     * Qualification value from the server profile, passed as the "pic" extra when the
     * qualification is opened in "yws" mode.
     */
    private String gwzz;
    /**
     * Department code returned by BMListActivity under "code"; sent as "department" and checked
     * before submit outside "yws" mode.
     */
    private String bmcode;
    /**
     * Department display name returned under "value" and shown in tv_yxbm.
     */
    private String values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views already exist when any setup
        // in the base class runs during that call.
        setContentView(R.layout.activity_xxws2);
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so keyboard handling is set again after the activity returns to
        // the foreground.
        getImmerbar().keyboardEnable(true);
    }
    @Override
    protected void initView() {
        // Appending "" turns whatever SPUtils returns into a String; with no stored id the result
        // is the empty default.
        userid = SPUtils.getValue(this, "userid", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        title = (TextView) findViewById(R.id.tv_title);
        tv_zz = (TextView) findViewById(R.id.tv_zz);
        zhuangtai = getIntent().getStringExtra("xx");

        // In "yws" mode the form is filled from the server and the label reads "view
        // qualification"; otherwise it reads "upload qualification".
        if (zhuangtai.equals("yws")) {
            title.setText("个人中心");
            getuserinfo(userid);
            tv_zz.setText("查看资质");
        } else {
            title.setText("完善信息");
            tv_zz.setText("上传资质");
        }
        iv_tx = (ImageView) findViewById(R.id.iv_tx);
        et_nc = (EditText) findViewById(R.id.tv_nc);
        iv_tx.setOnClickListener(this);
        basexxws1 = (Basexxws) findViewById(R.id.view1);
        basexxws2 = (Basexxws) findViewById(R.id.view2);
        basexxws3 = (Basexxws) findViewById(R.id.view3);
        basexxws5 = (Basexxws) findViewById(R.id.view5);

        // Each field view exposes a label tv1 and an input et1; these labels are name, nickname,
        // company and position.
        basexxws1.tv1.setText("姓名");
        basexxws2.tv1.setText("昵称");
        basexxws3.tv1.setText("单位");
        basexxws3.et1.setHint("请输入单位全称");
        basexxws5.tv1.setText("职位");

        ll_gwzz = (LinearLayout) findViewById(R.id.ll_gwzz);
        et_conter = (EditText) findViewById(R.id.et_conter);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        ll_gwzz.setOnClickListener(this);
        tv_yxbm = (TextView) findViewById(R.id.tv_yxbm);
        ll_bm = (LinearLayout) findViewById(R.id.ll_bm);
        ll_bm.setOnClickListener(this);

        //spinner
        spinner = (Spinner) findViewById(R.id.spinner);
        // Item order matters: getuserinfo maps "男" to index 0 and every other value to index 1.
        final String[] spinnerItems = {"男", "女"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                xb = spinnerItems[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The helper owns the camera and gallery flow; its callbacks fill base64tx and the avatar
        // preview.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // The photo is decoded, compressed as JPEG at quality 40 and Base64-encoded;
                // DEFAULT adds a line break every 76 output characters, so a 30,000-byte JPEG
                // becomes 40,000 characters plus about 526 newlines.
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
// 压缩位图
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
// 转为Base64字符串
                base64tx = Base64.encodeToString(buffer, Base64.DEFAULT);

            }

            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                // Shows the chosen image from its URI as a circle, with the logo as a placeholder
                // while it loads.
                Glide.with(XXWSActivity2.this).load(outputUri).placeholder(R.mipmap.sldlogo)
                        .transform(new CircleTransform(XXWSActivity2.this)).crossFade().into(iv_tx);
            }
        }, false);

    }

    /**
     * Posts {"userId": id} as the form parameter "param" twice to the same URL: the first reply is
     * parsed into a bean that fills the form, and the second is only logged as raw text.
     */
    private void getuserinfo(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toType gives the class that the callback uses to parse the reply before onResponse gets
        // it.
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
                Log.i(TAG, "xxws3onResponse: " + UrlAddress.HTTPIP + response.getUser().getUserImage());
                basexxws1.tv1.setText("姓名");
                basexxws2.tv1.setText("昵称");
                basexxws3.tv1.setText("单位");
                basexxws5.tv1.setText("职位");
                // Kept so the "yws" branch of onClick can pass it to the viewer.
                gwzz = response.getUser().getIntelligence();
                basexxws1.et1.setText(response.getUser().getUserName());
                basexxws2.et1.setText(response.getUser().getNickName());
                // A null or empty sex becomes "", and any value other than "男", "" included,
                // selects index 1.
                String sex = (TextUtils.isEmpty(response.getUser().getSex())) ? "" : response.getUser().getSex();
                if ("男".equals(sex)) {
                    spinner.setSelection(0);
                } else {
                    spinner.setSelection(1);
                }

                basexxws3.et1.setText(response.getUser().getCompany());
                basexxws5.et1.setText(response.getUser().getTitle());
                tv_yxbm.setText(response.getUser().getDepartmentName());
                et_conter.setText(response.getUser().getField());
                // The server image path is relative, so HTTPIP is prefixed before Glide loads it.
                Glide.with(XXWSActivity2.this).load(UrlAddress.HTTPIP + response.getUser().getUserImage()).placeholder(R.mipmap.sldlogo)
                        .transform(new CircleTransform(XXWSActivity2.this)).crossFade().into(iv_tx);


            }
        });
        // Raw-string request whose only effect is the log line; errors are ignored.
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "xxws2onResponse: " + response);
            }
        });

    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tx:
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.ll_bm:
                intent = new Intent(this, BMListActivity.class);
                // Code 8097 matches the branch in onActivityResult that reads "code" and "value".
                startActivityForResult(intent, 8097);
                break;
            case R.id.ll_gwzz:
                // In "yws" mode the stored qualification opens for viewing with zszp "shi" and no
                // result; otherwise zszp "fu" expects a result under code 8096.
                if (zhuangtai.equals("yws")) {
                    intent = new Intent(this, XXWSPicActivity.class);
                    intent.putExtra("zszp", "shi");
                    intent.putExtra("pic", gwzz);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, XXWSPicActivity.class);
                    intent.putExtra("zszp", "fu");
                    startActivityForResult(intent, 8096);
                }

                break;
            case R.id.tv_next:
                // Checks run in the order nickname, name, company, department, position; the first
                // empty one shows its toast and stops the submit. This branch checks the
                // department text the server filled, while the other checks bmcode, which only a
                // BMListActivity pick sets.
                if (zhuangtai.equals("yws")) {
                    if (TextUtils.isEmpty(basexxws2.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(basexxws1.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(basexxws3.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "单位不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tv_yxbm.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "部门不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(basexxws5.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "职位不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        postinfo(userid);
                    }
                } else {
                    if (TextUtils.isEmpty(basexxws2.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(basexxws1.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(basexxws3.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "单位不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(bmcode)) {
                        Toast.makeText(XXWSActivity2.this, "部门不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(basexxws5.et1.getText().toString().trim())) {
                        Toast.makeText(XXWSActivity2.this, "职位不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        postinfo(userid);
                    }
                }


                break;
        }
    }

    /**
     * Builds the full profile from the trimmed inputs; userPhone, businessArea and sicknessInfo
     * are sent as empty strings and age as 0, while null fields such as base64tx, pic or bmcode
     * are left out of the object.
     */
    private void postinfo(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("userName", basexxws1.et1.getText().toString().trim());
            json.put("sex", xb);
            json.put("userPhone", "");
            json.put("company", basexxws3.et1.getText().toString().trim());
            json.put("title", basexxws5.et1.getText().toString().trim());
            json.put("userImage", base64tx);
            json.put("nickName", basexxws2.et1.getText().toString().trim());
            json.put("businessArea", "");
            json.put("department", bmcode);
            json.put("age", 0);
            json.put("intelligence", pic);
            json.put("field", et_conter.getText().toString().trim());
            json.put("sicknessInfo", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);

        // The JSON goes out as text under the form parameter "param", the same shape as the
        // profile request.
        HttpUtils.postJson(UrlAddress.postUserInfo(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "WSonError: " + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {

                Log.i(TAG, "wsonResponse: " + response.status);
                // Status 0 is success: the trimmed nickname and name are cached under "nickname"
                // and "username" before the screen closes; any other status shows the server's
                // errorMessage.
                if (response.status == 0) {
                    Toast.makeText(XXWSActivity2.this, "资料完善成功", Toast.LENGTH_SHORT).show();
                    SPUtils.putValue(XXWSActivity2.this, "nickname", basexxws2.et1.getText().toString().trim());
                    SPUtils.putValue(XXWSActivity2.this, "username", basexxws1.et1.getText().toString().trim());
                    finish();
                } else {
                    Toast.makeText(XXWSActivity2.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 底部弹窗选择回调：100 选择图片，200 拍照
     */
    @Override
    public void onClick(int whichButton) {
        // Gallery asks only for storage under code 10002; camera also asks for CAMERA under 10001.
        // Each code pairs with one @PermissionSuccess and one @PermissionFail method below.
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

    //    动态请求权限
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        // Run by PermissionGen through its annotation once code 10001 is granted.
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        // Run once the storage permissions for code 10002 are granted.
        mLqrPhotoSelectUtils.selectPhoto();
    }

    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        // A denial of either code leads to the same settings dialog.
        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is required; without it no annotated success or fail method would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Created in initView; used by the permission callbacks and by onActivityResult.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

//    弹窗提示去设置中开启权限

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-三禄德-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");

        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The "package:" URI opens this app's own details page in system settings, where
                // permissions can be turned on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        });

        // Cancel only closes the dialog, so the photo action stays blocked until the permission is
        // granted.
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
        // Every result goes to the photo helper first, whatever its code, so camera and gallery
        // results reach its callbacks.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8096) {
                // The qualification returns through SPUtils, not the result intent; "" is read
                // back when nothing is stored.
                pic = SPUtils.getValue(this, "base64pic", "") + "";
                Log.i(TAG, "onActivityResult: " + pic);
            } else if (requestCode == 8097) {
                // Both extras come from BMListActivity's result intent, and the name is shown so
                // the "yws" text check also passes.
                bmcode = data.getStringExtra("code");
                values = data.getStringExtra("value");
                tv_yxbm.setText(values);
                Log.i(TAG, "onActivityResult: " + bmcode + "----" + values);
            }

        }
    }
}
