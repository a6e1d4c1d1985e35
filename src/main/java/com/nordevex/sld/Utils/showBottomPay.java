/*
 * Shows a dialog anchored to the bottom of the screen for paying one order by WeChat or Alipay, or
 * for cancelling. The WeChat button posts a signing request built from the order id and price to
 * the getSign URL. From the reply it assembles a PayReq, signs it with
 * PlaceOrderActivity.createSign and sends it through the WeChat API registered when the dialog
 * opened. The Alipay button hands off to Alipay.payV2, then shows a toast and opens
 * PayResultActivity with result 0 on success or 1 on failure. The Context passed in must be an
 * Activity, because the Alipay path casts it.
 */
package com.nordevex.sld.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordevex.sld.Activity.PayResultActivity;
import com.nordevex.sld.Activity.PlaceOrderActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.OrderBean;
import com.nordevex.sld.Interfaces.AvaildListener;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.alipay.Alipay;
import com.nordevex.sld.wechatpay.GetSignBean;
import com.nordevex.sld.wechatpay.IpGetUtil;
import com.nordevex.sld.wechatpay.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;

public class showBottomPay {

    /**
     * Each button handler overwrites this value, but only the Alipay path reads it, passing it to
     * Alipay.payV2.
     */
    private String iszfb = "aipay";
    private View view;
    private IWXAPI msgApi;
    
    public void BottomDialog(Context mcontext, OrderBean.DataEntity item){

        // Created and registered anew on every BottomDialog call, so sendReq in the WeChat branch
        // uses the instance from the most recent dialog.
        msgApi = WXAPIFactory.createWXAPI(mcontext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        final Dialog dialog = new Dialog(mcontext, R.style.DialogTheme);
        view = View.inflate(mcontext, R.layout.bottom_pay_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        dialog.findViewById(R.id.iv_wepay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                iszfb = "wechat";

                // The order id is kept in the static BaseApplication.TZorderid, which is shared
                // app-wide, before the signing request goes out.
                BaseApplication.TZorderid = item.getOrders().getOrderId();
                GetSignBean wxBean = new GetSignBean();
                wxBean.body = "示例医疗服务";
                wxBean.out_trade_no = item.getOrders().getOrderId();
                // Converts the price to whole fen. It formats to two decimals and parses back,
                // then multiplies by 100 and rounds. For 19.9 the product is 1989.9999999999998,
                // and Math.round gives 1990 where a plain int cast would give 1989. total_fee is
                // then sent as the string 1990.
                String sf = String.format("%.2f", item.getOrders().getRealPayPrice());

                double payPrice = Double.parseDouble(sf);

                // amount in fen
                double fen = payPrice*100;
                int totalFee = (int) Math.round(fen);
                wxBean.total_fee = totalFee +"";
                wxBean.spbill_create_ip = IpGetUtil.getIPAddress(mcontext);
                Log.i("1111", "onClick: ====IP===========================" + wxBean.spbill_create_ip);

                // Sends the bean as JSON under the key param. toType tells the callback to parse
                // the reply into WXPayBean.
                HttpUtils.postJson(UrlAddress.getSign(), "param", new Gson().toJson(wxBean), new BeanCallback<WXPayBean>() {
                    @Override
                    public Class<WXPayBean> toType(String string) {
                        return WXPayBean.class;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Errors are only logged. No toast or result screen is shown, and the
                        // dialog has already been dismissed on click.
                        Log.i("1111", "onError: =================微信支付====================" + e.getMessage());
                    }

                    @Override
                    public void onResponse(WXPayBean response) {

                        Log.i("1111", "onResponse: ====================微信支付===========================" + response);
                        dialog.dismiss();
                        PayReq request = new PayReq();
                        request.appId =response.getAppid();
                        request.partnerId ="YOUR_WECHAT_PARTNER_ID";
                        request.prepayId=response.getPrepay_id();
                        request.packageValue ="Sign=WXPay";
                        request.nonceStr=response.getNonce_str();
                        request.timeStamp=response.getTimeStamp();

                        // A TreeMap iterates keys in ascending order: appid, noncestr, package,
                        // partnerid, prepayid, timestamp. The sign is computed from the same
                        // values set on request and is assigned last, after every other field.
                        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
                        parameters.put("appid", request.appId);
                        parameters.put("partnerid", request.partnerId);
                        parameters.put("prepayid", request.prepayId);
                        parameters.put("package", request.packageValue);
                        parameters.put("noncestr", request.nonceStr);
                        parameters.put("timestamp", request.timeStamp);
                        String characterEncoding = "UTF-8";
                        request.sign= PlaceOrderActivity.createSign(characterEncoding, parameters);
                        msgApi.sendReq(request);

                    }
                });
            }
        });

        dialog.findViewById(R.id.iv_alpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                iszfb = "aipay";

                // Passes the price in its default string form rather than the two-decimal string
                // used for WeChat. Casting the context to Activity throws ClassCastException for
                // any other Context.
                Alipay.payV2((Activity) mcontext, item.getOrders().getRealPayPrice() + "", item.getOrders().getOrderId(), iszfb, new AvaildListener() {
                    @Override
                    public void success() {

                        Toast.makeText(mcontext, "支付成功", Toast.LENGTH_SHORT).show();

                        Intent intent1 = new Intent(mcontext, PayResultActivity.class);
                        intent1.putExtra("result", "0");
                        mcontext.startActivity(intent1);
                    }

                    @Override
                    public void error() {
                        Toast.makeText(mcontext, "支付失败", Toast.LENGTH_SHORT).show();

                        Intent intent1 = new Intent(mcontext, PayResultActivity.class);
                        intent1.putExtra("result", "1");
                        mcontext.startActivity(intent1);
                    }
                });

            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
