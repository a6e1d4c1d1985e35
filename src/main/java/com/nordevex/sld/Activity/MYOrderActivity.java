/*
 * Shows the user's orders as swipeable tabs, one OrderFragment per title in R.array.orderarray.
 * initData loads the titles and initFragment builds the fragments, adapter and tabs, then
 * preselects a tab from the "order" extra. While the pager scrolls, the activity pushes the
 * current position and the stored user id into the fragment at that position through setposition
 * and XZ.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.SelectPagerAdapter;
import com.nordevex.sld.Fragment.OrderFragment;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MYOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TabLayout tablayout;
    private ViewPager viewPager;
    private SelectPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private OrderFragment orderFragment;
    private String[] titles;
    private String id, name, order;
    private int pos;
    private String userid;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myorder);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        // order picks the starting tab in initFragment: "1" to "4" select tabs 0 to 3.
        order = getIntent().getStringExtra("order");
        toolbar = findViewById(R.id.toolbar_main);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的订单");

        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);


    }

    @Override
    protected void initData() {


        titles = getResources().getStringArray(R.array.orderarray);
        initFragment();
    }

    private void initFragment() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Each tab gets its own fragment with the same id argument, added at index i so list order
        // matches titles.
        for (int i = 0; i < titles.length; i++) {
            orderFragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            orderFragment.setArguments(bundle);
            fragments.add(i, orderFragment);
        }

        pagerAdapter = new SelectPagerAdapter(getSupportFragmentManager(), titles, fragments);

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every fragment alive, so swiping back does not
        // recreate them.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.addOnPageChangeListener(this);
        //TabLayout加载viewpager
        tablayout.setTabMode(TabLayout.MODE_FIXED);//MODE_FIXED,适合tab较少的
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(pagerAdapter);
        // Values other than "1" to "4" leave the pager's starting selection; for example "3"
        // selects tab index 2.
        if (order.equals("1")) {
            //设置tab的默认选中
            tablayout.getTabAt(0).select();
        } else if (order.equals("2")) {
            //设置tab的默认选中
            tablayout.getTabAt(1).select();
        } else if (order.equals("3")) {
            //设置tab的默认选中
            tablayout.getTabAt(2).select();
        } else if (order.equals("4")) {
            //设置tab的默认选中
            tablayout.getTabAt(3).select();
        }

    }


    /**
     * ViewPager calls this many times during one swipe, and position is the leftmost visible page,
     * so while dragging from tab 0 toward tab 1, XZ keeps being called with 0 until the page
     * settles.
     */
    @Override
    public void onPageScrolled(int position, float v, int i1) {

        Log.i(TAG, "onPageScrolled: " + position + "-------" + v + "===" + i1);
        // userid is read again on each call, so it reflects whatever login last stored.
        userid = SPUtils.getValue(this, "userid", "") + "";
        OrderFragment o = (OrderFragment) fragments.get(position);
        o.setposition(position);

        o.XZ(position, userid);


    }

    @Override
    public void onPageSelected(int i) {


    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


}
