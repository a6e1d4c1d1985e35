/*
 * Lets the user fill in or edit a personal profile and post it to the server as JSON. The launch
 * intent's "xx" extra picks the mode: "yws" titles the screen as a personal centre and prefills
 * the form from the server, while any other value leaves it blank for first-time completion.
 * Tapping the avatar opens an action sheet, asks for runtime permissions, and then takes or picks
 * a photo. The chosen photo is kept as a compressed Base64 string until the submit button sends it
 * with the text fields. The user id and phone come from SPUtils, and on success the names are
 * written back there.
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
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class XXWSActivity3 extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {

    private ImageView iv_tx;
    private Basexxws basexxws1;
    private Basexxws basexxws2;
    private Basexxws basexxws3;
    private Basexxws basexxws4;
    private EditText et_conter;
    private TextView tv_next;
    private String userid;
    private String userphone;
    private Spinner spinner;
    private String xb;
    private String age;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Decoded from the photo file; only used to produce base64tx.
     */
    private Bitmap bitmap;
    /**
     * Base64 JPEG of the latest photo; stays null until a photo is chosen, and a null value makes
     * JSONObject.put drop the "userImage" key.
     */
    private String base64tx;
    private Basexxws basexxws5;
    private Basexxws basexxws6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base call so that the views exist by the time base-class
        // creation runs.
        setContentView(R.layout.activity_xxws3);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Prefixing "" turns whatever SPUtils returns into a String, so a stored non-string value
        // still works here.
        userid = "" + SPUtils.getValue(this, "userid", "");
        userphone = "" + SPUtils.getValue(this, "userphone", "");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        title = (TextView) findViewById(R.id.tv_title);
        if (getIntent().getStringExtra("xx").equals("yws")) {
            title.setText("个人中心");
            // Only profile mode loads existing data; completion mode starts with empty fields.
            getuserinfo(userid);
        } else {
            title.setText("完善信息");
        }

        iv_tx = (ImageView) findViewById(R.id.iv_tx);
        iv_tx.setOnClickListener(this);

        basexxws1 = (Basexxws) findViewById(R.id.view1);
        basexxws2 = (Basexxws) findViewById(R.id.view2);
        basexxws3 = (Basexxws) findViewById(R.id.view3);
        basexxws4 = (Basexxws) findViewById(R.id.view4);

        basexxws1.tv1.setText("姓名");
        basexxws2.tv1.setText("昵称");
        basexxws3.tv1.setText("年龄");
        basexxws4.tv1.setText("电话");

        basexxws3.et1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone number is shown read-only from local storage and is never taken from this
        // field on submit.
        basexxws4.et1.setText(userphone);
        basexxws4.et1.setEnabled(false);
        // Name, age and phone rows hide their icon, so only the nickname row shows it.
        basexxws1.iv1.setVisibility(View.INVISIBLE);
        basexxws3.iv1.setVisibility(View.INVISIBLE);
        basexxws4.iv1.setVisibility(View.INVISIBLE);

        et_conter = (EditText) findViewById(R.id.et_conter);

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        spinner = (Spinner) findViewById(R.id.spinner);
        final String[] spinnerItems = {"男", "女"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // The spinner index matches spinnerItems, so position 0 gives "男" and 1 gives "女". xb
        // stays null until a selection is reported.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                xb = spinnerItems[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The picker reports in two steps: onFinish turns the file into upload data and onFinished
        // shows the image. The trailing false turns cropping off.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // Quality 40 trades image detail for a smaller request body; Base64.DEFAULT output
                // also contains line breaks.
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                byte[] buffer = baos.toByteArray();
                base64tx = Base64.encodeToString(buffer, Base64.DEFAULT);
            }

            @Override
            public void onFinished(File outputFile, Uri outputUri) {
                //加载圆形图片
                Glide.with(XXWSActivity3.this).load(outputUri).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(XXWSActivity3.this)).crossFade().into(iv_tx);
            }
        }, false);//true裁剪，false不裁剪
    }

    /**
     * Sends {"userId": id} as the "param" form value and fills the form from the returned user.
     * The second identical request only logs the raw response text.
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
            public Class<PersionCrnterBean> toType(String string) {
                return PersionCrnterBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onError: "+e.getMessage());
            }

            @Override
            public void onResponse(PersionCrnterBean response) {
                Log.i(TAG, "xxws3onResponse: "+UrlAddress.HTTPIP + response.getUser().getUserImage());
                basexxws1.et1.setText(response.getUser().getUserName());
                basexxws2.et1.setText(response.getUser().getNickName());
                // A null or empty sex becomes "", which falls into the else branch. So any value
                // other than "男", including a missing one, selects index 1 ("女").
                String xbx = TextUtils.isEmpty(response.getUser().getSex()) ? "" : response.getUser().getSex();
                if ("男".equals(xbx)) {
                    spinner.setSelection(0);
                } else {
                    spinner.setSelection(1);
                }
                // Setting the selection here fires the spinner listener, which is what updates xb
                // to match the loaded profile.
                basexxws3.et1.setText(response.getUser().getAge());
                basexxws4.et1.setText(userphone);
                basexxws4.et1.setEnabled(false);
                et_conter.setText(response.getUser().getSicknessInfo());

                // The server returns a relative image path, so it is joined onto
                // UrlAddress.HTTPIP; for example a path "/img/a.jpg" is loaded from HTTPIP
                // followed by that path.
                Glide.with(XXWSActivity3.this).load(UrlAddress.HTTPIP + response.getUser().getUserImage()).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(XXWSActivity3.this)).crossFade().into(iv_tx);

            }
        });
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "xxws3onResponse: "+response);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

        // Only the avatar and the submit button are registered with this listener.
        switch (v.getId()) {
            case R.id.iv_tx:
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.tv_next:
                // The nickname is the only required field; name, age and description may be empty.
                if (basexxws2.et1.getText().toString().trim() == null || basexxws2.et1.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty age is sent as "0" so that Integer.valueOf in postinfo always
                    // receives digits. The numeric input type keeps other characters out.
                    if (basexxws3.et1.getText().toString().trim() == null || basexxws3.et1.getText().toString().trim().equals("")) {
                        age = "0";
                    } else {
                        age = basexxws3.et1.getText().toString().trim();
                    }
                    postinfo(userid, age);
                }
                break;
        }
    }

    /**
     * Builds the full profile body. Fields this screen does not edit go as empty strings, and
     * userPhone is sent empty even though a phone is displayed.
     */
    private void postinfo(String userid, String age) {
        // postJson方式请求网络
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("userName", basexxws1.et1.getText().toString().trim());
            json.put("sex", xb);
            json.put("userPhone","");
            json.put("company", "");
            json.put("title", "");
            json.put("userImage", base64tx);
            json.put("nickName",basexxws2.et1.getText().toString().trim());
            json.put("businessArea", "");
            json.put("department","");
            // Age is sent as a JSON number rather than a string.
            json.put("age", Integer.valueOf(age));
            json.put("intelligence","");
            json.put("field", "");
            json.put("sicknessInfo",et_conter.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postUserInfo(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) { return SuccOrErrorBean.class; }

            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "WSonError: " + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "wsonResponse: " + response.status);
                // A status of 0 means success; any other status shows the server's errorMessage
                // and keeps the screen open so the user can retry.
                if (response.status == 0) {
                    Toast.makeText(XXWSActivity3.this, "资料完善成功", Toast.LENGTH_SHORT).show();
                    // The saved nickname and username are trimmed to match what was sent.
                    SPUtils.putValue(XXWSActivity3.this,"nickname",basexxws2.et1.getText().toString().trim());
                    SPUtils.putValue(XXWSActivity3.this,"username",basexxws1.et1.getText().toString().trim());
                    finish();
                } else {
                    Toast.makeText(XXWSActivity3.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(int whichButton) {
        // The codes come from the action sheet. 100 asks for storage access to pick from the
        // gallery (request 10002), and 200 also asks for the camera to take a picture (request
        // 10001).
        switch (whichButton) {
            case 100:
                PermissionGen.needPermission(XXWSActivity3.this, 10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;

            case 200:
                PermissionGen.with(XXWSActivity3.this).addRequestCode(10001).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
                break;
        }
    }

    /**
     * PermissionGen calls this by request code once every permission in request 10001 is granted.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    /**
     * Runs after storage access is granted for request 10002.
     */
    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * Both failure paths show the same settings prompt, because either denial blocks the photo
     * feature.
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
        // Forwarding the result is what lets PermissionGen call the annotated success or failure
        // method for the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Explains why the photo feature needs permissions and offers to open this app's system
     * details page, where they can be granted by hand.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);  //图标
        builder.setTitle("权限申请"); //对话框标题
        builder.setMessage("在设置-应用-示例应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能"); //提示信息内容
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI scheme picks this app's own details page in Settings.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        }); //设置确定按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // "取消" only closes the dialog, so the avatar stays as it was.
        final AlertDialog dialog = builder.create();
        dialog.show();


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo helper needs the camera or gallery result to call onFinish and onFinished;
        // without this line a chosen photo would never reach base64tx or the avatar.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }
}
