/*
 * Drives a profile screen. On each resume it reads the stored user id, role and names, then either
 * shows a signed-out state with zeroed counters or requests the avatar and order totals from the
 * server and relabels captions by role. A separate request, sent whenever the fragment is shown
 * with a stored user id, writes a certification flag into isrz. That flag later decides whether
 * profile and share taps navigate or prompt. initView binds every view and makes this fragment the
 * shared click handler. onClick then sends signed-out users to a login prompt and signed-in users
 * to the order, coupon, earnings, invoice, address or profile screens, or opens confirm dialogs
 * for clearing the cache, settling points and completing the profile.
 */
package com.nordevex.sld.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.github.iielse.switchbutton.SwitchView;
import com.nordevex.sld.Activity.AddressGLActivity;
import com.nordevex.sld.Activity.KPlistActivity;
import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.Activity.MYOrderActivity;
import com.nordevex.sld.Activity.SQKPActivity;
import com.nordevex.sld.Activity.SUCCESSOrderActivity;
import com.nordevex.sld.Activity.SettingActivity;
import com.nordevex.sld.Activity.ShareActivity;
import com.nordevex.sld.Activity.ShareActivity1;
import com.nordevex.sld.Activity.WDTTActivity1;
import com.nordevex.sld.Activity.WDTTActivity2;
import com.nordevex.sld.Activity.XXWSActivity1;
import com.nordevex.sld.Activity.XXWSActivity2;
import com.nordevex.sld.Activity.XXWSActivity3;
import com.nordevex.sld.Activity.YHJActivity;
import com.nordevex.sld.Bean.PersionCrnterBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.VerSionBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CaheUtil;
import com.nordevex.sld.Utils.CircleTransform;
import com.nordevex.sld.Utils.FlikerProgressBar;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

import static android.content.ContentValues.TAG;

/**
 * 个人中心
 */

public class HomeFragment5 extends BaseImmersionFragment implements View.OnClickListener {
    /**
     * tv_wdsy and tv_ygsy are captions whose wording onResume switches depending on whether the
     * role is "4"; tv_username's click action is also replaced on every resume.
     */
    private TextView tv_username, tv_wdsy, tv_bbh, tv_gwzxzt, tv_ygsy, tv_exit;
    private AppUpdater mAppUpdater;
    private CircleImageView iv_tx;
    private LinearLayout ll_wdsy, ll_wddd, ll_cjdd, ll_yhj, ll_grxx, ll_share, ll_address,
            ll_qb, ll_dfk, ll_dfh, ll_dsh, ll_wdtt, ll_gwzxzt, ll_ygjf, ll_bbxx;
    /**
     * tv_hc shows the size string returned by CaheUtil; tv_jf1 to tv_jf5 hold the five counters
     * filled from the order-sum reply, or "0" when signed out.
     */
    private TextView tv_hc, tv_jf1, tv_jf2, tv_jf3, tv_jf4, tv_jf5;
    /**
     * One Intent field is shared by onClick and the dialog handlers; each navigation overwrites it
     * just before starting an activity.
     */
    private Intent intent;
    private LinearLayout ll_kp, ll_sqfp;
    /**
     * Copies of the stored preference values, refreshed on every onResume; an empty userid is the
     * signed-out state that the click handling tests.
     */
    private String userid, userrole, nickname, username;
    /**
     * Online switch, made visible only for role "4"; its taps go to updatestates with the switch's
     * current state.
     */
    private SwitchView switch_buten;
    /**
     * Certification flag written by getuserisrz; it is null until the first reply arrives, and
     * while null the name, profile, avatar and share taps do nothing.
     */
    private Boolean isrz;
    private  FlikerProgressBar flikerProgressBar;
    private ImageView tv_right, iv_picjs;
    /**
     * Online value last sent by updatestates, 1 or 0; the reply handler reads this field, not the
     * request, to choose between the "on" and "off" label.
     */
    private int isOpened;

