/*
 * Shows a team earnings screen: header totals from the server, a list of estimated or actual
 * income for a date range, and the way into withdrawal or settlement. initView wires the views and
 * sets role-specific labels. onResume reloads the totals, the income list and the fee rate each
 * time the screen is shown. The two checkboxes act as a pair of tabs that share ischeck1 and types
 * with the list adapter. Role "4" settles through a confirmation dialog and jiesuan, other roles
 * withdraw through getdate, and RLActivity can return a new date range that later list requests
 * use.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.WDTTListAdapter2;
import com.nordevex.sld.Bean.AlipayBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.TdListBean1;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WDTTActivity2 extends BaseActivity implements View.OnClickListener {
    private TextView tv_right;
    private TextView tv_txsy;
    private String userid;
    /**
     * Raw list that is handed to the adapter once and then cleared and refilled in place by
     * getuserList, so the adapter always reads this same instance.
     */
    private List list;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Income type sent as "type" in getuserList: "yugushouyi" for the first (estimated) tab and
     * "shouyi" for the second (actual) tab.
     */
    private String types = "yugushouyi";
    private TextView tv_name1, tv_name2, tv_name3, tv_statrrq, tv_endrq, tv_txsy1;
    private WDTTListAdapter2 wdttListAdapter2;
    private Intent intent;
    /**
     * Range bounds in yyyy-MM-dd form; both start as today and are replaced only by a successful
     * RLActivity result.
     */
    private String startdate, enddate;
    private String date;
    private TextView tv_rqsx;
    private TextView tv_tx;
    private String userrole;
    private int day;
    private TextView tv_cys;
    private LinearLayout ll_no_list;
    private CheckBox cb_ckeck1;
    private CheckBox cb_ckeck2;
    /**
     * True while the first tab is selected; the adapter gets the same flag through its constructor
     * and setIscheck1.
     */
    private Boolean ischeck1 = true;
    /**
     * Fee rate text from getTXSXF, read by clickBtn as a percent that is taken off the settled
     * amount.
     */
    private String sxf;
    private TextView tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wdtt2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Appending "" turns whatever SPUtils returns into a String; the same pair of reads is
        // repeated in onResume.
        userid = SPUtils.getValue(this, "userid", "") + "";
        userrole = SPUtils.getValue(this, "userrole", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv1 = findViewById(R.id.tv1);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("我的团队");
        tv_right.setText("提现记录");
        tv_right.setOnClickListener(this);
        cb_ckeck1 = findViewById(R.id.cb_ckeck1);
        cb_ckeck2 = findViewById(R.id.cb_ckeck2);
        cb_ckeck1.setChecked(true);
        cb_ckeck1.setOnClickListener(this);
        cb_ckeck2.setOnClickListener(this);
        tv_rqsx = (TextView) findViewById(R.id.tv_rqsx);
        tv_rqsx.setOnClickListener(this);
        tv_txsy1 = (TextView) findViewById(R.id.tv_txsy1);
        tv_tx = findViewById(R.id.tv_tx);
        tv_tx.setOnClickListener(this);
        tv_cys = findViewById(R.id.tv_cys);
        // Role "4" relabels every money caption as consultation points and the withdraw action as
        // settlement; the same role test picks the click path in onClick and the summary text in
        // getuserList.
        if (userrole.equals("4")) {
            cb_ckeck1.setText("预估咨询分明细");
            cb_ckeck2.setText("实际咨询分明细");
            tv_txsy1.setText("可兑换咨询分");
            tv_tx.setText("兑换积分");
            tv_right.setText("结算记录");
            tv_cys.setText("暂无咨询分");
            tv1.setText("总咨询分");
        } else {
            tv_cys.setText("暂无收益");
        }
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);
        tv_statrrq = (TextView) findViewById(R.id.tv_statrrq);
        tv_endrq = (TextView) findViewById(R.id.tv_endrq);
        long time = System.currentTimeMillis();
        // Both bounds are set to the current day, so the first list request covers a single day
        // until the user picks a range.
        startdate = new SimpleDateFormat("yyyy-MM-dd").format(time);
        enddate = new SimpleDateFormat("yyyy-MM-dd").format(time);
        tv_statrrq.setText(startdate);
        tv_endrq.setText(enddate);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        list = new ArrayList();
        // The adapter starts in estimated mode to match cb_ckeck1, which was checked above.
        wdttListAdapter2 = new WDTTListAdapter2(list, ischeck1);
        recyclerView.setAdapter(wdttListAdapter2);
        getuserdate();
        ll_no_list = (LinearLayout) findViewById(R.id.ll_no_list);
    }

    /**
     * Fetches the fee rate into sxf. sxf stays null until this response arrives, and an empty
     * value becomes "0". clickBtn reads it as a percent, whole or not.
     */
    private void getTXSXF() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "rate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postDictInfoByCode(), "param", jsonObject + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String json) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (TextUtils.isEmpty(response.data)) {
                    sxf = "0";
                } else {
                    sxf = response.data;
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * Fetches the header totals for userid: the overall total into tv_name1, the available amount
     * into tv_name2 and the team value into tv_name3.
     */
    private void getuserdate() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + jsonObject);
        HttpUtils.postJson(UrlAddress.postUserTeamInfo(), "param", jsonObject + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String json) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // The empty test runs on totalSum converted to text, so "0.00" is shown only when
                // that text is empty.
                if (TextUtils.isEmpty(response.totalSum + "")) {
                    tv_name1.setText("0.00");
                } else {
                    tv_name1.setText(SPUtils.formatDouble2(response.totalSum));
                }
                if (TextUtils.isEmpty(response.kymoney + "")) {
                    tv_name2.setText("0");
                } else {
                    // The text shown in tv_name2 is the amount that the tv_tx branch later parses
                    // with Double.valueOf; the "0" fallback parses to 0 and so falls below the
                    // required minimum of 1.
                    tv_name2.setText(SPUtils.formatDouble2(response.kymoney));

                }
                if (TextUtils.isEmpty(response.team)) {
                    tv_name3.setText("0");
                } else {
                    tv_name3.setText(response.team);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    @Override
    protected void initData() {
        // Attaches a vertical LinearLayoutManager to the RecyclerView whose adapter initView has
        // already set.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // The two checkbox cases keep exactly one tab checked and styled, store the matching type,
        // reload the list for the current range and switch the adapter's mode.
        switch (v.getId()) {
            case R.id.cb_ckeck1:
                ischeck1 = true;
                cb_ckeck1.setChecked(true);
                cb_ckeck2.setChecked(false);
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                types = "yugushouyi";
                // The list request is asynchronous; the adapter's mode flips at once, while the
                // rows are replaced only when the reply arrives.
                getuserList(types, startdate, enddate);
                wdttListAdapter2.setIscheck1(ischeck1);
                break;
            case R.id.cb_ckeck2:
                ischeck1 = false;
                cb_ckeck1.setChecked(false);
                cb_ckeck2.setChecked(true);
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                types = "shouyi";
                getuserList(types, startdate, enddate);
                wdttListAdapter2.setIscheck1(ischeck1);
                break;
            case R.id.tv_right: {
                Intent intent = new Intent(this, TXDescActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_rqsx:

                this.intent = new Intent(this, RLActivity.class);
                // 10021: date range picked in RLActivity
                startActivityForResult(this.intent, 10021);
                overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.tv_tx:
                final Calendar calendar = Calendar.getInstance();
                // Day of the current month, read fresh on each tap and used only by the settlement
                // check below.
                day = calendar.get(Calendar.DAY_OF_MONTH);
                if (userrole.equals("4")) {
                    // Settlement is refused on days 1 to 9; for example, a tap on the 9th shows
                    // the toast and a tap on the 10th goes on.
                    if (day < 10) {
                        Toast.makeText(this, "结算日期为10号，请10号以后在来结算", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The available amount is parsed from tv_name2's text and must be at least 1;
                    // for example, "0.50" gives the toast and "12.00" opens the confirmation
                    // dialog.
                    if (Double.valueOf(tv_name2.getText().toString().trim()) >= 1) {
                        clickBtn(tv_name2.getText().toString().trim());
                    } else {
                        Toast.makeText(this, "暂无可结算金额", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Other roles use the same minimum of 1 before the Alipay account lookup in
                    // getdate.
                    if (Double.valueOf(tv_name2.getText().toString().trim()) >= 1) {
                        getdate();
                    } else {
                        Toast.makeText(this, "暂无可提现金额", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }
    }

    /**
     * Posts userId, both dates and the income type, then sets the summary caption and replaces the
     * list rows from the reply.
     */
    private void getuserList(String types, String startdates, String enddates) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
            jsonObject.put("startDate", startdates);
            jsonObject.put("endDate", enddates);
            jsonObject.put("type", types);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + jsonObject);
        HttpUtils.postJson(UrlAddress.postincomeDetails(), "param", jsonObject + "", new BeanCallback<TdListBean1>() {
            @Override
            public Class<TdListBean1> toType(String json) {
                return TdListBean1.class;
            }

            @Override
            public void onResponse(TdListBean1 response) {
                if (userrole.equals("4")) {
                    // The caption prefix comes from which checkbox is checked when the reply
                    // arrives, not from the type that was sent.
                    if (cb_ckeck1.isChecked()) {
                        tv_cys.setText("预估咨询分" + SPUtils.formatDouble2(response.getIncome().getTotalMoney()));
                    } else if (cb_ckeck2.isChecked()) {
                        tv_cys.setText("实际咨询分" + SPUtils.formatDouble2(response.getIncome().getTotalMoney()));
                    }
                } else {
                    if (cb_ckeck1.isChecked()) {
                        tv_cys.setText("预估收益" + SPUtils.formatDouble2(response.getIncome().getTotalMoney()));
                    } else if (cb_ckeck2.isChecked()) {
                        tv_cys.setText("实际收益" + SPUtils.formatDouble2(response.getIncome().getTotalMoney()));
                    }
                }
                // Old rows are dropped before any new ones are added, so each reply replaces the
                // list and does not append to it.
                list.clear();
                if (response.getIncome().getIncomeList().size() >= 1) {
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getIncome().getIncomeList());
                    wdttListAdapter2.notifyDataSetChanged();
                } else {
                    // With no rows, the empty-state panel is shown and the total caption is
                    // replaced by the empty-state text for the role.
                    ll_no_list.setVisibility(View.VISIBLE);
                    if (userrole.equals("4")) {
                        tv_cys.setText("暂无咨询分");
                    } else {
                        tv_cys.setText("暂无收益");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * Looks up the user's Alipay account: a non-null id opens TXActivity with the whole reply
     * under "date", and otherwise BindZFBActivity opens so an account can be bound first.
     */
    private void getdate() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserAliPayAccount(), "param", jsonObject + "", new BeanCallback<AlipayBean>() {
            @Override
            public Class<AlipayBean> toType(String json) {
                return AlipayBean.class;
            }

            @Override
            public void onResponse(AlipayBean response) {
                if (response.getAliPay().getId() != null) {
                    intent = new Intent(WDTTActivity2.this, TXActivity.class);
                    // putExtra takes an object only if it is Serializable or Parcelable, so
                    // AlipayBean has to stay one of them for this call to compile.
                    intent.putExtra("date", response);
                    startActivity(intent);
                } else {
                    intent = new Intent(WDTTActivity2.this, BindZFBActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * Asks the server to settle the user's points; it is reached only from the confirm button of
     * the clickBtn dialog.
     */
    private void jiesuan() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + jsonObject);
        HttpUtils.postJson(UrlAddress.postdoctorJieSUan(), "param", jsonObject + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Status 0 means success, and the header totals are fetched again so tv_name2
                // shows the new available amount; any other status shows the server's
                // errorMessage.
                if (response.status == 0) {
                    Toast.makeText(WDTTActivity2.this, "积分结算成功", Toast.LENGTH_SHORT).show();
                    getuserdate();
                } else {
                    Toast.makeText(WDTTActivity2.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public Class<SuccOrErrorBean> toType(String json) {
                return SuccOrErrorBean.class;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Role and user id are read again on every resume, so the labels' role logic and every
        // request use the stored values.
        userrole = SPUtils.getValue(this, "userrole", "") + "";
        userid = SPUtils.getValue(this, "userid", "") + "";
        getuserdate();
        // The list type follows the checked tab, so coming back keeps the tab the user left.
        if (cb_ckeck1.isChecked()) {
            getuserList("yugushouyi", startdate, enddate);
        } else {
            getuserList("shouyi", startdate, enddate);
        }
        // The fee rate is fetched on every resume so that sxf is usually set before a settlement
        // tap.
        getTXSXF();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers onActivityResult just before onResume, so the new range set here is the
        // one the list request in onResume uses; a cancelled pick leaves the old range in place.
        if (requestCode == 10021 && resultCode == RESULT_OK) {
            startdate = data.getStringExtra("start");
            enddate = data.getStringExtra("end");
            tv_statrrq.setText(startdate);
            tv_endrq.setText(enddate);
            Log.i(TAG, "onActivityResult: " + startdate + "-----------------" + enddate);
        }
    }

    /**
     * date is the available-amount text from tv_name2; the dialog shows it along with the net
     * amount after the fee percent in sxf is taken off.
     */
    private void clickBtn(String date) {
        // sxf stays null until the rate reply arrives; it is asked for again and the user taps again.
        if (TextUtils.isEmpty(sxf)) {
            getTXSXF();
            Toast.makeText(this, "正在获取手续费,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        TextView tv_conter = view.findViewById(R.id.tv_conter);
        // Net amount = amount × (1 − sxf / 100); for example, amount "200" and sxf "6" give 200 ×
        // 0.94 = 188.00 after formatDouble2.
        Log.i(TAG, "clickBtn: " + sxf + "----------" + Double.valueOf(date) * (1 - Double.valueOf(sxf) / 100.0) + "------" + SPUtils.formatDouble2(Double.valueOf(date) * (1 - Double.valueOf(sxf) / 100)));
        tv_conter.setText("您结算金额" + date + ",实际到账金额" + SPUtils.formatDouble2(Double.valueOf(date) * (1 - Double.valueOf(sxf) / 100.0)) + "(含个税)");
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the settlement request and closes the dialog at once, without
                // waiting for the reply; jiesuan reports the result with its own toast.
                jiesuan();
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        // The dialog is shown through the shared AppDialog.INSTANCE, which is also what both
        // buttons call to dismiss it.
        AppDialog.INSTANCE.showDialog(this, view);
    }
}
