/*
 * Fragment behind the home screen that loads its content over HTTP and fills lists shared with
 * RecyclerView adapters and a banner. initView starts the index, hot-sale and seckill requests,
 * and onActivityCreated wires the adapters' click listeners. Every response refills those same
 * list instances in place and then notifies the adapter. A title strip switches between the
 * default section (banner, first category grid, seckill row) and a category grid for the chosen
 * group, which is fetched on demand. onResume reloads the stored user id and role, which gate the
 * buttons and may open a coupon dialog, while a Timer plus a Handler run the seckill countdown
 * once per second.
 */
package com.nordevex.sld.Fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.HomeGridFLActivity;
import com.nordevex.sld.Activity.KPdescActivity;
import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.Activity.SearchActivity;
import com.nordevex.sld.Activity.WDXXActivity;
import com.nordevex.sld.Adapter.BannerAdapter;
import com.nordevex.sld.Adapter.HomeGridAdapter2;
import com.nordevex.sld.Adapter.HomeGridAdapter1;
import com.nordevex.sld.Adapter.HomeMSAdapter;
import com.nordevex.sld.Adapter.HomeTitleAdapter;
import com.nordevex.sld.Adapter.YHJAdapter1;
import com.nordevex.sld.Bean.HomeBean1;
import com.nordevex.sld.Bean.HomeBeanTest;
import com.nordevex.sld.Bean.HomeMSbean;
import com.nordevex.sld.Bean.HomeYHJbean;
import com.nordevex.sld.Bean.PersionCrnterBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CenterLayoutManager;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
import com.king.app.dialog.AppDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class HomeFragment1 extends BaseImmersionFragment implements View.OnClickListener {
    public static final int int_permiss = 10068;
    private ImageView iv_xiaoxi;
    private Intent intent;
    private RecyclerView home_title;
    private Banner banner;
    /**
     * JSON strings for the banner links, kept index-aligned with images, so the position of a
     * banner click selects the link for the picture shown.
     */
    private List<String> links = new ArrayList<>();
    /**
     * Picture URLs handed to the banner, each built as UrlAddress.HTTPIP plus the banner's picture
     * path.
     */
    private List images;
    private HomeMSAdapter homeMSAdapter;
    /**
     * Seckill items backing homeMSAdapter. The adapter holds this same instance, so responses
     * clear and refill it instead of replacing it.
     */
    private List<HomeMSbean.ActivityListBean> mslist;
    private HomeGridAdapter2 homeGridAdapter;
    /**
     * Categories for the first grid, with a locally made "更多" entry always appended last by
     * getList.
     */
    private List<HomeBean1.CategoryListEntity> fenleilist;
    /**
     * Categories of the currently selected title group, replaced by each getgridlist response.
     */
    private List<HomeBean1.CategoryListEntity> fenleilist1;
    private HomeGridAdapter2 homeGridAdapter2;
    /**
     * Hot-sale products for the two-column grid, refilled by getList1.
     */
    private List<HomeBean1.ProductListBean> chanpinglist;
    private HomeGridAdapter1 homeGridAdapter1;
    private RecyclerView home_recycle;
    private TextView tv_fl;
    private RecyclerView home_grid;
    private RecyclerView home_grid1;
    private ImageView iv_sys;
    private LinearLayout ll_search;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Title strip entries: index 0 is a locally made hot-recommendation entry, and the rest are
     * the server's group list, in server order.
     */
    private List<HomeBean1.BcategoryListEntity> titleList;
    private LinearLayoutManager layoutManager1;
    private GridLayoutManager layoutManager;
    private HomeTitleAdapter homeTitleAdapter;
    private LinearLayout ll_grid1;
    private String userid;
    private String userrole;
    private String jhcode;
    private RecyclerView ms_recycle;
    /**
     * mDay, mHour, mMin and mSecond hold the remaining seckill time split into parts.
     * getActivityList sets them, computeTime decrements them and timeHandler displays them.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;
    /**
     * Created in initView before the seckill request is sent, because startRun schedules on it
     * from that request's response. It is cancelled when the countdown reaches zero or in
     * onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private LinearLayout ll_ms;
    private TextView tv_mssj_t;
    private TextView tv_mssj_s;
    private TextView tv_mssj_f;
    private TextView tv_mssj_m;
    private RecyclerView yhj_recycle;
    private ImageView iv_gb;
    private ImageView iv_lq;


    /**
     * The TimerTask runs on the Timer's own thread, so it only posts what == 1 messages here, and
     * the countdown views are updated inside handleMessage.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The time is decremented before it is shown, so the first tick, which is
                // scheduled with no delay, already shows one second less. For example, 1 min 30 s
                // left is first shown as 01:29.
                computeTime();
                tv_mssj_t.setText(String.valueOf(mDay));
                tv_mssj_s.setText(getTv(mHour));
                tv_mssj_f.setText(getTv(mMin));
                tv_mssj_m.setText(getTv(mSecond));

                // computeTime clamps every part to zero once the days would go negative, so this
                // all-zero state is reached and stops further ticks.
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
                }
            }
        }
    };

    /**
     * Pads to two digits: 7 gives "07", while 12 and 59 stay as they are. Days are shown without
     * this padding.
     */
    private String getTv(long mTime) {
        String strTime;
        if (mTime >= 10) {
            strTime = mTime + "";
        } else {
            strTime = "0" + mTime;
        }
        return strTime;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home1;
    }

    @Override
    protected void initData() {
        super.initData();
        mslist = new ArrayList<>();
        fenleilist = new ArrayList<>();
        fenleilist1 = new ArrayList<>();
        titleList = new ArrayList<>();

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getList();
        getList1();
        iv_xiaoxi = view.findViewById(R.id.iv_xiaoxi);
        iv_xiaoxi.setOnClickListener(this);
        home_grid = view.findViewById(R.id.home_grid);
        home_grid1 = view.findViewById(R.id.home_grid1);
        ll_grid1 = view.findViewById(R.id.ll_grid1);
        tv_fl = view.findViewById(R.id.tv_fl);
        tv_fl.setOnClickListener(this);
        iv_sys = view.findViewById(R.id.iv_sys);
        iv_sys.setOnClickListener(this);
        ll_search = view.findViewById(R.id.ll_search);
        ll_ms = view.findViewById(R.id.ll_ms);

        // The Timer has to exist before getActivityList, because that request's response calls
        // startRun, which schedules on mTimer.
        mTimer = new Timer();
        tv_mssj_t = view.findViewById(R.id.tv_mssj_t);
        tv_mssj_s = view.findViewById(R.id.tv_mssj_s);
        tv_mssj_f = view.findViewById(R.id.tv_mssj_f);
        tv_mssj_m = view.findViewById(R.id.tv_mssj_m);
        getActivityList();

        ll_search.setOnClickListener(this);

        ms_recycle = view.findViewById(R.id.ms_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ms_recycle.setLayoutManager(linearLayoutManager);
        homeMSAdapter = new HomeMSAdapter(mslist);
        ms_recycle.setAdapter(homeMSAdapter);

        // The first category grid uses four columns. The layoutManager field is reused for the
        // second grid and later reassigned to the two-column product grid.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        home_grid.setLayoutManager(layoutManager);
        homeGridAdapter = new HomeGridAdapter2(fenleilist);
        home_grid.setAdapter(homeGridAdapter);


        // The second grid, for the selected group's categories, also uses four columns and is
        // shown only when a non-zero title is selected.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        home_grid1.setLayoutManager(layoutManager);
        homeGridAdapter2 = new HomeGridAdapter2(fenleilist1);
        home_grid1.setAdapter(homeGridAdapter2);

        home_title = view.findViewById(R.id.home_title);
        centerLayoutManager = new CenterLayoutManager(getContext());
        centerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        home_title.setLayoutManager(centerLayoutManager);
        homeTitleAdapter = new HomeTitleAdapter(titleList);
        home_title.setAdapter(homeTitleAdapter);

        chanpinglist = new ArrayList<>();
        home_recycle = view.findViewById(R.id.home_recycle);

        banner = view.findViewById(R.id.banner);
        images = new ArrayList<>();
        // The clicked banner's link is parsed as JSON. Type "product" opens the product detail
        // screen with an empty type, and any other type opens KPdescActivity with the same id.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Gson gson = new Gson();
                // links is index-aligned with images because getList adds to both in the same loop
                // step, so position maps straight to its link.
                HomeBeanTest homeBeanTest = gson.fromJson(links.get(position), HomeBeanTest.class);
                Log.i(TAG, "OnBannerClick: " + homeBeanTest.getId() + "------------" + homeBeanTest.getType());
                if (homeBeanTest.getType().equals("product")) {
                    intent = new Intent(getContext(), CPdescActivity.class);
                    intent.putExtra("id", homeBeanTest.getId());
                    intent.putExtra("type", "");
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), KPdescActivity.class);
                    intent.putExtra("id", homeBeanTest.getId());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Sends two requests to the hot-sale endpoint with an empty param: one is parsed into
     * HomeBean1 to refill chanpinglist, and the other only logs the raw body. The parsed callback
     * notifies homeGridAdapter1, which is created in onActivityCreated, so it relies on that
     * having run first.
     */
    private void getList1() {
        HttpUtils.postJson(UrlAddress.posthotSales(), "param", "", new BeanCallback<HomeBean1>() {
            @Override
            public Class<HomeBean1> toType(String string) {
                return HomeBean1.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(HomeBean1 response) {
                // Clear then addAll keeps the instance that homeGridAdapter1 holds, so
                // notifyDataSetChanged shows the new products.
                chanpinglist.clear();
                chanpinglist.addAll(response.getProductList());
                homeGridAdapter1.notifyDataSetChanged();
            }
        });
        HttpUtils.postJson(UrlAddress.posthotSales(), "param", "", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "rxlistonResponse: " + response);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Attaches click listeners and builds the product grid. Each listener reads the shared
        // lists at click time, so it sees whatever the latest response put there.
        super.onActivityCreated(savedInstanceState);
        // The last cell, the appended "更多" entry, opens the full category screen instead of a
        // single category.
        homeGridAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (postion == fenleilist.size() - 1) {
                    intent = new Intent(getActivity(), HomeFragmentActivity.class);
                    intent.putExtra("isCheck", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), HomeGridFLActivity.class);
                    intent.putExtra("categoryId", fenleilist.get(postion).getCategoryId());
                    startActivity(intent);
                }

            }
        });
        // Items in the group grid always open HomeGridFLActivity for the clicked category. Unlike
        // the first grid, this one has no trailing "更多" entry.
        homeGridAdapter2.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                intent = new Intent(getContext(), HomeGridFLActivity.class);
                intent.putExtra("categoryId", fenleilist1.get(postion).getCategoryId());
                startActivity(intent);
            }
        });
        // Hot-sale products are laid out in two columns.
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        home_recycle.setLayoutManager(layoutManager);
        homeGridAdapter1 = new HomeGridAdapter1(chanpinglist);
        home_recycle.setAdapter(homeGridAdapter1);

        homeGridAdapter1.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                intent = new Intent(getContext(), CPdescActivity.class);
                intent.putExtra("id", chanpinglist.get(postion).getProductId());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        // Nested scrolling is turned off on the three grids, so they do not scroll on their own
        // inside their parent.
        home_recycle.setHasFixedSize(true);
        home_recycle.setNestedScrollingEnabled(false);
        home_grid.setHasFixedSize(true);
        home_grid.setNestedScrollingEnabled(false);
        home_grid1.setHasFixedSize(true);
        home_grid1.setNestedScrollingEnabled(false);
        // A seckill item opens product detail with type "ms", the seckill activity id and the
        // seckill price converted to a string, so the detail screen can tell it apart from a
        // normal product.
        homeMSAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                intent = new Intent(getContext(), CPdescActivity.class);
                intent.putExtra("id", mslist.get(postion).getProductId());
                intent.putExtra("msid", mslist.get(postion).getId());
                intent.putExtra("type", "ms");
                intent.putExtra("msprice", "" + mslist.get(postion).getSeckillPrice());
                startActivity(intent);
            }
        });
        // Position 0 shows the banner, first grid and seckill row and hides the group grid. Any
        // other position does the reverse and loads that group's categories.
        homeTitleAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (postion == 0) {
                    banner.setVisibility(View.VISIBLE);
                    home_grid.setVisibility(View.VISIBLE);
                    ll_grid1.setVisibility(View.GONE);
                    ll_ms.setVisibility(View.VISIBLE);
                } else {
                    ll_grid1.setVisibility(View.VISIBLE);
                    home_grid.setVisibility(View.GONE);
                    banner.setVisibility(View.GONE);
                    ll_ms.setVisibility(View.GONE);
                }
                // Scrolls the title strip to the clicked entry before it is marked as selected.
                centerLayoutManager.smoothScrollToPosition(home_title, new RecyclerView.State(), postion);
                titleList.get(postion).setIsxz(true);
                if (postion != 0) {
                    // The hot entry at index 0 has no server id and is only set locally, so it
                    // needs no request.
                    getgridlist(titleList.get(postion).getId());
                }
                homeTitleAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Posts {"bCategory": id} as the "param" string. The response replaces fenleilist1 for the
     * group grid, and errors leave the previous group's categories on screen.
     */
    private void getgridlist(String id) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("bCategory", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.postCategoryListBybigId(), "param", jsonObject + "", new BeanCallback<HomeBean1>() {
            @Override
            public Class<HomeBean1> toType(String string) {
                return HomeBean1.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(HomeBean1 response) {
                fenleilist1.clear();
                fenleilist1.addAll(response.getCategoryList());
                homeGridAdapter2.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Sends two requests to the index endpoint: one logs the raw body, and the other fills the
     * banner, the title strip and the first category grid. A successful parse is cached as JSON
     * under "testuri". On error, titles and categories are rebuilt from that cache, while the
     * banner lists are cleared but not refilled.
     */
    private void getList() {
        HttpUtils.postJson(UrlAddress.postindexData(), "param", "", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "HomeonResponse: " + response);
            }
        });
        HttpUtils.postJson(UrlAddress.postindexData(), "param", "", new BeanCallback<HomeBean1>() {

            @Override
            public Class<HomeBean1> toType(String string) {
                return HomeBean1.class;
            }

            @Override
            public void onError(Call call, Exception e) {

                if (links != null || links.size() != 0) {
                    links.clear();
                }
                if (images != null || images.size() != 0) {
                    images.clear();
                }
                // The last successful index response saved by onResponse. With the "" default,
                // nothing has been cached yet.
                String testuri = SPUtils.getValue(getContext(), "testuri", "");
                Gson gson = new Gson();
                HomeBean1 response = gson.fromJson(testuri, HomeBean1.class);
                // No cached data yet
                if (response == null) {
                    return;
                }

                // The "更多" entry is added after the server categories, so its index is always
                // fenleilist.size() - 1, which is the index the first grid's click listener
                // checks.
                List<HomeBean1.CategoryListEntity> beanLists = new ArrayList<>();
                HomeBean1.CategoryListEntity moreBean = new HomeBean1.CategoryListEntity();
                moreBean.setCategoryName("更多");
                moreBean.setCategoryIcon("更多");

                beanLists.add(moreBean);

                // The hot entry goes in front of the server groups and is marked selected, which
                // matches position 0 being the default section in the title click handler.
                List<HomeBean1.BcategoryListEntity> beanListsss = new ArrayList<>();
                HomeBean1.BcategoryListEntity hotBean = new HomeBean1.BcategoryListEntity();
                hotBean.setBCategoryName("热门推荐");
                beanListsss.add(hotBean);
                titleList.clear();
                titleList.addAll(beanListsss);
                titleList.addAll(response.getBcategoryList());
                titleList.get(0).setIsxz(true);
                homeTitleAdapter.notifyDataSetChanged();

                fenleilist.clear();
                fenleilist.addAll(response.getCategoryList());
                fenleilist.addAll(beanLists);
                homeGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(HomeBean1 response) {
                if (links != null || links.size() != 0) {
                    links.clear();
                }
                if (images != null || images.size() != 0) {
                    images.clear();
                }

                // The response is cached before any other processing, so a later failed request
                // can fall back to the newest data.
                SPUtils.putValue(getContext(), "testuri", new Gson().toJson(response));
                for (int i = 0; i < response.getBannerList().size(); i++) {
                    // Banners with this one id are skipped. The picture and the link are added in
                    // the same step, which keeps images and links index-aligned.
                    if (!response.getBannerList().get(i).getBannerId().equals("20200727164204217442")) {
                        images.add(UrlAddress.HTTPIP + response.getBannerList().get(i).getBannerPicture());
                        // All backslashes are removed from the link so it parses as JSON on click.
                        // For example, {\"id\":\"5\"} becomes {"id":"5"}.
                        links.add(response.getBannerList().get(i).getBannerLinks().replaceAll("\\\\", ""));
                    }
                }
                // The banner is restarted with a new loader each time the index response arrives.
                banner.setImages(images).setImageLoader(new BannerAdapter()).start();

                List<HomeBean1.CategoryListEntity> beanLists = new ArrayList<>();
                HomeBean1.CategoryListEntity moreBean = new HomeBean1.CategoryListEntity();
                moreBean.setCategoryName("更多");
                moreBean.setCategoryIcon("更多");

                beanLists.add(moreBean);

                List<HomeBean1.BcategoryListEntity> beanListsss = new ArrayList<>();
                HomeBean1.BcategoryListEntity hotBean = new HomeBean1.BcategoryListEntity();
                hotBean.setBCategoryName("热门推荐");
                beanListsss.add(hotBean);
                titleList.clear();
                titleList.addAll(beanListsss);
                titleList.addAll(response.getBcategoryList());
                titleList.get(0).setIsxz(true);
                homeTitleAdapter.notifyDataSetChanged();

                fenleilist.clear();
                fenleilist.addAll(response.getCategoryList());
                fenleilist.addAll(beanLists);
                homeGridAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * The first empty-userid check applies to all four buttons, so search and the category button
     * also need a stored user id. Otherwise only the login prompt appears.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(userid)) {
            clickBtn1();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_xiaoxi:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn1();
                } else {
                    intent = new Intent(getContext(), WDXXActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_sys:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn1();
                } else {
                    // Asks for storage and camera access with int_permiss. The result comes back
                    // through onRequestPermissionsResult to permissionSuccess or
                    // permissionFailure.
                    PermissionGen.with(this)
                            .addRequestCode(int_permiss)
                            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }
                break;
            case R.id.ll_search:
                intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("searchType", "0");
                startActivity(intent);
                break;
            case R.id.tv_fl:
                // isCheck 1 opens the full category screen, the same extra used for the grid's
                // "更多" entry.
                intent = new Intent(getActivity(), HomeFragmentActivity.class);
                intent.putExtra("isCheck", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Inflates the login prompt. Confirm opens LoginActivity and closes the prompt, and cancel
     * only closes it. It is shown through the AppDialog singleton, which onDestroy also dismisses.
     */
    private void clickBtn1() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        TextView tv_qr = inflate.findViewById(R.id.tv_qr);
        TextView tv_qx = inflate.findViewById(R.id.tv_qx);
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
        AppDialog.INSTANCE.showDialog(getContext(), inflate);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "销毁onDestroy: 销毁了");
        AppDialog.INSTANCE.dismissDialog();
        // Stops the seckill countdown, so no tick reaches this fragment's views once it is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops tick messages already queued before the cancel, so none of them updates views
        // after the fragment is destroyed.
        timeHandler.removeCallbacksAndMessages(null);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


    }

    /**
     * Posts {"userId": useridss}. When the user's isReceive is "0", the coupon list is fetched and
     * may open the coupon dialog, so this can happen on every resume until that flag changes. The
     * second request only logs the raw body.
     */
    private void getuserinfo(String useridss) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", useridss);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", jsonObject + "", new BeanCallback<PersionCrnterBean>() {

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
                if (response.getUser().getIsReceive().equals("0")) {
                    getcouponList();
                }

            }
        });
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", jsonObject + "", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "xxws1onResponse: " + response);
            }
        });

    }

    /**
     * Posts the user id and the scanned code. A response status of 0 shows a success toast, and
     * any other status or error shows nothing.
     */
    private void jhhh(String useridss, String jhcodehahahaha) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", useridss);
            jsonObject.put("code", jhcodehahahaha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postreplaceReferUser(), "param", jsonObject + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {
                    Toast.makeText(getActivity(), "激活成功", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }




    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "出现onDestroy: 销毁了2");
        userid = "" + SPUtils.getValue(getContext(), "userid", "");
        userrole = "" + SPUtils.getValue(getContext(), "userrole", "");
        if (!TextUtils.isEmpty(userid)) {
            getuserinfo(userid);
        }
    }

    /**
     * 获取优惠券
     */
    private void getcouponList() {
        // A non-empty coupon list opens the coupon dialog.
        HttpUtils.postJson(UrlAddress.postcouponList(), "param", "", new BeanCallback<HomeYHJbean>() {
            // Only a list with at least one coupon opens the coupon dialog built by clickBtn.
            @Override
            public Class<HomeYHJbean> toType(String string) {
                return HomeYHJbean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(HomeYHJbean response) {
                if (response.getCouponList().size() >= 1) {
                    clickBtn(response.getCouponList());
                }
            }
        });
    }

    /**
     * 秒杀活动
     */
    private void getActivityList() {
        // Sets the seckill list and starts a countdown to the first activity's end time. An empty
        // list hides the seckill row instead.
        HttpUtils.postJson(UrlAddress.postActivityList(), "param", "", new BeanCallback<HomeMSbean>() {

            @Override
            public Class<HomeMSbean> toType(String string) {
                return HomeMSbean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(HomeMSbean response) {
                String dateFormat = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                // The current time is formatted and parsed again with the same pattern, so both
                // dates lose their milliseconds and the difference is a whole number of seconds.
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                if (response.getActivityList().size() >= 1) {
                    mslist.clear();
                    String fromDate = formatter.format(curDate);
                    String toDate = response.getActivityList().get(0).getActivityEnd();
                    Log.i(TAG, "活动结束时间onResponse: " + toDate);
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date fd = df.parse(fromDate);
                        Date td = df.parse(toDate);
                        // For example, a difference of 93,784,000 ms gives 1 day (86,400,000),
                        // then 2 h (7,200,000), 3 min (180,000) and 4 s. If the end has already
                        // passed, say by 5 s, mSecond is -5 and computeTime clamps the first tick
                        // to all zeros, which stops the timer.
                        long diff = td.getTime() - fd.getTime();//这样得到的差值是毫秒级别
                        mDay = diff / (1000 * 60 * 60 * 24);
                        mHour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        mMin = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
                        mSecond = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;
                        Log.i(TAG, "两时间差---> : " + mDay + "天" + mHour + "小时" + mMin + "分" + mSecond + "秒");
                        startRun();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The seckill items are shown even when a date fails to parse. In that case
                    // the countdown is simply not started.
                    mslist.addAll(response.getActivityList());
                    homeMSAdapter.notifyDataSetChanged();
                } else {
                    ll_ms.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Builds the coupon dialog and a comma-joined id string with a trailing comma, so ids 3 and 8
     * give "3,8,". The claim button calls LQyhj when a user id is stored and opens LoginActivity
     * otherwise.
     */
    private void clickBtn(List<HomeYHJbean.CouponListBean> list) {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_yhj, null);
        yhj_recycle = inflate.findViewById(R.id.yhj_recycle);
        iv_gb = inflate.findViewById(R.id.iv_gb);
        iv_lq = inflate.findViewById(R.id.iv_lq);
        StringBuilder couponIds = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            couponIds.append(list.get(i).getId()).append(",");
        }
        Log.i(TAG, "clickBtn: " + couponIds);
        iv_gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        iv_lq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(userid)) {
                    LQyhj(couponIds, userid);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        yhj_recycle.setLayoutManager(layoutManager1);
        YHJAdapter1 yhjAdapter1 = new YHJAdapter1(list);
        yhj_recycle.setAdapter(yhjAdapter1);
        AppDialog.INSTANCE.showDialog(getContext(), inflate);

    }

    /**
     * Posts the user id and the joined coupon ids. Status 0 toasts success and closes the dialog,
     * while any other status toasts the server's error message and leaves the dialog open.
     */
    private void LQyhj(StringBuilder couponIds, String userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
            jsonObject.put("couponId", couponIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "LQyhj: " + jsonObject);
        HttpUtils.postJson(UrlAddress.postuserTakeCoupon(), "param", jsonObject + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {
                    Toast.makeText(getActivity(), "红包领取成功", Toast.LENGTH_SHORT).show();
                    AppDialog.INSTANCE.dismissDialog();
                } else {
                    Toast.makeText(getActivity(), "红包领取失败" + response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Runs when the permissions are granted. It opens the scanner without full-screen scan or
     * album picking, and uses request code 1111, which onActivityResult checks.
     */
    @PermissionSuccess(requestCode = int_permiss)
    public void permissionSuccess() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(false);
        config.setShowAlbum(false);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1111);
    }

    @PermissionFail(requestCode = int_permiss)
    public void permissionFailure() {

        Toast.makeText(getContext(), "权限拒绝,无法正常使用", Toast.LENGTH_LONG).show();
    }

    /**
     * Hands the grant results to PermissionGen, which calls the annotated method that matches
     * requestCode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(HomeFragment1.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the text between "code=" and "&role". For "x?code=AB12&role=5", start is at
        // "code=", and substring(start + 5, end) gives "AB12". If either marker is missing, or
        // "&role" comes before the code begins, nothing happens.
        if (requestCode == 1111) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                // Ignore scanned content without a "code=...&role" part
                int start = content == null ? -1 : content.indexOf("code=");
                int end = content == null ? -1 : content.indexOf("&role");
                if (start < 0 || end < start + 5) {
                    return;
                }
                jhcode = content.substring(start + 5, end);
                // The extracted code is posted only when the stored role is "5", and it is dropped
                // for any other role.
                if (userrole.equals("5")) {
                    jhhh(userid, jhcode);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * 倒计时
     */

    private void startRun() {
        // The task only posts a message, and timeHandler does the real work. Ticks start right
        // away and repeat every 1000 ms.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };

        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Decrements one second and borrows through the parts: 1 day 00:00:00 becomes 0 days 23:59:59,
     * and 0 days 01:00:00 becomes 00:59:59. When the days would go below zero, every part is set
     * to zero instead.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;

                    if (mDay < 0) {
                        // 倒计时结束
                        mMin = 0;
                        mSecond = 0;
                        mDay = 0;
                        mHour = 0;

                    }
                }
            }
        }
    }


}
