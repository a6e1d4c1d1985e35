/*
 * Shows coupons as tabs over a ViewPager, one YHJFragment per entry of the yhjarray string
 * resource. initView looks up the toolbar, tabs and pager, and initData then reads the titles and
 * builds the pages, so the pager must exist before initFragment runs. Each page change calls the
 * selected fragment's XZ with its index.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.SelectPagerAdapter;
import com.nordevex.sld.Fragment.OrderFragment;
import com.nordevex.sld.Fragment.YHJFragment;
import com.nordevex.sld.R;

import java.util.ArrayList;
import java.util.List;

public class YHJActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView tv_title;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private OrderFragment orderFragment;
    private SelectPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String[] titles;
    private String id, name;
    private int pos;

    private YHJFragment yhjFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myorder);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar_main);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("优惠券");
        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        titles = getResources().getStringArray(R.array.yhjarray);
        initFragment();
    }

    private void initFragment() {
        if (fragments == null)
            fragments = new ArrayList<Fragment>();
        // Each fragment gets its tab title and the same pos value as arguments. The list index
        // equals the title index, which the adapter and onPageSelected rely on.
        for (int i = 0; i < titles.length; i++) {
            yhjFragment = new YHJFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", titles[i]);
            bundle.putInt("position", pos);
            yhjFragment.setArguments(bundle);
            fragments.add(i, yhjFragment);
        }
        pagerAdapter = new SelectPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page retained offscreen means all fragments stay alive while tabs switch,
        // so XZ in onPageSelected reaches a live fragment.
        viewPager.setOffscreenPageLimit(titles.length);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from the adapter's titles, in the same order as the pages.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast holds because initFragment fills the list only with YHJFragment instances.
        YHJFragment fragment = (YHJFragment) fragments.get(position);
        fragment.XZ(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
