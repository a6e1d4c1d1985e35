/*
 * Lets the user pick either a whole month or a start and end day on three scroll wheels, then
 * returns the choice to the caller as "start" and "end" extras. initData fills the year and month
 * wheels, puts all three wheels on today and registers this activity as their scroll listener.
 * Each wheel change runs onItemSelect, which rebuilds the day wheel for the chosen month and
 * writes the formatted date into the month label or into whichever day field is active. The
 * checkbox switches between month mode and day mode, and the confirm button packs the result.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shares xzyear, xzmonth and xzday (the 1-based current wheel values) and day (the length of the
 * chosen month) between the wheel listener, the mode checkbox and the click handler.
 */
public class RLActivity extends BaseActivity implements LoopView.LoopScrollListener {

    @BindView(R.id.tv_lift)
    TextView tvLift;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.loopview1)
    LoopView loopview1;
    @BindView(R.id.loopview2)
    LoopView loopview2;
    @BindView(R.id.loopview3)
    LoopView loopview3;
    @BindView(R.id.cb_monthorday)
    CheckBox cbMonthorday;
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    private ArrayList<String> yearData;
    private int xzyear, xzmonth, xzday, days, day;
    /**
     * True while wheel changes go into the start-date field tvTime2, and false while they go into
     * the end-date field tvTime3; the two date clicks flip it.
     */
    private Boolean istv_time2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rl);
        // Views are bound before super.onCreate runs, so any work the base class does there
        // already sees the bound fields.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar_main_rl);
        tvTitle.setText("选择时间");
    }

    @Override
    protected void initData() {
        Calendar nowDate = Calendar.getInstance();
        int year = nowDate.get(Calendar.YEAR);
        int month = nowDate.get(Calendar.MONTH) + 1;
        // Today's day of month is kept in the field days so that onItemSelect can log it next to
        // the month length.
        days = nowDate.get(Calendar.DAY_OF_MONTH);
        //年份滚轮
        yearData = new ArrayList<>(10);
        // Year wheel index i stands for the year 2004 + i, and every other method relies on that
        // offset. For example, 2010 is index 6.
        for (int i = 2004; i <= year; i++) {
            yearData.add(i + "年");
        }
        //月份滚轮
        ArrayList<String> monthData = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            monthData.add(i + "月");
        }

        // The day wheel gets no data here; onItemSelect fills it once the month is known.
        loopview1.setData(yearData);
        loopview2.setData(monthData);

        //设置滚轮监听
        loopview1.setLoopListener(this);
        loopview2.setLoopListener(this);
        loopview3.setLoopListener(this);
        //设置初始化位置，当前日期
        setYear(year);
        setMonth(month);
        setDay(days);

        xzyear = year;
        xzmonth = month;
        xzday = days;

        tvTime1.setText(year + "年" + month + "月");
        // Checked means day mode: the day wheel and the start and end row are shown and the start
        // field gets the full yyyy-MM-dd date. Unchecked means month mode: the day wheel is hidden
        // and tvTime1 shows yyyy-MM.
        cbMonthorday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvTime2.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "-" + (xzday < 10 ? ("0" + xzday) : xzday) + "");
                    cbMonthorday.setText("按日选择");
                    loopview3.setVisibility(View.VISIBLE);
                    llYue.setVisibility(View.VISIBLE);
                    llDay.setVisibility(View.GONE);
                } else {
                    tvTime1.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "" + "");
                    cbMonthorday.setText("按月选择");
                    loopview3.setVisibility(View.GONE);
                    llYue.setVisibility(View.GONE);
                    llDay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置默认选中的哪一项
     */
    public void setYear(int year) {
        // Turns a year into a wheel index and clamps it to 0..size-1, so years before 2004 select
        // the first entry and years past the list select the last.
        int n = year - 2004;
        if (n < 0) n = 0;
        else if (n > loopview1.getSize() - 1) n = loopview1.getSize() - 1;

        loopview1.setInitPosition(n);
    }

    public void setMonth(int month) {
        // Months are 1-based and wheel indices are 0-based, so 1 becomes 0 and 12 becomes 11,
        // clamped to the wheel's size.
        int n = month - 1;
        if (n < 0) n = 0;
        else if (n > loopview2.getSize() - 1) n = loopview2.getSize() - 1;

        loopview2.setInitPosition(n);
    }

    public void setDay(int day) {
        // Same clamping as setMonth, against however many days the day wheel holds at the time of
        // the call.
        int n = day - 1;
        if (n < 0) n = 0;
        else if (n > loopview3.getSize() - 1) n = loopview3.getSize() - 1;

        loopview3.setInitPosition(n);
    }


    /**
     * 用来监听选中时间
     */
    @Override
    public void onItemSelect(LoopView loopView, int item) {
        // Both branches set the calendar to the selected year and month on day 1. The month index
        // can be passed straight in because Calendar months are 0-based like the wheel.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (loopView == loopview1) {
            calendar.set(2004 + loopview1.getSelectedItem(), loopview2.getSelectedItem(), 1); //设置为选择的年份和月份，日期默认为1号
        }
        if (loopView == loopview2 || loopView == loopview3) {
            calendar.set(loopview1.getSelectedItem() + 2004, loopview2.getSelectedItem(), 1);
        }
        // Gets the real length of the selected month, leap years included. For example, February
        // 2020 gives 29 and April gives 30. The day wheel is then rebuilt with that many entries.
        day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.i(TAG, "onItemSelect: " + day + "-------------" + days);
        //动态设置日
        ArrayList<String> dayData = new ArrayList<>(day);
        for (int i = 1; i <= day; i++) {
            dayData.add(i + "日");
        }
        loopview3.setData(dayData);

        // Reads all three wheels again after the day wheel is rebuilt and converts the indices
        // back to calendar values. For example, year index 19, month index 2 and day index 4 give
        // 2023, 3 and 5.
        xzyear = loopview1.getSelectedItem() + 2004;
        xzmonth = loopview2.getSelectedItem() + 1;
        xzday = loopview3.getSelectedItem() + 1;
        // Months and days below 10 get a leading zero, so March 5 is written as 2023-03-05. In
        // month mode only yyyy-MM goes into tvTime1.
        if (cbMonthorday.isChecked()) {
            if (istv_time2) {
                tvTime2.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "-" + (xzday < 10 ? ("0" + xzday) : xzday) + "");
            } else {
                tvTime3.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "-" + (xzday < 10 ? ("0" + xzday) : xzday) + "");
            }
        } else {
            tvTime1.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "" + "");
        }

    }

    @OnClick({R.id.tv_lift, R.id.tv_right, R.id.tv_time2, R.id.tv_time3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lift:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
            case R.id.tv_right:
                //确认并返回选择的时间段
                if (cbMonthorday.isChecked() && (tvTime3.getText().toString().trim().equals("结束时间")||TextUtils.isEmpty(tvTime3.getText().toString().trim()))) {
                    Toast.makeText(RLActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    Intent intent = new Intent();
                    if (cbMonthorday.isChecked()) {
                        intent.putExtra("start", tvTime2.getText().toString().trim());
                        intent.putExtra("end", tvTime3.getText().toString().trim());
                    } else {
                        // In month mode the range covers the whole month: the start is the 1st and
                        // the end uses day, the month length from the last onItemSelect. For
                        // example, March 2023 gives 2023-03-01 to 2023-03-31.
                        intent.putExtra("start", xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "" + "-01");
                        intent.putExtra("end", xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "-" + day + "");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_time2:
                //选择日
                istv_time2 = true;
                tvTime2.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "-" + (xzday < 10 ? ("0" + xzday) : xzday) + "");
                tvTime2.setTextColor(getResources().getColor(R.color.HomeColor));
                tvTime3.setTextColor(getResources().getColor(R.color.colorB4));
                break;
            case R.id.tv_time3:
                //选择日
                istv_time2 = false;
                tvTime3.setText(xzyear + "-" + (xzmonth < 10 ? ("0" + xzmonth) : xzmonth) + "-" + (xzday < 10 ? ("0" + xzday) : xzday) + "");
                tvTime3.setTextColor(getResources().getColor(R.color.HomeColor));
                tvTime2.setTextColor(getResources().getColor(R.color.colorB4));
                break;
        }
    }
}
