/*
 * Lets the user rate an order on three star bars, write a review, optionally attach up to three
 * pictures, and post it all as JSON. Tapping the add button or a picture sets who and opens an
 * action sheet. The chosen sheet item requests permissions through PermissionGen, whose annotated
 * success methods start the camera or gallery through LQRPhotoSelectUtils, and the activity result
 * is handed back to that helper. Its onFinish callback stores the file and a Base64 JPEG string,
 * and onFinished shows the picture, with piclist, stringpic and urilist kept in the same slot
 * order. Submitting joins the Base64 strings, posts them with the ratings and calls the static
 * myupdate callback on success.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.AdapterUpdateUI;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.LQRPhotoSelectUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.Utils.start;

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

public class PingJiaActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {
    private TextView tv_next;
    private ImageView iv_pic1;
    private ImageView iv_pic2;
    private ImageView iv_pic3;
    private ImageView iv_add;
    private CheckBox checkbox;
    private start start1;
    private start start2;
    private start start3;
    private EditText et_conter;
    /**
     * Files of the attached pictures, indexed in the same slot order as stringpic and urilist.
     */
    private List piclist;
    private LinearLayout ll_pic;
    /**
     * Content Uris of the attached pictures; its size decides which ImageView is shown and caps
     * the count at three.
     */
    private List urilist;
    // "1".."3" replace an existing picture, "4" appends a new one
    private String who = "";
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private Bitmap bitmap;
    /**
     * Base64 text of the JPEG for slot 1 (the next two fields are slots 2 and 3); the same text is
     * also kept in stringpic, which is what gets posted.
     */
    private String encodeToString1;
    private String encodeToString2;
    private String encodeToString3;
    private String orderid;
    private String nickname;
    /**
     * Static hook set by setCallBack and called after a successful post so the registering screen
     * can refresh; being static, it is shared by every instance of this activity.
     */
    public static AdapterUpdateUI myupdate;
    private AdapterUpdateUI upui;
    /**
     * Base64 JPEG strings in slot order, joined with commas into evalPics on submit.
     */
    private List stringpic;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ping_jia);
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be set before a review is submitted successfully, since onResponse calls the stored
     * callback directly.
     */
    public static void setCallBack(AdapterUpdateUI update) {
        myupdate = update;
    }

    @Override
    protected void initView() {
        // Order id passed in by the caller under "id" and sent as orderId.
        orderid = getIntent().getStringExtra("id");
        toolbar = findViewById(R.id.toolbar_main);
        ((TextView) findViewById(R.id.tv_title)).setText("评价");
        tv_next = (TextView) findViewById(R.id.tv_next);
        iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
        iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
        iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        checkbox = findViewById(R.id.checkbox);
        start1 = findViewById(R.id.star1);
        start2 = findViewById(R.id.star2);
        start3 = findViewById(R.id.star3);
        et_conter = findViewById(R.id.et_conter);
        // Every rating starts at the full five stars.
        start1.setMark(5f);
        start2.setMark(5f);
        start3.setMark(5f);
        // Rounds the new mark and, if it rounds to 0 (a mark below 0.5), puts it back to 1, so a
        // bar is never submitted as zero stars; e.g. 0.4 rounds to 0 and becomes 1, while 0.6
        // rounds to 1 and stays.
        start1.setStarChangeLister(new start.OnStarChangeListener() {
            @Override
            public void onStarChange(Float mark) {
                int i = Math.round(mark);
                if (i == 0) {
                    start1.setMark(1f);
                }
            }
        });
        start2.setStarChangeLister(new start.OnStarChangeListener() {
            @Override
            public void onStarChange(Float mark) {
                int i = Math.round(mark);
                if (i == 0) {
                    start2.setMark(1f);
                }

            }
        });
        start3.setStarChangeLister(new start.OnStarChangeListener() {
            @Override
            public void onStarChange(Float mark) {
                int i = Math.round(mark);
                if (i == 0) {
                    start3.setMark(1f);
                }
            }
        });
        urilist = new ArrayList();
        piclist = new ArrayList();
        stringpic = new ArrayList();
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {

            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // Decodes the captured or picked file so it can be recompressed.
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encodes as JPEG at quality 40 to keep the posted Base64 text small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] buffer = baos.toByteArray();
                // Slots 1 to 3 replace an existing entry in place, so the lists must already hold
                // that index, which is the case once a picture has been added there.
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
                    // Appending adds the file first, so the new size tells which slot it took;
                    // e.g. with one picture already present the size becomes 2 and the Base64 text
                    // becomes the second stringpic entry. The set call then writes the same file
                    // to that index again. If the list already held three, no branch matches and
                    // no string is added.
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
            public void onFinished(File outputFile, Uri outputUri) {
                // Replacing a slot puts the new Uri at that index and loads it into the matching
                // ImageView at once.
                if (who.equals("1")) {
                    urilist.set(0, outputUri);
                    Glide.with(PingJiaActivity.this).load(urilist.get(0)).into(iv_pic1);
                } else if (who.equals("2")) {
                    urilist.set(1, outputUri);
                    Glide.with(PingJiaActivity.this).load(urilist.get(1)).into(iv_pic2);
                } else if (who.equals("3")) {
                    urilist.set(2, outputUri);
                    Glide.with(PingJiaActivity.this).load(urilist.get(2)).into(iv_pic3);
                } else {
                    // Appending adds the Uri only while fewer than three are held.
                    if (urilist.size() < 3) {
                        urilist.add(outputUri);

                    }
                }


                // Shows and loads the last occupied slot by size; e.g. after the second append the
                // size is 2, so iv_pic2 becomes visible and gets urilist.get(1). After a replace,
                // this also reloads the last slot.
                if (urilist.size() == 1) {
                    iv_pic1.setVisibility(View.VISIBLE);
                    Glide.with(PingJiaActivity.this).load(urilist.get(0)).into(iv_pic1);
                }
                if (urilist.size() == 2) {
                    iv_pic2.setVisibility(View.VISIBLE);
                    Glide.with(PingJiaActivity.this).load(urilist.get(1)).into(iv_pic2);
                }
                if (urilist.size() == 3) {
                    iv_pic3.setVisibility(View.VISIBLE);
                    Glide.with(PingJiaActivity.this).load(urilist.get(2)).into(iv_pic3);
                }


            }
        }, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_next.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_pic1.setOnClickListener(this);
        iv_pic2.setOnClickListener(this);
        iv_pic3.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // A review text is required; whitespace-only text counts as empty.
                if (TextUtils.isEmpty(et_conter.getText().toString().trim())) {
                    Toast.makeText(this, "请填写商品评价", Toast.LENGTH_SHORT).show();
                } else {
                    // Joins the Base64 strings with commas in slot order; with no pictures,
                    // evalPics is an empty string.
                    StringBuilder evalPics = new StringBuilder();
                    for (int u = 0; u < stringpic.size(); u++) {
                        if (evalPics.length() > 0) {
                            evalPics.append(",");
                        }
                        evalPics.append(stringpic.get(u));
                    }
                    // A checked box sends the fixed anonymous label instead of the stored
                    // nickname; the "" + turns the stored value into a String, with "" when none
                    // is stored.
                    if (checkbox.isChecked()) {
                        nickname = "匿名评价";
                    } else {
                        nickname = "" + SPUtils.getValue(this, "nickname", "");
                    }
                    postinfo(evalPics.toString(),nickname);
                }
                break;
            case R.id.iv_add:
                // Adding stops at three pictures; further taps are ignored.
                if (urilist.size() == 3) {
                    // at most three pictures
                } else {
                    // "4" marks an append for the photo callbacks; tapping an existing picture
                    // sets its slot number instead.
                    who = "4";
                    ActionSheet.showSheet(this, this, null);
                }
                break;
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

        }
    }

    /**
     * Builds the request from the three star bars rounded to whole stars, the trimmed text, the
     * nickname and the pictures. A JSONException is only printed, and the request is still sent
     * with whatever fields were put.
     */
    private void postinfo(String pic,String niming) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderid);
            // start3 is the service rating, start2 the logistics rating and start1 the description
            // rating.
            json.put("service", Math.round(start3.getMark()));
            json.put("logistics", Math.round(start2.getMark()));
            json.put("descs", Math.round(start1.getMark()));
            json.put("content", et_conter.getText().toString().trim());
            json.put("niming",niming);
            json.put("evalPics",pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.postaddEval(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }


            @Override
            public void onError(Call call, Exception e) {
                // Network errors are only logged; the user sees no message and stays on the
                // screen.
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "onResponse: user==yzm" + response.yzm);
                // Status 0 means success: the screen finishes and the registered caller refreshes;
                // any other status shows the server's errorMessage.
                if (response.status == 0) {
                    Toast.makeText(PingJiaActivity.this,"评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                    myupdate.upDataUi();
                } else {
                    Toast.makeText(PingJiaActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(int which) {
        // Item 100 picks from the gallery and needs storage only (request 10002); item 200 uses
        // the camera and needs storage plus camera (request 10001). The request codes tie each
        // case to the annotated success and fail methods below.
        switch (which) {
            case 100:

                PermissionGen.needPermission(this, 10002,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                       }
                );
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
            default:
                break;
        }
    }

    /////////////////////////以下部分实现拍照/////////////////////////////////////////////
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        // Called by PermissionGen through the annotation, only after request 10001 is granted.
        mLqrPhotoSelectUtils.takePhoto();
    }

    /**
     * Gallery counterpart, run after request 10002 is granted.
     */
    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * A refusal of either request leads to the same settings dialog.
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
        // Forwarding is required; without it PermissionGen never calls the annotated success or
        // fail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Explains that camera and storage must be enabled in system settings; the positive button
     * opens this app's details page in Settings, and the negative one only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-三禄德-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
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
        // Hands camera and gallery results to the helper, which then calls onFinish and
        // onFinished.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }


}
