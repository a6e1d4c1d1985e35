/*
 * Shows two vertical lists: entries from getList on the left, and category items from getData on
 * the right, filtered by the chosen entry's code. getList puts a fixed first entry, marked
 * selected, ahead of the server's entries, so after a load index 0 stands for no filter. Tapping
 * an entry stores its code in BaseApplication.keshicode, or an empty code for index 0, and reloads
 * the right list; tv_qb reloads both lists with no filter. Network callbacks clear and refill the
 * two lists in place, then notify their adapters.
 */
package com.nordevex.sld.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Adapter.FLleftAdapter;
import com.nordevex.sld.Adapter.FLrightAdapter;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.HomeBean2;
import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2 extends BaseImmersionFragment implements View.OnClickListener {

    private Intent intent;
    private TextView tv_qb;
    private TextView tv_xz;
    private TextView tv_qbfl;
    private RecyclerView recycle_left;
    private RecyclerView recycle_right;
    private LinearLayoutManager layoutManager;
    private FLleftAdapter fLleftAdapter;
    /**
     * After getList succeeds, index 0 is the synthetic entry and the server's entries follow one
     * place later: entry 2 of the response sits at index 3 here.
     */
    private List<KFGWtitleBean.PDepartmentBean> feftlist;
    private FLrightAdapter fLrightAdapter;
    private List<HomeBean2.CategoryListEntity> rightlist;
    /**
     * This is never changed in this class, so every getData response takes the page == 1 branch
     * and replaces the right list.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both lists are created here and afterwards only cleared and refilled, never reassigned,
        // so the fields keep naming the same lists that were handed to the adapters.
        feftlist = new ArrayList<>();
        rightlist = new ArrayList<>();

    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getList();
        getData("");
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("科室");
        recycle_left = view.findViewById(R.id.recycle_left);
        recycle_right = view.findViewById(R.id.recycle_right);
        tv_qb = view.findViewById(R.id.tv_qb);
        tv_qb.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_left.setLayoutManager(layoutManager);
            fLleftAdapter = new FLleftAdapter(feftlist);
            recycle_left.setAdapter(fLleftAdapter);

        // Each RecyclerView gets a fresh LayoutManager because one manager cannot be attached to
        // two RecyclerViews; from here on the field refers only to this second manager.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_right.setLayoutManager(layoutManager);
        fLrightAdapter = new FLrightAdapter(rightlist);
        recycle_right.setAdapter(fLrightAdapter);

        Log.i("ContentValues", "initView11: "+feftlist.size());
        fLleftAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {

                // Index 0 is the fixed entry from getList, whose code is never set, so tapping it
                // clears the stored filter and asks for everything. For example, tapping index 3
                // sends feftlist.get(3).getCode() and saves it in BaseApplication.keshicode.
                if(postion == 0){
                    BaseApplication.keshicode = "";
                    getData("");
                }else {
                    BaseApplication.keshicode = feftlist.get(postion).getCode();
                    getData(feftlist.get(postion).getCode());
                }
                feftlist.get(postion).setIsxz(true);
                fLleftAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Posts {"departList": code} twice: the first callback replaces rightlist with the response's
     * category list, and the second only logs the raw text. Both onError handlers do nothing, so a
     * failed request leaves the right list as it was.
     */
    private void getData(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("departList",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postproductSerachTag(), "param"
                , jsonObject+"",new BeanCallback<HomeBean2>(){

                    @Override
                    public Class<HomeBean2> toType(String result) {
                        return HomeBean2.class;
                    }


                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(HomeBean2 homeBean2) {
                        if(page == 1){
                            rightlist.clear();
                        }
                        // Since page stays 1, the list was already cleared just above, so in
                        // either branch rightlist ends up holding exactly the response's
                        // categories, possibly none.
                        if(homeBean2.getCategoryList().size()>0){
                            rightlist.addAll(homeBean2.getCategoryList());
                            fLrightAdapter.notifyDataSetChanged();
                        }else {
                            rightlist.clear();
                            fLrightAdapter.notifyDataSetChanged();
                        }
                    }
                });

        HttpUtils.postJson(UrlAddress.postproductSerachTag(), "param"
                , jsonObject+"",new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("ContentValues", "rrrrrronResponse: "+response);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Repaints tv_qb with HomeColor text on a white background, then reloads the left list,
        // which reselects the fixed first entry, and reloads the right list with no filter.
        if(view.getId() == R.id.tv_qb){
            tv_qb.setTextColor(getActivity().getResources().getColor(R.color.HomeColor));
            tv_qb.setBackgroundColor(getActivity().getResources().getColor(R.color.colorWhite));
            getList();
            getData("");
        }
    }

    /**
     * Posts an empty parameter to the department URL. On success it rebuilds feftlist as one
     * synthetic entry followed by the response's entries; on failure it only logs the error
     * message and keeps the old list.
     */
    private void getList() {
        HttpUtils.postJson(UrlAddress.postDepartment(), "param"
                , "" , new BeanCallback<KFGWtitleBean>(){

                    @Override
                    public Class<KFGWtitleBean> toType(String result) {
                        return KFGWtitleBean.class;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("1111", "onError: =user=="+e.getMessage());
                    }

                    @Override
                    public void onResponse(KFGWtitleBean kfgWtitleBean) {
                        feftlist.clear();
                        // This is the synthetic first entry: it is marked selected and given a
                        // fixed label, but no code is set, which is why onItemClick treats index 0
                        // as the unfiltered case.
                        KFGWtitleBean.PDepartmentBean testBean = new KFGWtitleBean.PDepartmentBean();
                        testBean.setIsxz(true);
                        testBean.setValue("全部");
                        feftlist.add(testBean);
                        feftlist.addAll(kfgWtitleBean.getP_department());
                        fLleftAdapter.notifyDataSetChanged();
                    }
                });
    }
}
