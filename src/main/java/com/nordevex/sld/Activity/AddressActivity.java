/*
 * Screen that creates or edits one delivery address and sends it to the server. The "type" extra
 * picks the mode: "add" shows an empty form, and any other value fills the form from the address
 * item in the "list" extra and enables the delete button. The region text comes from the city
 * picker, and the default flag comes from the switch. Saving checks the fields in order, then
 * postdate posts them to the add or update endpoint. Delete asks for confirmation and then calls
 * deletDate. A reply with status 0 closes the screen; any other status shows a toast with the
 * server's error message.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.github.iielse.switchbutton.SwitchView;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.AddressBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CheckUtil;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import mlxy.utils.T;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements OnAddressSelectedListener, View.OnClickListener {
    /**
     * Mode from the caller: "add" means a new address, and any other value (the list screen sends
     * "bj") means edit. It is read again on save and when the reply arrives.
     */
    private String type;
    /**
     * Endpoint chosen on each save: the add URL in add mode, otherwise the update URL.
     */
    private String uri;
    /**
     * Owner id sent as "userId" on save; it is reloaded from preferences on every resume.
     */
    private String userid;
    private EditText et_desc, et_name, et_phone;
    private TextView et_address;
    private BottomDialog dialog;
    private JDCityPicker cityPicker;
    private TextView tv_right, tv_next;
    /**
     * Address being edited, taken from the "list" extra; the code reads it only on edit-mode
     * paths.
     */
    private AddressBean.DataBean dataBean;
    private FrameLayout frameLayout;
    private SwitchView switchView;
    /**
     * The default-address flag that is sent: true for a new address, the address's own flag when
     * editing; the switch shows it and a click on the switch updates it.
     */
    private boolean isOpened = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Concatenating with an empty string yields a String whatever type the stored value has; a
        // missing entry gives the default "".
        userid = SPUtils.getValue(this, "userid", "") + "";

    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        // The "list" extra holds a single address item, put there by AddressGLActivity when a row
        // is tapped.
        dataBean = (AddressBean.DataBean) getIntent().getSerializableExtra("list");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_next = (TextView) findViewById(R.id.tv_next);

        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_address = (TextView) findViewById(R.id.et_address);
        switchView = (SwitchView) findViewById(R.id.switchView);
        et_address.setOnClickListener(this);
        tv_next.setText("保存");

        // In add mode the form stays blank, the right-hand label is empty and gets no click
        // listener, and isOpened keeps its initial true.
        if (type.equals("add")) {

            tv_title.setText("新建收货地址");
            tv_right.setText("");
        } else {
            tv_title.setText("编辑收货地址");
            tv_right.setText("删除");
            et_name.setText(dataBean.getAcceptPerson());
            et_phone.setText(dataBean.getAcceptPhone());
            et_desc.setText(dataBean.getAcceptAddress());
            et_address.setText(dataBean.getAcceptArea());
            // Starting from the stored flag means saving without touching the switch keeps the
            // address's current default setting.
            isOpened = dataBean.isIsDefault();
            // The delete listener is attached only in edit mode, so clickBtn and its
            // dataBean.getId() call run only when an address was passed in.
            tv_right.setOnClickListener(this);
        }
        // The switch is set after the mode branch so it shows true for a new address or the stored
        // flag when editing.
        switchView.setOpened(isOpened);
        tv_next.setOnClickListener(this);

        cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        // Limits the picker to three levels (province, city, district), which matches the
        // three-argument onSelected callback below.
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(this);
        cityPicker.setConfig(jdCityConfig);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The names are joined with no separator; for example, picks P, C and D give
                // "PCD". That text is later sent as acceptArea.
                et_address.setText(province.getName() + city.getName() + district.getName());
            }

            @Override
            public void onCancel() {

            }
        });

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's own state is read after each click, so isOpened follows every
                // toggle and is what gets sent as isDefault.
                isOpened = switchView.isOpened();
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Builds the region from up to four levels and skips any level that is null; for example,
        // province X and city Y with no county or street give "XY".
        String a = (province == null ? "" : "" + province.name)
                + (city == null ? "" : "" + city.name)
                + (county == null ? "" : "" + county.name)
                + (street == null ? "" : "" + street.name);
        T.showShort(this, a);
        et_address.setText(a);
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_address:
                cityPicker.showCityPicker();
                break;
            case R.id.tv_next:
                // The checks run in order: name, phone present, phone format, region, detail. The
                // first failure shows a toast and returns, so nothing is sent.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(AddressActivity.this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    Toast.makeText(AddressActivity.this, "收货人手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The format check runs only after the emptiness check has passed, so each case
                // gets its own message.
                if (!CheckUtil.getInstance().phoneNumCheck(et_phone.getText().toString().trim())) {
                    Toast.makeText(AddressActivity.this, "收货人手机号码错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    Toast.makeText(AddressActivity.this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_desc.getText().toString().trim())) {
                    Toast.makeText(AddressActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Add mode sends an empty id; edit mode sends the existing id so the server
                // updates that record.
                if (type.equals("add")) {
                    uri = UrlAddress.postaddAddress();
                    postdate(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_address.getText().toString().trim(), et_desc.getText().toString().trim(), uri, isOpened, "");
                } else {
                    uri = UrlAddress.postupdateAddress();
                    postdate(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_address.getText().toString().trim(), et_desc.getText().toString().trim(), uri, isOpened, dataBean.getId());
                }
                break;
            case R.id.tv_right:
                clickBtn();
                break;
        }
    }

    private void clickBtn() {
        // The confirmation view reuses the dialog_login layout; tv_qr confirms the delete and
        // tv_qx only closes the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        TextView tv_conter = (TextView) view.findViewById(R.id.tv_conter);
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);
        tv_conter.setText("是否删除当前地址？");
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is started and the dialog closes at once, without waiting for
                // the server's reply.
                deletDate(dataBean.getId());
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view);
    }

    /**
     * 删除地址
     *
     * @param id
     */
    private void deletDate(String id) {
        // The body is just {"id": id}, handed to HttpUtils.postJson as a string under the key
        // "param", the same as the other requests here.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postdeleteAddressById(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String s) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean addressBean) {
                // A status of 0 counts as success. Finishing returns to the list screen, whose
                // onResume reloads page 1, so the deleted row disappears.
                if (addressBean.status == 0) {
                    Toast.makeText(AddressActivity.this, "地址删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddressActivity.this, "地址删除失败" + addressBean.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The isOpened parameter shadows the field; onClick passes the field's current value in.
     */
    private void postdate(String acceptPerson, String acceptPhone, String acceptArea, String acceptAddress, String uri, boolean isOpened, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            // In add mode this puts "" as the id.
            json.put("id", id);
            json.put("acceptPerson", acceptPerson);
            json.put("acceptPhone", acceptPhone);
            json.put("acceptArea", acceptArea);
            json.put("acceptAddress", acceptAddress);
            // Sent as a JSON boolean.
            json.put("isDefault", isOpened);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(uri, "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String s) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean addressBean) {
                // On success the screen closes; the mode decides only which toast text is shown.
                if (addressBean.status == 0) {
                    if (type.equals("add")) {
                        Toast.makeText(AddressActivity.this, "地址添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddressActivity.this, "地址修改成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    // On failure the screen stays open with its inputs, and the server's
                    // errorMessage is appended to the toast.
                    if (type.equals("add")) {
                        Toast.makeText(AddressActivity.this, "地址添加失败" + addressBean.errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddressActivity.this, "地址修改失败" + addressBean.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


}
