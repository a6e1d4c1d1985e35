/*
 * Shows a product's spec options as checkboxes, keeps at most one of them selected and reports the
 * selection to an AdapterUpdateXZGG listener. Checking a box clears map, records the position and
 * the item's id, name, picture and prices, then calls upDataUi. It then calls notifyDataSetChanged
 * so every row rebinds from map and any other box turns off. The onBind flag marks the setChecked
 * calls made during binding, which fire the same listener, so those calls never start another full
 * refresh. serAdapterUpdateUI must be called before any box becomes checked, and who must not be
 * null.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.nordevex.sld.Bean.CPdescBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.Interfaces.AdapterUpdateXZGG;
import com.nordevex.sld.R;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDGGListAdapter extends BaseRecyclerViewAdapter<CPdescBean.ProductInfoEntity.UnitListEntity>{

    private Context context;
    private List<CPdescBean.ProductInfoEntity.UnitListEntity> list;
    public AdapterUpdateXZGG  adapterUpdateUI;
    private boolean onBind;
    /**
     * Holds at most one key, the selected position; each bind reads it to decide that row's
     * checked state and background.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * -1 means no spec is selected.
     */
    private int checkedPosition = -1;
    /**
     * These fields describe the last selection and keep their values after it is unchecked; only
     * checkedPosition goes back to -1.
     */
    private String checkewho,checkename,checkepic,who;
    private Double buyPrice;
    private Double buyPrice1;
    private double buyPrice2;

    public PDGGListAdapter(List list,String who) {
        super(list);
        this.list=list;
        this.who=who;
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_pd_gg, parent, false),myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, final CPdescBean.ProductInfoEntity.UnitListEntity item, final int postion) {

            final HomeGridHolder holder1 = (HomeGridHolder) holder;

            holder1.checkbox.setText(item.getUnitName());
            // The listener is attached before the setChecked calls below, so binding a row whose
            // state changes fires it for this row's item.
            holder1.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    /**
                     * 使用map collection 保证每次只有一个item被选中
                     */

                    if (isChecked) {
                        map.clear();

                        map.put(postion, isChecked);

                        checkedPosition = postion;

                        checkewho=item.getUnitId();
                        checkename=item.getUnitName();
                        checkepic=item.getUnitPic();
                        buyPrice=item.getBuyPrice();
                        buyPrice2=item.getBuyPrice();
                        buyPrice1=item.getDoublePrice();
                        Log.i(ConversationListFragment.TAG, "onCheckedChangedsssssssssssssssssssssssssssssss: true"+who);
                        // When who is "ddgm" the listener gets the buy price; otherwise it gets
                        // the double price. Both calls pass the unit picture.
                        if(who.equals("ddgm")){
                            adapterUpdateUI.upDataUi(item.getBuyPrice(),item.getUnitPic());
                        }else {
                            adapterUpdateUI.upDataUi(item.getDoublePrice(),item.getUnitPic());
                        }
                    } else {
                        Log.i(ConversationListFragment.TAG, "onCheckedChangedsssssssssssssssssssssssssssssss: false"+who);

                        if (map.containsKey(postion)) {
                            map.remove(postion);

                        }

                        // Removing the only key empties map, so checkedPosition returns to -1 and
                        // nothing counts as selected.
                        if (map.size() == 0) {
                            checkedPosition = -1;

                        }


                    }
                    if (!onBind) {

                        notifyDataSetChanged();
                    }
                }
            });
            // True only around the setChecked calls, so listener calls fired by binding skip the
            // refresh while user taps still trigger it.
            onBind = true;
            if (map != null && map.containsKey(postion)) {
                holder1.checkbox.setChecked(true);
                // A checked row gets the shape_home_colorbg1 background; every other row gets
                // shape_home_color1.
                holder1.checkbox.setBackground(context.getResources().getDrawable(R.drawable.shape_home_colorbg1));
            } else {
                holder1.checkbox.setChecked(false);
                holder1.checkbox.setBackground(context.getResources().getDrawable(R.drawable.shape_home_color1));
            }
            onBind = false;


    }
    public int getCheckedPosition(){
        return checkedPosition;
    }
    public String getCheckedWho(){
        return checkewho;
    }
    public String getCheckedName(){
        return checkename;
    }
    public String getCheckedPic(){
        return checkepic;
    }
    /**
     * Returns the text "null" until a box has been checked, because a null Double concatenates as
     * "null".
     */
    public String getBuyPrice(){
        return ""+buyPrice;
    }
    public String getBuyPrice1(){
        return ""+buyPrice1;
    }
    /**
     * Stays 0.0 until a box is checked.
     */
    public double getBuyPrice2(){
        return buyPrice2;
    }

    public void serAdapterUpdateUI(AdapterUpdateXZGG adapterUpdateUI){
        this.adapterUpdateUI=adapterUpdateUI;
    }
}
