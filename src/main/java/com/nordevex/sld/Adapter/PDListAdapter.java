/*
 * Lists a product's open group-buy entries, each row showing a masked nickname, how many people
 * are still needed, a live countdown and a round avatar. On each bind the row stops the timer
 * stored in its countdown view's tag. It then starts a new one-second timer from the item's
 * remaining seconds and stores that timer in the same tag. When is2 is true, the list shows only
 * two rows.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Bean.CPdescBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CircleTransform;
import com.nordevex.sld.Utils.CountDownTimerUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.List;

public class PDListAdapter extends BaseRecyclerViewAdapter<CPdescBean.ProductInfoEntity.UserListEntity>{

    private Context context;
    private List<CPdescBean.ProductInfoEntity.UserListEntity> list;
    private Boolean is2;
    private CountDownTimerUtils countDownTimer;
    private CPdescActivity myactivity;

    public PDListAdapter(CPdescActivity context, List list, Boolean is2) {
        super(list);
        this.list=list;
        this.is2=is2;
        this.myactivity=context;

    }

    @Override
    public int getItemCount() {
        // With is2 true the count is 2 whatever the list size; otherwise every list entry gets a
        // row.
        if (is2) {
            return 2;
        }
        return list.size();
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_pd_list, parent, false),myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, CPdescBean.ProductInfoEntity.UserListEntity item, final int postion) {
            final HomeGridHolder homeGridHolder = (HomeGridHolder) holder;

                // Keeps the first character of the nickname and appends two asterisks; an empty
                // nickname makes substring throw.
                homeGridHolder.tv_name.setText(item.getNickName().substring(0, 1)+"**");

            homeGridHolder.tv_name1.setText("还差"+item.getUsernum()+"人拼成");
            // A recycled row first stops the countdown of the item it showed before.
            CountDownTimerSupport old = (CountDownTimerSupport) homeGridHolder.tv_name2.getTag();
            if (old != null) {
                old.stop();
            }

            // getUsertime is in seconds; the 1000L factor turns it into milliseconds in long
            // arithmetic, and the timer ticks once a second.
            CountDownTimerSupport mTimer = new CountDownTimerSupport(
                    item.getUsertime()*1000L, 1000L);
            homeGridHolder.tv_name2.setTag(mTimer);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time as hours:minutes:seconds; the hours go past 24.
                    long s = millisUntilFinished / 1000;
                    // For example, 90061 seconds left gives "25:01:01".
                    String format = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
                    homeGridHolder.tv_name2.setText("倒计时"+ format);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
            mTimer.start();

        // The avatar URL is loaded as given, without the HTTPIP prefix the other adapters add, and
        // CircleTransform crops it to a circle.
        Glide.with(context)
                .load(item.getUserImage())
                .placeholder(R.mipmap.sldlogo)
                .transform(new CircleTransform(context))
                .crossFade()
                .into(homeGridHolder.iv_pic);
        }




}
