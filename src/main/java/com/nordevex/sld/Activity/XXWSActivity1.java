/*
 * Profile form screen: collects name, nickname, ID card number, company, title, business area,
 * sex, an avatar and a person or enterprise type, and posts them as one JSON object. The launching
 * intent's "xx" extra picks the mode. With "yws" the stored profile is fetched first and the photo
 * button only opens the picture screen for viewing. Otherwise a picture must be chosen through
 * XXWSPicActivity1 before submitting. The avatar comes from the camera or gallery after
 * PermissionGen grants access, is held as base64 in base64tx, and is sent with the validated
 * fields by postinfo.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.nordevex.sld.Utils.CheckUtil;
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

/**
 * Acts as its own click listener for the form views and as the ActionSheet listener for the avatar
 * source choice; its fields hold the form views and the values gathered for the upload.
 */
public class XXWSActivity1 extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {
    private EditText et_nc;
    private ImageView iv_tx;
    /**
     * Seven labelled rows, each exposing a label tv1, an input et1 and an icon iv1; initView
     * decides which row holds which field.
     */
    private Basexxws basexxws1;
    private Basexxws basexxws2;
    private Basexxws basexxws3;
    private Basexxws basexxws4;
    private Basexxws basexxws5;
    private Basexxws basexxws6;
    private Basexxws basexxws7;
    private CheckBox cb_check1;
    private CheckBox cb_check2;
    private TextView tv_next;
    private TextView tv_sc;
    private TextView tv_js;
    private Spinner spinner;
    /**
     * Created in initView; its listener receives the chosen photo, and it only sees camera and
     * gallery results because onActivityResult forwards every result to it.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Defaults to "person" to match cb_check1, which initView checks; it is changed by the
     * checkbox clicks and by the loaded profile, and sent as "type".
     */
    private String type = "person";
    private Bitmap bitmap;
    /**
     * Base64 JPEG of a newly chosen avatar; it stays null until a photo is picked, and org.json's
     * put drops a key whose value is null, so no "userImage" is sent then.
     */
    private String base64tx;
    /**
     * Sex text copied from the spinner's selected entry and sent as "sex".
     */
    private String xb;
    /**
     * Mode taken from the "xx" extra; with "yws" the profile is loaded and the photo button opens
     * the picture screen for viewing. getuserinfo clears it when the loaded profile has no type,
     * moving the screen onto the fill-in path.
     */
    private String zhuangtai;
    private String userid;
    private String userphone;
    /**
     * Picture value from the loaded profile's intelligence field, passed to the picture screen for
     * viewing.
     */
    private String gszz;
    /**
     * Picture string read from SPUtils key "base64pic" after XXWSPicActivity1 returns for request
     * 16330; it is required before submitting in fill-in mode and sent as "intelligence".
     */
    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xxws1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume: white status bar with dark icons, with keyboard handling
        // enabled on the bar helper.
        getImmerbar().keyboardEnable(true).statusBarColor(R.color.colorWhite).statusBarDarkFont(true, 1f);
    }

    @Override
    protected void initView() {
        // Concatenating with "" turns the stored value into a String; userid keys both the profile
        // fetch and the upload, and userphone fills the locked phone row.
        userid = SPUtils.getValue(this, "userid", "") + "";
        userphone = SPUtils.getValue(this, "userphone", "") + "";
        // toolbar and title are fields of BaseActivity; title is set per mode below and may be
        // changed again by getuserinfo.
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        title = (TextView) findViewById(R.id.tv_title);
        // 这里可以获取到原activity传过来的intent用getIntent()
        Intent intent = getIntent();
        zhuangtai = intent.getStringExtra("xx");
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_js = (TextView) findViewById(R.id.tv_js);
        tv_sc.setOnClickListener(this);
        iv_tx = (ImageView) findViewById(R.id.iv_tx);
        et_nc = (EditText) findViewById(R.id.tv_nc);
        et_nc.setCursorVisible(false);
        iv_tx.setOnClickListener(this);
        basexxws1 = (Basexxws) findViewById(R.id.view1);
        basexxws2 = (Basexxws) findViewById(R.id.view2);
        basexxws3 = (Basexxws) findViewById(R.id.view3);
        basexxws4 = (Basexxws) findViewById(R.id.view4);
        basexxws5 = (Basexxws) findViewById(R.id.view5);
        basexxws6 = (Basexxws) findViewById(R.id.view6);
        basexxws7 = (Basexxws) findViewById(R.id.view7);
        basexxws1.tv1.setText("姓名");
        basexxws2.tv1.setText("昵称");
        basexxws3.tv1.setText("身份证号码");
        basexxws4.tv1.setText("电话");
        basexxws5.tv1.setText("单位");
        basexxws6.tv1.setText("职位");
        basexxws7.tv1.setText("业务区域");
        // The phone row is filled from storage and disabled, so the number is shown but not
        // editable; postinfo sends userphone rather than this row's text.
        basexxws4.et1.setText(userphone);
        basexxws4.et1.setEnabled(false);
        basexxws4.et1.setTextColor(getResources().getColor(R.color.colorB4));
        cb_check1 = (CheckBox) findViewById(R.id.cb_check1);
        cb_check1.setChecked(true);
        cb_check2 = (CheckBox) findViewById(R.id.cb_check2);
        cb_check1.setOnClickListener(this);
        cb_check2.setOnClickListener(this);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        // INVISIBLE hides the icons on rows 4, 6 and 7 while keeping their space in the layout.
        basexxws4.iv1.setVisibility(View.INVISIBLE);
        basexxws6.iv1.setVisibility(View.INVISIBLE);
        basexxws7.iv1.setVisibility(View.INVISIBLE);
        basexxws4.et1.setText(SPUtils.getValue(this, "userphone", "") + "");
        spinner = (Spinner) findViewById(R.id.spinner);
        // Spinner index 0 is 男 and 1 is 女; getuserinfo relies on this order when it restores the
        // loaded sex.
        String[] as = {"男", "女"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, as);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A Spinner reports its initial selection once it is laid out, so xb normally
                // holds 男 even if the user never opens it.
                xb = as[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // Decodes the captured or chosen file, re-encodes it as JPEG at quality 40 and
                // keeps it as base64 text for the upload; Base64.DEFAULT inserts line breaks into
                // the output.
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
                base64tx = Base64.encodeToString(buffer, Base64.DEFAULT);
            }

            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                // Shows the new avatar from its Uri, cropped to a circle, with the app logo as the
                // placeholder while loading.
                Glide.with(XXWSActivity1.this).load(outputUri).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(XXWSActivity1.this)).crossFade().into(iv_tx);

            }
        }, false);
        // In "yws" mode the type pair starts locked and the profile is fetched; the response may
        // still switch the screen back to fill-in mode.
        if (zhuangtai.equals("yws")) {
            title.setText("个人中心");
            getuserinfo(userid);
            tv_sc.setText("查看》");
            if (cb_check1.isChecked()) {
                tv_js.setText("身份证照片");
            } else {
                tv_js.setText("资质照片");
            }
            cb_check1.setEnabled(false);
            cb_check2.setEnabled(false);
            // cb_check1 was checked above, so its label gets the highlight colour until the loaded
            // profile recolours the pair.
            if (cb_check1.isChecked()) {
                cb_check1.setTextColor(getResources().getColor(R.color.HomeColor));
            } else {
                cb_check2.setTextColor(getResources().getColor(R.color.HomeColor));
            }
        } else {
            // Fill-in mode leaves both checkboxes enabled, so the type can be chosen before the
            // upload.
            title.setText("完善信息");
            tv_sc.setText("上传》");
            if (cb_check1.isChecked()) {
                tv_js.setText("身份证照片");
            } else {
                tv_js.setText("资质照片");
            }
        }
    }

    /**
     * Posts {"userId": userid} under the form key "param" and fills every row, the spinner, the
     * type pair and the avatar from the returned user; an error is only logged, which leaves the
     * form as initView set it.
     */
    private void getuserinfo(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", json + "", new BeanCallback<PersionCrnterBean>() {
            @Override
            public Class<PersionCrnterBean> toType(String s) {
                return PersionCrnterBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PersionCrnterBean persionCrnterBean) {
                Log.i(TAG, "xxws3onResponse: " + UrlAddress.HTTPIP + persionCrnterBean.getUser().getUserImage());
                basexxws1.et1.setText(persionCrnterBean.getUser().getUserName());
                basexxws2.et1.setText(persionCrnterBean.getUser().getNickName());
                // A missing sex becomes "", and any value other than 男, including "", selects
                // index 1.
                String sex1 = TextUtils.isEmpty(persionCrnterBean.getUser().getSex()) ? "" : persionCrnterBean.getUser().getSex();
                if ("男".equals(sex1)) {
                    spinner.setSelection(0);
                } else {
                    spinner.setSelection(1);
                }
                basexxws3.et1.setText(persionCrnterBean.getUser().getIdCard());
                basexxws4.et1.setText(userphone);
                basexxws4.et1.setEnabled(false);
                basexxws5.et1.setText(persionCrnterBean.getUser().getCompany());
                basexxws6.et1.setText(persionCrnterBean.getUser().getTitle());
                basexxws7.et1.setText(persionCrnterBean.getUser().getBusinessArea());
                // A profile without a type is treated as unfinished: the pair is unlocked and
                // zhuangtai is cleared, so later clicks on tv_next and tv_sc take the fill-in path
                // that requires a picture.
                if (TextUtils.isEmpty(persionCrnterBean.getUser().getType())) {
                    cb_check1.setEnabled(true);
                    cb_check2.setEnabled(true);
                    title.setText("完善信息");
                    tv_sc.setText("上传》");
                    zhuangtai = "";
                } else {
                    // Any type other than "person" checks cb_check2.
                    type = persionCrnterBean.getUser().getType();
                    if (persionCrnterBean.getUser().getType().equals("person")) {
                        cb_check1.setChecked(true);
                        cb_check2.setChecked(false);
                        cb_check1.setTextColor(getResources().getColor(R.color.HomeColor));
                        cb_check2.setTextColor(getResources().getColor(R.color.colorB4));
                    } else {
                        cb_check2.setChecked(true);
                        cb_check1.setChecked(false);
                        cb_check1.setTextColor(getResources().getColor(R.color.colorB4));
                        cb_check2.setTextColor(getResources().getColor(R.color.HomeColor));
                    }
                }

                gszz = persionCrnterBean.getUser().getIntelligence();
                // The server returns an image path, so HTTPIP is prefixed to build the URL Glide
                // loads.
                Glide.with(XXWSActivity1.this).load(UrlAddress.HTTPIP + persionCrnterBean.getUser().getUserImage()).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(XXWSActivity1.this)).crossFade().into(iv_tx);

            }
        });
        // A second request with the same body only logs the raw response text and does not touch
        // the form.
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                Log.i(TAG, "xxws1onResponse: " + s);
            }

        });


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox toggles itself before its OnClickListener runs, so setChecked(true) here
            // undoes a click on the already checked box. The two boxes behave as a pair where
            // exactly one stays selected. type is set here and from the loaded profile.
            case R.id.cb_check1:
                type = "person";
                cb_check1.setChecked(true);
                cb_check1.setTextColor(getResources().getColor(R.color.HomeColor));
                cb_check2.setTextColor(getResources().getColor(R.color.colorB4));
                cb_check2.setChecked(false);
                break;
            case R.id.cb_check2:
                type = "enterprise";
                cb_check2.setChecked(true);
                cb_check1.setChecked(false);
                cb_check1.setTextColor(getResources().getColor(R.color.colorB4));
                cb_check2.setTextColor(getResources().getColor(R.color.HomeColor));
                break;
            case R.id.iv_tx:
                // Opens the avatar source sheet; the user's choice comes back through
                // onClick(int).
                ActionSheet.showSheet(this, this, null);

                break;
            case R.id.tv_next:
                // Checks run in a fixed order and stop at the first failure with a toast:
                // nickname, name, ID card present, ID card format via CheckUtil, then company.
                // Title and business area are never checked.
                if (zhuangtai.equals("yws")) {
                    if (TextUtils.isEmpty(basexxws2.et1.getText().toString().trim())) {
                        Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (TextUtils.isEmpty(basexxws1.et1.getText().toString().trim())) {
                            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (TextUtils.isEmpty(basexxws3.et1.getText().toString().trim())) {
                                Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                if (!CheckUtil.getInstance().persionNumberCheck(basexxws3.et1.getText().toString().trim())) {
                                    Toast.makeText(this, "身份证号码错误", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (TextUtils.isEmpty(basexxws5.et1.getText().toString().trim())) {
                                        Toast.makeText(this, "单位不能为空", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        postinfo(userid);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Same order as the "yws" branch, but a picture returned by XXWSPicActivity1
                    // is required before company; its toast asks for an ID card photo or a company
                    // qualification photo, depending on the checked box.
                    if (TextUtils.isEmpty(basexxws2.et1.getText().toString().trim())) {
                        Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (TextUtils.isEmpty(basexxws1.et1.getText().toString().trim())) {
                            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (TextUtils.isEmpty(basexxws3.et1.getText().toString().trim())) {
                                Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                if (!CheckUtil.getInstance().persionNumberCheck(basexxws3.et1.getText().toString().trim())) {
                                    Toast.makeText(this, "身份证号码错误", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (TextUtils.isEmpty(pic)) {
                                        if (cb_check1.isChecked()) {
                                            Toast.makeText(this, "身份证照片不能为空", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(this, "公司资质照片不能为空", Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    } else {
                                        if (TextUtils.isEmpty(basexxws5.et1.getText().toString().trim())) {
                                            Toast.makeText(this, "单位不能为空", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            postinfo(userid);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_sc:
                // In "yws" mode the picture screen gets "zszp" = "shi" plus the existing gszz and
                // is started without expecting a result. Otherwise it gets "fu" and is started for
                // request 16330, which onActivityResult reads. "js" is "gr" when cb_check1 is
                // checked and "gs" when cb_check2 is.
                if (zhuangtai.equals("yws")) {
                    Intent intent = new Intent(this, XXWSPicActivity1.class);
                    if (cb_check1.isChecked()) {
                        intent.putExtra("js", "gr");
                    } else {
                        if (cb_check2.isChecked()) {
                            intent.putExtra("js", "gs");
                        }
                    }
                    intent.putExtra("zszp", "shi");
                    intent.putExtra("pic", gszz);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, XXWSPicActivity1.class);
                    if (cb_check1.isChecked()) {
                        intent.putExtra("js", "gr");
                    } else {
                        if (cb_check2.isChecked()) {
                            intent.putExtra("js", "gs");
                        }
                    }
                    intent.putExtra("zszp", "fu");
                    startActivityForResult(intent, 16330);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full profile from the rows, xb, type, base64tx and pic, with department, field
     * and sicknessInfo sent empty and age as 0, and posts it under "param". Status 0 saves
     * nickname and username to SPUtils and closes the screen; any other status shows errorMessage,
     * and a network error is only logged.
     */
    private void postinfo(String userid) {

        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("userName", basexxws1.et1.getText().toString().trim());
            json.put("sex", xb);
            json.put("userPhone", userphone);
            json.put("company", basexxws5.et1.getText().toString().trim());
            json.put("title", basexxws6.et1.getText().toString().trim());
            json.put("userImage", base64tx);
            json.put("nickName", basexxws2.et1.getText().toString().trim());
            json.put("businessArea", basexxws7.et1.getText().toString().trim());
            json.put("department", "");
            json.put("age", 0);
            json.put("type", type);
            // pic stays null unless the picture screen returned, and put with null leaves
            // "intelligence" out of the object.
            json.put("intelligence", pic);
            json.put("idCard", basexxws3.et1.getText().toString().trim());
            json.put("field", "");
            json.put("sicknessInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postUserInfo(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String s) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "WSonError: " + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean successOrError) {
                Log.i(TAG, "wsonResponse: " + successOrError.status);
                if (successOrError.status == 0) {
                    Toast.makeText(XXWSActivity1.this, "资料完善成功", Toast.LENGTH_SHORT).show();
                    SPUtils.putValue(XXWSActivity1.this, "nickname", basexxws2.et1.getText().toString().trim());
                    SPUtils.putValue(XXWSActivity1.this, "username", basexxws1.et1.getText().toString().trim());
                    finish();
                } else {
                    Toast.makeText(XXWSActivity1.this, successOrError.errorMessage, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onClick(int whichButton) {
        // Callback from the ActionSheet opened on the avatar; each source first requests its
        // permissions, and PermissionGen then calls the method annotated with the same request
        // code.
        switch (whichButton) {
            // pick a picture from the gallery
            case 100:
                // The gallery needs storage access only; request code 10002 routes to selectPhoto
                // on grant or showTip2 on refusal.
                PermissionGen.needPermission(this, 10002, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                break;
            // take a photo with the camera
            case 200:
                // The camera also needs CAMERA; request code 10001 routes to takePhoto on grant or
                // showTip1 on refusal.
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
     * Called by PermissionGen on grant for code 10001; the captured photo reaches the listener set
     * in initView through onActivityResult.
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
     * Both refusal paths show the same dialog pointing to the app's settings page.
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
        // Hands the system's answer to PermissionGen, which matches requestCode to the annotated
        // methods above; without this call neither the success nor the failure handlers run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shown when either permission request is refused. The positive button opens this app's
     * details page in system settings, where its permissions are granted, in a new task.
     */
    public void showDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setIcon(android.R.drawable.ic_dialog_alert);
        build.setTitle("权限申请");
        build.setMessage("在设置-应用-示例应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        build.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);// 打开本应用的详情设置页
                i.setData(Uri.parse("package:" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = build.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including 16330, is passed to the photo helper first, which is how camera
        // and gallery results reach onFinish and onFinished.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 16330) {
            // The picture screen's choice arrives through SPUtils key "base64pic", not through
            // data; a cancelled return leaves pic unchanged.
            pic = SPUtils.getValue(this, "base64pic", "") + "";
            Log.i(TAG, "onActivityResult: " + pic);
        }
    }
}
