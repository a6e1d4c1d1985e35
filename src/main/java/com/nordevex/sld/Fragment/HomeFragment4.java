/*
 * Runs the shopping-cart tab: it loads the stored user's cart from the server into one list that
 * HomeCarAdapter also holds, and keeps a selection flag (isxz) on each item bean. Row checkbox
 * callbacks, the select-all box and every reload all end in JSNUMPRICE, which writes the total of
 * the selected items into tv_hjprice. The tv_right toggle switches tv_js between a checkout label
 * and a delete label. Tapping tv_js collects the selected items and, depending on that label,
 * opens PlaceOrderActivity or asks to confirm a delete that reloads the cart. With no stored user
 * id, a login prompt is shown instead.
 */
package com.nordevex.sld.Fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.Activity.PlaceOrderActivity;
import com.nordevex.sld.Adapter.HomeCarAdapter;
import com.nordevex.sld.Bean.GWCBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.Interfaces.OnItemJiageClickListener;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
import com.king.app.dialog.AppDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class HomeFragment4 extends BaseImmersionFragment implements View.OnClickListener, OnItemJiageClickListener {

    /**
     * Bound in initView to the same list instance the adapter receives, so the list must be
     * updated in place.
     */
    private RecyclerView car_recycle;//购物车列表
    private LinearLayoutManager layoutManager;
    private HomeCarAdapter homeCarAdapter;
    private List<GWCBean.CarListBean> carlist;

    private CheckBox tv_right;//编辑
    private CheckBox cb_qx;//全选状态
    private LinearLayout ll_qx;//全选
    private TextView tv_js;//结算
    private ImageView iv_qx;//全选状态
    public static int qx = 1;
    private Boolean check = true;
    private Boolean isqx = false;
    private LinearLayout ll_no_list;
    private TextView tv_hjprice;
    private TextView tv_hjprice1;

    private Boolean BJorSC = false;//编辑或删除
    private String hjjg;
    private int heji = 0;
    private int nums;
    private double zj;
    /**
     * Selected item ids joined with a trailing comma, e.g. ids 5 and 9 give "5,9,"; rebuilt on
     * each tv_js tap and later read by del().
     */
    private String carIds;
    private ArrayList<Object> cars;
    private ArrayList<Object> carpic;
    /**
     * Empty means no logged-in user; reloaded from SPUtils on every onResume.
     */
    private String userid;
    int totalNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home4;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Appending an empty string turns whatever value is stored into a String.
        userid = SPUtils.getValue(getContext(), "userid", "") + "";
        // The visible branch of onHiddenChanged already requests the cart when a user id is
        // present.
        onHiddenChanged(false);
        // Cleared because the reloaded items bring their own isxz flags, and onItemJiageClick sets
        // this box again only when every item is selected.
        cb_qx.setChecked(false);
        if (!TextUtils.isEmpty(userid)) {
            getcarlist(userid);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Also called by hand with true after checkout starts; that path only logs.
        if (hidden) {
            Log.i(TAG, "sssssssssssssssssssssssss44444:  不在前段显示了");
        } else {
            Log.i(TAG, "sssssssssssssssssssssssss44444:  再次在前段显示了");
            if (!TextUtils.isEmpty(userid)) {
                getcarlist(userid);
            }
        }
    }

    /**
     * Posts {"userId": ...} under the form key "param". A non-null carList replaces the current
     * items, refreshes the adapter, toggles the empty placeholder and recomputes the total. A null
     * carList or a failed request leaves the screen unchanged.
     */
    private void getcarlist(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserCarlist(), "param", json + "", new BeanCallback<GWCBean>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(GWCBean response) {
                if (response.getCarList() != null){
                    if (response.getCarList().size()>=1){
                        ll_no_list.setVisibility(View.GONE);
                    }
                    if (response.getCarList().size() == 0){
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                    // Clear and addAll instead of reassigning, because the adapter keeps the
                    // reference to this list.
                    carlist.clear();
                    carlist.addAll(response.getCarList());
                    homeCarAdapter.notifyDataSetChanged();
                    // The total starts from the isxz flags as the server sent them.
                    JSNUMPRICE(carlist);
                }
            }

            @Override
            public Class<GWCBean> toType(String string) {
                return GWCBean.class;
            }
        });
    }

    /**
     * Every view and list assigned here is used by onResume and the request callbacks, so these
     * assignments must happen before those run.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_right = view.findViewById(R.id.tv_right);
        tv_js = view.findViewById(R.id.tv_js);
        cb_qx = view.findViewById(R.id.cb_qx);
        tv_hjprice = view.findViewById(R.id.tv_hjprice);
        tv_hjprice1 = view.findViewById(R.id.tv_hjprice1);
        tv_title.setText("购物车");
        tv_right.setText("编辑");
        tv_js.setOnClickListener(this);

        // Vertical list of cart rows; the adapter reports row selection changes to
        // onItemJiageClick.
        car_recycle = view.findViewById(R.id.car_recycle);//购物车列表
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        car_recycle.setLayoutManager(layoutManager);

        // The one list shared by the adapter, the total calculation and checkout; it starts empty
        // until getcarlist fills it.
        carlist = new ArrayList<>();

        homeCarAdapter = new HomeCarAdapter(carlist);
        car_recycle.setAdapter(homeCarAdapter);
        homeCarAdapter.setOnItemJiageClickListener(this);

        ll_no_list = view.findViewById(R.id.ll_no_list);
    }

    @Override
    protected void setListener() {
        super.setListener();
        homeCarAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                ((CheckBox) view.findViewById(R.id.iv_zt)).toggle();
            }
        });
        //全选
        cb_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OnClickListener fires only on user taps, not on the setChecked calls in
                // onResume and onItemJiageClick. Those calls therefore never overwrite every
                // item's flag. isChecked() already holds the state after the tap.
                JSNUMPRICE1(carlist, cb_qx.isChecked());
            }
        });
        //编辑
        tv_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onClick picks the action from tv_js's text, so these labels are the mode switch.
                // Checked shows the totals and the checkout label. Unchecked hides the totals and
                // shows the delete label.
                if (isChecked) {
                    tv_hjprice.setVisibility(View.VISIBLE);
                    tv_hjprice1.setVisibility(View.VISIBLE);
                    tv_right.setText("编辑");
                    tv_js.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_js.setBackground(getResources().getDrawable(R.drawable.shape_home_colorbg));
                    tv_js.setText("结算");
                } else {
                    tv_hjprice1.setVisibility(View.GONE);
                    tv_hjprice.setVisibility(View.GONE);
                    tv_right.setText("完成");
                    tv_js.setBackground(getResources().getDrawable(R.drawable.shape_home_color));
                    tv_js.setTextColor(getResources().getColor(R.color.HomeColor));
                    tv_js.setText("删除");
                }
            }
        });
    }

    /**
     * 计算所选商品合计价格
     */
    private void JSNUMPRICE(List<GWCBean.CarListBean> carlist) {
        double price = 0;
        for (int i = 0; i < carlist.size(); i++) {
            if (carlist.get(i).getIsxz()) {
                double d = carlist.get(i).getProNum();
                double unitPrice = carlist.get(i).getUnitPrice();
                price += unitPrice * d;
            }
        }
        tv_hjprice.setText(String.format("%.2f", price));
    }

    /**
     * 全选或全不选，并重新计算价格
     */
    private void JSNUMPRICE1(List<GWCBean.CarListBean> carlist, Boolean isqx) {
        for (int i = 0; i < carlist.size(); i++) {
            if (isqx) {
                carlist.get(i).setIsxz(true);
            } else {
                carlist.get(i).setIsxz(false);
            }

        }
        homeCarAdapter.notifyDataSetChanged();
        JSNUMPRICE(carlist);
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onClick(View v) {
        // Only tv_js and tv_right are handled; only tv_js is wired to this listener in the shown
        // code.
        switch (v.getId()) {
            case R.id.tv_js:
                // Without a stored user id, no selection is collected and a login prompt is shown
                // instead.
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                } else {
                    int num = 0;
                    // Reset on every tap, so del() always sends the selection made at the moment
                    // the delete was requested.
                    carIds = "";
                    cars = new ArrayList<>();
                    for (int i = 0; i < carlist.size(); i++) {
                        if (carlist.get(i).getIsxz()) {
                            num++;
                            carIds = carIds +carlist.get(i).getId()+",";
                            cars.add(carlist.get(i));
                        }
                    }
                    // No selected items gives a toast, whichever mode is active.
                    if (num == 0) {
                        Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_LONG).show();
                    } else if (tv_js.getText().toString().trim().equals("结算")) {
                        Intent intent = new Intent(getContext(), PlaceOrderActivity.class);
                        // Passes the selected beans, the id string and the formatted total text
                        // exactly as shown in tv_hjprice.
                        intent.putExtra("list", cars);
                        intent.putExtra("who", "car");
                        intent.putExtra("carid", carIds);
                        intent.putExtra("type", "gwc");
                        intent.putExtra("hjjg", tv_hjprice.getText().toString().trim());
                        startActivity(intent);
                        // Only reaches the hidden branch, which logs.
                        onHiddenChanged(true);
                    } else {
                        // Any label other than the checkout one leads to the delete confirmation.
                        clickBtn1();
                    }
                }
                break;
            case R.id.tv_right:
                if (!BJorSC) {
                    BJorSC = true;
                }
                break;
        }
    }

    /**
     * Reuses the dialog_login layout with its message replaced. Confirm calls del() and then
     * closes the dialog through the shared AppDialog instance; cancel only closes it.
     */
    private void clickBtn1() {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        TextView tv_conter = view1.findViewById(R.id.tv_conter);
        TextView tv_qr = view1.findViewById(R.id.tv_qr);
        TextView tv_qx = view1.findViewById(R.id.tv_qx);

        tv_conter.setText("是否确认删除所选商品？");
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del();
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getContext(), view1);
    }

    /**
     * Sends carIds under "carId". Status 0 reloads the cart, so deleted rows disappear and the
     * total is recomputed. Any other status shows the server's errorMessage. A failed request does
     * nothing.
     */
    private void del() {
        JSONObject json = new JSONObject();
        try {
            json.put("carId",carIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postdeleteCar(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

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
                    getcarlist(userid);
                } else {
                    Toast.makeText(getContext(), response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the same layout with its default text; confirm opens LoginActivity and closes the
     * dialog.
     */
    private void clickBtn() {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        TextView tv_qr = view1.findViewById(R.id.tv_qr);
        TextView tv_qx = view1.findViewById(R.id.tv_qx);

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

        AppDialog.INSTANCE.showDialog(getContext(), view1);
    }

    /**
     * num is used as an index into carlist, and price is ignored. After storing the flag, the
     * select-all box is checked only if every item is selected. For example, 2 of 3 selected
     * leaves it unchecked. Because setChecked does not fire the box's OnClickListener, this does
     * not overwrite the flags.
     */
    @Override
    public void onItemJiageClick(double price, int num, Boolean isxz) {
        //当前商品数量与价格，选中状态
        carlist.get(num).setIsxz(isxz);
        Boolean isflag = true;
        for (int i = 0; i < carlist.size(); i++) {
            if (!carlist.get(i).getIsxz()) {
                isflag = false;
            }
        }
        if (isflag) {
            cb_qx.setChecked(true);
        } else {
            cb_qx.setChecked(false);
        }
        JSNUMPRICE(carlist);
    }
}
