/*
 * Shows one product and lets the user act on it. initView reads the start extras, wires the spec,
 * group-buy and review lists, and hides buttons by type. initData fetches the product and fills
 * the views and the lists that the adapters share. The spec adapter reports each pick through
 * upDataUi, which updates the price and the picture. onClick needs the product loaded, a logged-in
 * user and, except for a seckill, a picked spec before addCar posts a cart entry or placeOrder
 * sends one order line to PlaceOrderActivity.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.CPPJTitleAdapter;
import com.nordevex.sld.Adapter.PDGGListAdapter;
import com.nordevex.sld.Adapter.PDListAdapter;
import com.nordevex.sld.Adapter.PJListAdapter;
import com.nordevex.sld.Bean.CPdescBean;
import com.nordevex.sld.Bean.GWCBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.AdapterUpdateXZGG;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail. Started with "id" (the product) and "type": "" for a shop product, "ms" for a
 * seckill item (with "msid" and "msprice") or "jfdh" for a points product (with "jf", the user's
 * points). The spec picked in the spec list sets the price and the picture. The bottom buttons add
 * the spec to the cart, or hand one order line to PlaceOrderActivity: bought alone ("ddgm", buy
 * price), as a group buy ("pdgm", double price), at the seckill price, or for points.
 */