    /**
     * Runs when the fragment is shown or hidden, and is also called directly from onResume; only
     * the showing case with a stored user id refreshes the certification flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //fragment再次显示时会走这个方法
        if (!hidden){
            if (!TextUtils.isEmpty(userid)){
                getuserisrz();
            }


        }
    }

    /**
     * Rebuilds the whole header on every resume, so a login or logout done in another activity
     * shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Appending "" turns each stored value into a String; an empty userid afterwards is what
        // the rest of the fragment treats as signed out.
        userid = SPUtils.getValue(getContext(), "userid", "") + "";
        userrole = SPUtils.getValue(getContext(), "userrole", "") + "";
        nickname = SPUtils.getValue(getContext(), "nickname", "") + "";
        username = SPUtils.getValue(getContext(), "username", "") + "";
        Log.i(TAG, "home5onResume: " + userrole + "-----------" + userid + "--------------" + nickname);
        // Reuses the show path so a resume also refreshes isrz; it must come after userid is read
        // above, otherwise the emptiness check would see the previous user id.
        onHiddenChanged(false);
        // Signed-out branch: the avatar loads the bare base address with the logo placeholder, all
        // five counters reset to "0", and tapping the name opens the login screen directly.
        if (TextUtils.isEmpty(userid)) {
            Glide.with(getContext()).load(UrlAddress.HTTPIP).
                    placeholder(R.mipmap.sldlogo)
                    .transform(new CircleTransform(getContext()))
                    .crossFade()
                    .into(iv_tx);
            tv_username.setText("你好,请点击登录");
            tv_jf1.setText("0");
            tv_jf2.setText("0");
            tv_jf3.setText("0");
            tv_jf4.setText("0");
            tv_jf5.setText("0");
            tv_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }) ;
        } else if (!TextUtils.isEmpty(userid)) {
            // Starts two asynchronous requests; the name below is set at once from stored values,
            // before either reply arrives.
            getuserinfo();
            // Name precedence is nickname, then username, then user id; e.g. nickname "" and
            // username "" shows the user id, nickname "" and username "abc" shows "abc". The first
            // setText here is always replaced by the inner branch.
            if (TextUtils.isEmpty(nickname)) {
                tv_username.setText(username);
                if (TextUtils.isEmpty(username)) {
                    tv_username.setText(userid);
                } else {
                    tv_username.setText(username);
                }
            } else {
                tv_username.setText( nickname);
            }
            // Role "4" gets the online switch, the status row and the consultation-score captions;
            // every other role has them hidden and sees the earnings captions.
            if (userrole.equals("4")){
                switch_buten.setVisibility(View.VISIBLE);
                ll_gwzxzt.setVisibility(View.VISIBLE);
                tv_wdsy.setText("我的咨询分");
                tv_ygsy.setText("预估咨询分");

            }else {
                switch_buten.setVisibility(View.GONE);
                ll_gwzxzt.setVisibility(View.GONE);
                tv_wdsy.setText("我的收益");
                tv_ygsy.setText("预估收益");
            }
            // With a known flag, certified users open one of three profile screens by role with
            // extra "xx" = "yws", and uncertified users get the completion prompt. Roles other
            // than "2", "3" and "4" fall through to XXWSActivity3.
            tv_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isrz != null) {
                    if (isrz) {
                        if (userrole.equals("2")||userrole.equals("3")){
                            intent = new Intent(getContext(), XXWSActivity1.class);
                            intent.putExtra("xx","yws");
                            startActivity(intent);
                        }else if (userrole.equals("4")) {
                            intent = new Intent(getContext(), XXWSActivity2.class);
                            intent.putExtra("xx","yws");
                            startActivity(intent);
                        } else {
                            intent = new Intent(getContext(), XXWSActivity3.class);
                            intent.putExtra("xx","yws");
                            startActivity(intent);
                        }
                    } else {
                            clickBtn4();
                    }
                    }

                }
            });
        }
        // Refreshes the cache size label on each resume; an exception from the size calculation is
        // only printed and the previous text stays.
        try {
            tv_hc.setText(CaheUtil.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends two independent POSTs with the same {"userId": ...} body, one for the avatar and one
     * for the order totals. Their replies may arrive in either order; each updates different
     * views, so the order does not matter.
     */
    private void getuserinfo() {
        Log.i(TAG, "getuserinfo222222222222222222: 知性美???????" + userid);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // json + "" uses the object's string form, so the body text is like {"userId":"42"} sent
        // under the name "param"; toType returns the bean class for this reply.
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
                // The avatar URL is the base address followed by the relative image path from the
                // reply; the logo shows until the image loads, and CircleTransform crops it round.
                Glide.with(getContext()).load(UrlAddress.HTTPIP + response.getUser().getUserImage()).
                        placeholder(R.mipmap.sldlogo)
                        .transform(new CircleTransform(getContext()))
                        .crossFade()
                        .into(iv_tx);
            }
        });
        // Second request, for the counters; its errors are only logged, so the counters keep
        // whatever text they had.
        HttpUtils.postJson(UrlAddress.postUserOrderSum(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i(TAG, "getuserinfo22222eee: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(SuccOrErrorBean response) {
                        Log.i(TAG, "getuserinfo22222: " + response.toString());
                        // TextUtils.isEmpty treats null and "" alike, so a missing or blank sum is
                        // shown as "0" rather than leaving the counter empty.
                        if (TextUtils.isEmpty(response.sum)){
                            tv_jf1.setText("0");
                        }else {
                            tv_jf1.setText(response.sum);
                        }

                        // The total counter follows the same empty-to-"0" rule.
                        if (TextUtils.isEmpty(response.total)){
                            tv_jf2.setText("0");
                        }else {
                            tv_jf2.setText(response.total);
                        }
                        if (TextUtils.isEmpty(response.yugujifen+"")){
                            tv_jf3.setText("0");
                            //精确到2位小数
                        }else {
                            // The estimated value goes through SPUtils.formatDouble2 before
                            // display, unlike the string counters, which are shown as received.
                            tv_jf3.setText(SPUtils.formatDouble2(response.yugujifen));
                        }

                        if (TextUtils.isEmpty(response.shouyi+"")){
                            tv_jf4.setText("0.00");
                        }else {
                            // The earnings value is formatted the same way as the estimate above.
                            tv_jf4.setText(SPUtils.formatDouble2(response.shouyi) );
                        }
                        // The team count uses the same empty-to-"0" rule as sum and total.
                        if (TextUtils.isEmpty(response.team)){
                            tv_jf5.setText("0");
                        }else {
                            tv_jf5.setText(response.team);
                        }
                    }

                    @Override
                    public Class<SuccOrErrorBean> toType(String string) {
                        return SuccOrErrorBean.class;
                    }
                });
    }

    //查询是否已认证
    private void getuserisrz() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postisUserAll(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            // A failed request leaves isrz as it was, so the previous value, or null, stays in
            // effect for the tap handlers.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Tap handlers read this later, so a tap before the reply arrives acts on the
                // older value.
                isrz = response.certification;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home5;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Log.i(TAG, "onResume:userrole "+userrole);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (ImageView) view.findViewById(R.id.tv_right);
        // The settings icon goes through the shared onClick like the rows below, so it is subject
        // to the same signed-out check.
        tv_right.setOnClickListener(this);
        tv_title.setText("我的");
        iv_tx = (CircleImageView) view.findViewById(R.id.iv_tx);
        ll_wdsy = (LinearLayout) view.findViewById(R.id.ll_wdsy);
        ll_wddd = (LinearLayout) view.findViewById(R.id.ll_wddd);
        ll_cjdd = (LinearLayout) view.findViewById(R.id.ll_cjdd);
        ll_yhj = (LinearLayout) view.findViewById(R.id.ll_yhj);
        ll_sqfp = (LinearLayout) view.findViewById(R.id.ll_sqfp);
        ll_grxx = (LinearLayout) view.findViewById(R.id.ll_grxx);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        tv_hc = (TextView) view.findViewById(R.id.tv_hc);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        ll_qb = (LinearLayout) view.findViewById(R.id.ll_qb);
        ll_dfk = (LinearLayout) view.findViewById(R.id.ll_dfk);
        ll_dfh = (LinearLayout) view.findViewById(R.id.ll_dfh);
        ll_dsh = (LinearLayout) view.findViewById(R.id.ll_dsh);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        tv_jf1 = (TextView) view.findViewById(R.id.tv_jf1);
        tv_jf2 = (TextView) view.findViewById(R.id.tv_jf2);
        tv_jf3 = (TextView) view.findViewById(R.id.tv_jf3);
        tv_ygsy = (TextView) view.findViewById(R.id.tv_ygsy);
        tv_wdsy = (TextView) view.findViewById(R.id.tv_wdsy);
        tv_jf4 = (TextView) view.findViewById(R.id.tv_jf4);
        tv_jf5 = (TextView) view.findViewById(R.id.tv_jf5);
        ll_wdtt = (LinearLayout) view.findViewById(R.id.ll_wdtt);
        switch_buten = (SwitchView) view.findViewById(R.id.switch_buten);
        ll_gwzxzt = (LinearLayout) view.findViewById(R.id.ll_gwzxzt);
        tv_gwzxzt = (TextView) view.findViewById(R.id.tv_gwzxzt);
        // The switch has its own listener instead of the shared one, so its taps do not go through
        // onClick's signed-out check; it passes the current userid and switch state.
        switch_buten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatestates(userid,switch_buten.isOpened());
            }
        });
        // The clear-cache row is kept only as a local; its case in onClick has no check of its
        // own, but the check at the top of onClick still stops signed-out taps first.
        LinearLayout ll_qlhc = (LinearLayout) view.findViewById(R.id.ll_qlhc);
        ll_kp = (LinearLayout) view.findViewById(R.id.ll_kp);
        ll_wddd.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        ll_wdsy.setOnClickListener(this);
        ll_cjdd.setOnClickListener(this);
        ll_grxx.setOnClickListener(this);
        ll_kp.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_qlhc.setOnClickListener(this);
        ll_qb.setOnClickListener(this);
        ll_dfk.setOnClickListener(this);
        ll_dfh.setOnClickListener(this);
        ll_dsh.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        iv_tx.setOnClickListener(this);
        ll_wdtt.setOnClickListener(this);
        ll_sqfp.setOnClickListener(this);
        UpdateAppUtils.init(getContext());
        try {

            // Shows the cache size as soon as the view is built, before the first onResume
            // refresh.
            tv_hc.setText(CaheUtil.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_ygjf = (LinearLayout) view.findViewById(R.id.ll_ygjf);

        iv_picjs = (ImageView) view.findViewById(R.id.iv_picjs);

        iv_picjs.setOnClickListener(this);
        // The picture and estimate rows are bound last but use the same shared click handler.
        ll_ygjf.setOnClickListener(this);
    }

    /**
     * Maps the switch state to 1 or 0, keeps it in isOpened, and posts {"userId": ..., "onLine": 1
     * or 0}. For example, switching on sends onLine 1, and a reply with status 0 sets the label to
     * "on" and shows the success toast.
     */
    private void updatestates(String userid, boolean opened) {
        JSONObject json = new JSONObject();
        try {
            if (opened){
                isOpened = 1;
            }else {
                isOpened = 0;
            }
            json.put("userId", userid);
            json.put("onLine", isOpened);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postupdateOnlineOFFline(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Only status 0 updates the label and shows a toast; any other status, or a failed
                // request, changes nothing in this handler.
                if (isOpened == 1) {
                    if (response.status == 0) {
                        tv_gwzxzt.setText("on");
                        Toast.makeText(getActivity(), "上线状态修改成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.status == 0) {
                        tv_gwzxzt.setText("off");
                        Toast.makeText(getActivity(), "离线状态修改成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any tap while signed out opens the login prompt and returns here, whichever view was
        // tapped, so none of the cases below runs.
        if (TextUtils.isEmpty(userid)) {
            clickBtn();

            return;
        }
        switch (v.getId()) {
            // The picture view opens the points-settlement confirmation instead of navigating.
            case R.id.iv_picjs:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }else {
                    clickBtn3();
                }
                break;
            // Opens the settings screen with no extras.
            case R.id.tv_right://设置
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);

                break;
            // MYOrderActivity gets "order" as a string tab key: "1" here and for ll_qb, and "2",
            // "3" and "4" for the three status rows further down.
            case R.id.ll_wddd://我的订单
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), MYOrderActivity.class);
                intent.putExtra("order", "1");
                startActivity(intent);
                break;
            case R.id.ll_yhj://优惠券
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), YHJActivity.class);
                startActivity(intent);
                break;
            // Roles "4" and "5" go to WDTTActivity2 and all other roles to WDTTActivity1; ll_wdtt
            // and ll_ygjf below use the same split, the latter with the test written inverted.
            case R.id.ll_wdsy://收益
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                    if (userrole.equals("4") || userrole.equals("5")) {
                        intent = new Intent(getContext(), WDTTActivity2.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), WDTTActivity1.class);
                        startActivity(intent);
                    }

                break;
            case R.id.ll_wdtt:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                if (userrole.equals("4") || userrole.equals("5")) {
                    intent = new Intent(getContext(), WDTTActivity2.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), WDTTActivity1.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_ygjf://预估分
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                if (!userrole.equals("4") && !userrole.equals("5")) {
                    intent = new Intent(getContext(), WDTTActivity1.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), WDTTActivity2.class);
                    startActivity(intent);
                }
                break;
            // Opens the completed-orders screen with no extras.
            case R.id.ll_cjdd:///成交订单
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), SUCCESSOrderActivity.class);
                startActivity(intent);
                break;
            // Same routing as the name tap set up in onResume: certified users open the profile
            // screen for their role with "xx" = "yws", uncertified users get clickBtn4, and a null
            // flag does nothing.
            case R.id.ll_grxx://个人信息完善
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                if (isrz != null) {
                if (isrz) {
                    if (userrole.equals("2")||userrole.equals("3")){
                        intent = new Intent(getContext(), XXWSActivity1.class);
                        intent.putExtra("xx","yws");
                        startActivity(intent);
                    }else if (userrole.equals("4")) {
                        intent = new Intent(getContext(), XXWSActivity2.class);
                        intent.putExtra("xx","yws");
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), XXWSActivity3.class);
                        intent.putExtra("xx","yws");
                        startActivity(intent);
                    }
                } else {
                    clickBtn4();
                }
                }
                break;
            // Tapping the avatar behaves exactly like the personal-info row above.
            case R.id.iv_tx:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                if (isrz != null) {
                if (isrz) {
                    if (userrole.equals("2")||userrole.equals("3")){
                        intent = new Intent(getContext(), XXWSActivity1.class);
                        intent.putExtra("xx","yws");
                        startActivity(intent);
                    }else if (userrole.equals("4")) {
                        intent = new Intent(getContext(), XXWSActivity2.class);
                        intent.putExtra("xx","yws");
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), XXWSActivity3.class);
                        intent.putExtra("xx","yws");
                        startActivity(intent);
                    }
                } else {
                    clickBtn4();
                }
               }
                break;
            // Clearing the cache asks for confirmation first; the actual clearing happens in the
            // dialog's confirm handler.
            case R.id.ll_qlhc://清理缓存
                clickBtn2();
                break;
            case R.id.ll_kp://我的发票
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), KPlistActivity.class);
                startActivity(intent);
                break;
            // Certified roles "2" and "3" open ShareActivity1, and roles "4" and "5" open
            // ShareActivity with "id" = "5". Any other certified role does nothing, uncertified
            // users get the completion prompt, and a null flag does nothing.
            case R.id.ll_share://分享
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                if (isrz != null) {
                if (isrz) {
                    if (userrole.equals("2")) {
                        intent = new Intent(getContext(), ShareActivity1.class);
                        startActivity(intent);
                    } else if (userrole.equals("3")) {
                        intent = new Intent(getContext(), ShareActivity1.class);
                        startActivity(intent);
                    } else if (userrole.equals("4")) {
                        intent = new Intent(getContext(), ShareActivity.class);
                        intent.putExtra("id", "5");
                        startActivity(intent);
                    } else if (userrole.equals("5")) {
                        intent = new Intent(getContext(), ShareActivity.class);
                        intent.putExtra("id", "5");
                        startActivity(intent);
                    }

                } else {
                    clickBtn4();
                }
                }
                break;
            // This row opens the order list on tab "1", the same as the my-orders row.
            case R.id.ll_qb:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), MYOrderActivity.class);
                intent.putExtra("order", "1");
                startActivity(intent);
                break;
            case R.id.ll_dfk://待付款
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), MYOrderActivity.class);
                intent.putExtra("order", "2");
                startActivity(intent);
                break;
            case R.id.ll_dfh://待发货
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), MYOrderActivity.class);
                intent.putExtra("order", "3");
                startActivity(intent);
                break;
            case R.id.ll_dsh://待收货
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), MYOrderActivity.class);
                intent.putExtra("order", "4");
                startActivity(intent);
                break;
            case R.id.ll_address://收货地址
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), AddressGLActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sqfp:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                    return;
                }
                intent = new Intent(getContext(), SQKPActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the user id for settlement and reports the outcome in a toast: a fixed success text on
     * status 0, otherwise the server's errorMessage. It is reached through the confirm button in
     * clickBtn3.
     */
    private void jiesuan(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postdoctorJieSUan(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {
                    Toast.makeText(getContext(), "积分结算成功" , Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), response.errorMessage , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }
        });
    }

    /**
     * Compares the server's version string with the installed version name using plain string
     * inequality. For example, "1.2" against "1.3" shows the update prompt, while identical
     * strings show nothing.
     */
    private void updateapp() {
        // This request sends an empty string as its "param" body.
        HttpUtils.postJson(UrlAddress.postVersion(),"param","",new BeanCallback<VerSionBean>() {
            @Override
            public Class<VerSionBean> toType(String string) {
                return VerSionBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(VerSionBean response) {
                Log.i(TAG, "updateuri: "+response.getVersion().getVersion()+"-------------"+SPUtils.getVersionName(getActivity()));
                if (!response.getVersion().getVersion().equals(SPUtils.getVersionName(getActivity()))){
                    //有新版本
                    UpdateAppUtils.getInstance()
                            .apkUrl(UrlAddress.HTTPIP+response.getVersion().getDownloadUrl())
                            .updateTitle("发现新版本")
                            .updateContent("发现新版本,是否立即更新")
                            .update();
                    Log.i(TAG, "updateuri: "+UrlAddress.HTTPIP+response.getVersion().getDownloadUrl());
                }
            }
        });
    }
    /**
     * Builds a confirm dialog from dialog_login with replacement text. Confirm clears all cached
     * data through CaheUtil and recomputes the size label, and both buttons close the dialog
     * through the shared AppDialog instance.
     */
    private void clickBtn2() {
        //自定义弹窗
        @SuppressLint("ResourceType") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        TextView tv_conter = (TextView) view.findViewById(R.id.tv_conter);
        tv_conter.setText("清理缓存会导致下载的内容删除，是否确认删除？");
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clearing runs before the size is read, so the label shows the size after
                    // clearing; if either step throws, the dialog is still dismissed below.
                    CaheUtil.clearAllCache(getContext());
                    tv_hc.setText(CaheUtil.getTotalCacheSize(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        // The dialog is shown only after both handlers are attached, so its buttons are live as
        // soon as it appears.
        AppDialog.INSTANCE.showDialog(getContext(), view);
    }
    /**
     * Login prompt using dialog_login's own text unchanged; confirm starts LoginActivity and then
     * dismisses, and cancel only dismisses.
     */
    private void clickBtn() {
        //自定义弹窗
        @SuppressLint("ResourceType") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getContext(), view);
    }
    /**
     * Settlement confirmation built from dialog_exit; confirm dismisses first and then calls
     * jiesuan with the current userid, so the result toast appears after the dialog has closed.
     */
    private void clickBtn3() {
        //自定义弹窗
        @SuppressLint("ResourceType") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit, null);
        TextView tv_center = (TextView) view.findViewById(R.id.tv_center);
        tv_center.setText("是否进行积分结算？");
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                jiesuan(userid);
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getContext(), view);
    }
    //未完善个人信息的提示弹出框
    private void clickBtn4() {
        //自定义弹窗
        @SuppressLint("ResourceType") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit, null);
        // Prompt for users without certification. Confirm opens the role's profile screen with
        // "xx" = "wws" rather than the "yws" used for certified users, so the target screen can
        // tell the two cases apart.
        TextView tv_center = (TextView) view.findViewById(R.id.tv_center);
        tv_center.setText("您还没有完善个人信息，是否前往完善？");
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role routing matches the certified path: "2" or "3" opens XXWSActivity1, "4"
                // opens XXWSActivity2, and any other role opens XXWSActivity3.
                if (userrole.equals("2")||userrole.equals("3")){
                    intent = new Intent(getContext(), XXWSActivity1.class);
                    intent.putExtra("xx","wws");
                    startActivity(intent);
                    AppDialog.INSTANCE.dismissDialog();
                }else if (userrole.equals("4")) {
                    intent = new Intent(getContext(), XXWSActivity2.class);
                    intent.putExtra("xx","wws");
                    startActivity(intent);
                    AppDialog.INSTANCE.dismissDialog();
                } else {
                    intent = new Intent(getContext(), XXWSActivity3.class);
                    intent.putExtra("xx","wws");
                    startActivity(intent);
                    AppDialog.INSTANCE.dismissDialog();
                }
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getContext(), view);
    }

    /**
     * Empty override, so this fragment adds no behaviour for this hook.
     */
    @Override
    public void initImmersionBar() {
    }
}