public class CPdescActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Product id from the intent. It is sent as productId and passed on to the review, service and
     * order screens.
     */
    private String id;
    /**
     * A null type behaves like "" in every check here, since both equals and TextUtils.isEmpty
     * accept null.
     */
    private String type;
    private String msid;
    /**
     * Seckill price as text. It is parsed with Double.parseDouble both for the shown price and for
     * the order line.
     */
    private String msprice;
    /**
     * The user's points as text. They are shown under the price and compared with the price in
     * placeOrder, where an empty value counts as 0.
     */
    private String jf;
    /**
     * Full address of the picture shown, handed to PicMaxActivity.
     */
    private String pic;
    /**
     * Product from the last answer. It is null until that answer arrives, and loggedIn returns
     * false while it is null, so no buy button acts before then.
     */
    private CPdescBean.ProductInfoEntity info;
    private ImageView iv_pic;
    private TextView tv_price, tv_name, tv_yprice, tv_ysnum, tv_jf, tv_info;
    private LinearLayout ll_gg, ll_pd;
    private RecyclerView recycle_pd;
    /**
     * gglist and pjlist are refilled in place with clear and addAll, because their adapters hold
     * these same list objects.
     */
    private List<CPdescBean.ProductInfoEntity.UnitListEntity> gglist = new ArrayList<>();
    private List<CPdescBean.ProductInfoEntity.UserListEntity> pdlist = new ArrayList<>();
    private List<CPdescBean.ProductInfoEntity.EvalListEntity> pjlist = new ArrayList<>();
    private PDGGListAdapter pdggListAdapter;
    private PJListAdapter pjListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because BaseActivity calls initView and
        // initData from there.
        setContentView(R.layout.activity_cpdesc);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The extras are read first, so the type checks at the end of initView can use them.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        msid = getIntent().getStringExtra("msid");
        msprice = getIntent().getStringExtra("msprice");
        jf = getIntent().getStringExtra("jf");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_yprice = (TextView) findViewById(R.id.tv_yprice);
        tv_ysnum = (TextView) findViewById(R.id.tv_ysnum);
        tv_jf = (TextView) findViewById(R.id.tv_jf);
        tv_info = (TextView) findViewById(R.id.tv_info);
        ll_gg = (LinearLayout) findViewById(R.id.ll_gg);
        ll_pd = (LinearLayout) findViewById(R.id.ll_pd);
        TextView tv_jrgwc = (TextView) findViewById(R.id.tv_jrgwc);
        TextView tv_ddgm = (TextView) findViewById(R.id.tv_ddgm);
        TextView tv_pdgm = (TextView) findViewById(R.id.tv_pdgm);
        iv_pic.setOnClickListener(this);
        findViewById(R.id.tv_kf).setOnClickListener(this);
        tv_jrgwc.setOnClickListener(this);
        tv_ddgm.setOnClickListener(this);
        tv_pdgm.setOnClickListener(this);

        RecyclerView recycle_gg = (RecyclerView) findViewById(R.id.recycle_gg);
        recycle_gg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // "ddgm": picking a spec shows its buy price; the group-buy price is read at the button.
        pdggListAdapter = new PDGGListAdapter(gglist, "ddgm");
        // Called by the spec adapter when a spec is picked. An empty unitPic keeps the picture
        // already shown.
        pdggListAdapter.serAdapterUpdateUI(new AdapterUpdateXZGG() {
            @Override
            public void upDataUi(double price, String unitPic) {
                showPrice(price);
                if (!TextUtils.isEmpty(unitPic)) {
                    showPic(unitPic);
                }
            }
        });
        recycle_gg.setAdapter(pdggListAdapter);

        recycle_pd = (RecyclerView) findViewById(R.id.recycle_pd);
        recycle_pd.setLayoutManager(new LinearLayoutManager(this));

        // A one-row title list. A tap on it opens the full review list for this product, passing
        // id as "cpid".
        RecyclerView recycle_pjtitle = (RecyclerView) findViewById(R.id.recycle_pjtitle);
        recycle_pjtitle.setLayoutManager(new LinearLayoutManager(this));
        List<String> titlelist = new ArrayList<>();
        titlelist.add("商品评价");
        CPPJTitleAdapter cppjTitleAdapter = new CPPJTitleAdapter(titlelist);
        cppjTitleAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(CPdescActivity.this, PingJiaDescActivity.class);
                intent.putExtra("cpid", id);
                startActivity(intent);
            }
        });
        recycle_pjtitle.setAdapter(cppjTitleAdapter);
        RecyclerView recycle_pj = (RecyclerView) findViewById(R.id.recycle_pj);
        recycle_pj.setLayoutManager(new LinearLayoutManager(this));
        pjListAdapter = new PJListAdapter(pjlist);
        recycle_pj.setAdapter(pjListAdapter);

        // A seckill item is one fixed spec at the seckill price; a points product is only
        // exchanged.
        if ("ms".equals(type)) {
            ll_gg.setVisibility(View.GONE);
            tv_jrgwc.setVisibility(View.GONE);
            tv_pdgm.setVisibility(View.GONE);
            tv_ddgm.setText("立即抢购");
        } else if ("jfdh".equals(type)) {
            // For a points product, tv_jf shows the user's points so they can be compared with the
            // price shown above it.
            tv_jrgwc.setVisibility(View.GONE);
            tv_pdgm.setVisibility(View.GONE);
            tv_ddgm.setText("立即兑换");
            tv_jf.setVisibility(View.VISIBLE);
            tv_jf.setText("我的积分：" + jf);
        }
    }

    @Override
    protected void initData() {
        JSONObject json = new JSONObject();
        try {
            // The body is {"productId": id}, sent as the form field "param". json + "" turns the
            // object into its JSON text.
            json.put("productId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postProductInfo(), "param", json + "", new BeanCallback<CPdescBean>() {
            @Override
            public Class<CPdescBean> toType(String string) {
                return CPdescBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(CPdescBean response) {
                // info is stored before the null check. When the product is missing it stays null,
                // which keeps every buy button inactive.
                info = response.getProductInfo();
                if (info == null) {
                    Toast.makeText(CPdescActivity.this, "商品不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                tv_name.setText(info.getProductName());
                tv_info.setText(info.getProductInfo());
                tv_yprice.setText("市场价¥" + SPUtils.formatDouble2(info.getMarktPrice()));
                tv_ysnum.setText("已拼" + info.getOrderNum() + "件");
                // The starting price depends on the type: a seckill shows msprice, a points
                // product the max price, and a shop product the min price until a spec is picked.
                if ("ms".equals(type)) {
                    showPrice(Double.parseDouble(msprice));
                } else if ("jfdh".equals(type)) {
                    showPrice(info.getMaxPrice());
                } else {
                    showPrice(info.getMinPrice());
                }
                showPic(firstPic());
                gglist.clear();
                gglist.addAll(info.getUnitList());
                pdggListAdapter.notifyDataSetChanged();
                pjlist.clear();
                pjlist.addAll(info.getEvalList());
                pjListAdapter.notifyDataSetChanged();
                pdlist.clear();
                pdlist.addAll(info.getUserList());
                // The group-buy block shows only for a shop product (type empty or null) with at
                // least one open group.
                ll_pd.setVisibility(pdlist.isEmpty() || !TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
                // More than two open group buys: only the first two are listed.
                recycle_pd.setAdapter(new PDListAdapter(CPdescActivity.this, pdlist, pdlist.size() > 2));
            }
        });
    }

    private String firstPic() {
        // Takes the first entry of the comma list, so "a.jpg,b.jpg" gives "a.jpg" and a name
        // without a comma gives itself. A null list gives "". Call it only once info is set.
        return info.getProductPics() == null ? "" : info.getProductPics().split(",")[0];
    }

    /**
     * Money as "¥12.50"; a points product as whole points.
     */
    private void showPrice(double price) {
        if ("jfdh".equals(type)) {
            // The int cast drops the fraction, so 120.9 points shows as "120积分".
            tv_price.setText((int) price + "积分");
        } else {
            tv_price.setText("¥" + SPUtils.formatDouble2(price));
        }
    }

    private void showPic(String path) {
        // pic is stored before loading, so a tap on the picture opens the last address asked for,
        // even when loading failed and the logo is shown.
        pic = UrlAddress.HTTPIP + path;
        Glide.with(this).load(pic).error(R.mipmap.sldlogo).into(iv_pic);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_pic:
                // pic stays null until the product answer has set a picture.
                if (pic != null) {
                    intent = new Intent(this, PicMaxActivity.class);
                    intent.putExtra("pic", pic);
                    startActivity(intent);
                }
                break;
            case R.id.tv_kf:
                intent = new Intent(this, KFGWActivity.class);
                intent.putExtra("cpid", id);
                startActivity(intent);
                break;
            case R.id.tv_jrgwc:
                // loggedIn is checked first, so with no product or no user, specChosen never shows
                // its toast.
                if (loggedIn() && specChosen()) {
                    addCar();
                }
                break;
            case R.id.tv_ddgm:
                // A seckill skips the spec check because its spec list is hidden and nothing can
                // be picked.
                if (loggedIn() && ("ms".equals(type) || specChosen())) {
                    placeOrder("ddgm");
                }
                break;
            case R.id.tv_pdgm:
                if (loggedIn() && specChosen()) {
                    placeOrder("pdgm");
                }
                break;
        }
    }

    /**
     * Returns false with no side effect while the product is not loaded. With an empty stored
     * userid it opens LoginActivity and returns false.
     */
    private boolean loggedIn() {
        if (info == null) {
            return false;
        }
        if (TextUtils.isEmpty(SPUtils.getValue(this, "userid", ""))) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    private boolean specChosen() {
        // -1 is the adapter's position when no spec is picked.
        if (pdggListAdapter.getCheckedPosition() == -1) {
            Toast.makeText(this, "请选择规格", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void addCar() {
        JSONObject json = new JSONObject();
        try {
            // A cart entry is always one unit of the picked spec for the stored user.
            json.put("userId", SPUtils.getValue(this, "userid", ""));
            json.put("productId", id);
            json.put("unitId", pdggListAdapter.getCheckedWho());
            json.put("productNum", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postaddCar(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Status 0 is success; anything else shows the server's errorMessage.
                if (response.status == 0) {
                    Toast.makeText(CPdescActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CPdescActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens PlaceOrderActivity with one line of the product: who is "ddgm" (bought alone, or the
     * seckill or points exchange) or "pdgm" (group buy).
     */
    private void placeOrder(String who) {
        GWCBean.CarListBean bean = new GWCBean.CarListBean();
        bean.proName = info.getProductName();
        bean.proNum = 1;
        String unitId = "";
        // A seckill line uses the first product picture, the seckill price, an empty spec name and
        // an empty unitId.
        if ("ms".equals(type)) {
            bean.unitName = "";
            bean.unitPic = firstPic();
            bean.unitPrice = Double.parseDouble(msprice);
        } else {
            unitId = pdggListAdapter.getCheckedWho();
            bean.unitName = pdggListAdapter.getCheckedName();
            bean.unitPic = pdggListAdapter.getCheckedPic();
            // A group buy takes getBuyPrice1 as text and parses it, while a lone buy takes
            // getBuyPrice2 as a double.
            bean.unitPrice = who.equals("pdgm") ? Double.parseDouble(pdggListAdapter.getBuyPrice1()) : pdggListAdapter.getBuyPrice2();
        }
        // Points check. With jf "80" and a unit price of 100 the toast shows and no order opens;
        // with jf "100" it passes. An empty jf counts as 0.
        if ("jfdh".equals(type) && (TextUtils.isEmpty(jf) ? 0 : Double.parseDouble(jf)) < bean.unitPrice) {
            Toast.makeText(this, "积分不足", Toast.LENGTH_SHORT).show();
            return;
        }
        // An ArrayList is used, so putExtra takes it as a Serializable; PlaceOrderActivity reads
        // it back with getSerializableExtra.
        ArrayList<GWCBean.CarListBean> list = new ArrayList<>();
        list.add(bean);
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("who", who);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("unitid", unitId);
        intent.putExtra("msid", msid);
        // The total as text with two decimals (12.5 gives "12.50"), which PlaceOrderActivity
        // parses back into its total.
        intent.putExtra("hjjg", SPUtils.formatDouble2(bean.unitPrice));
        startActivity(intent);
    }
}
