/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the launching intent to the WeChat
 * API, which then calls onResp. On a successful pay response it posts the order number held in
 * BaseApplication.TZorderid to the order-status endpoint, shows a toast and opens
 * PayResultActivity with result "0". Any other pay error code opens PayResultActivity with "1". In
 * both cases this activity finishes.
 */
package com.nordevex.sld.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nordevex.sld.Activity.PayResultActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(),this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent when this activity instance is
		// reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("1111", "onPayFinish, errCode = " + resp.errCode);
		// Responses of any other type are ignored, and the activity stays open.
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Every non-OK code takes the failure branch, including a user cancel.
			if(resp.errCode==BaseResp.ErrCode.ERR_OK){
				JSONObject json  = new JSONObject();
				try {
					json.put("outTradeNo", BaseApplication.TZorderid);
					json.put("payType", "wechat");
				} catch (JSONException e) {
					e. printStackTrace();
				}
				// The callbacks are empty, so the server's reply changes nothing here, and the
				// result page opens without waiting for it.
				HttpUtils.postJson(UrlAddress.postupdateOrderStatus(), "param", ""+ json, new BeanCallback<SuccOrErrorBean>() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(SuccOrErrorBean response) {

					}

					@Override
					public Class<SuccOrErrorBean> toType(String body) {
						return SuccOrErrorBean.class;
					}
				});


				Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(WXPayEntryActivity.this, PayResultActivity.class);
				// The result is passed as the string "0" for success, not as an int.
				intent.putExtra("result","0");
				startActivity(intent);
				WXPayEntryActivity.this.finish();
			}else{
				Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(WXPayEntryActivity.this, PayResultActivity.class);
				intent.putExtra("result","1");
				startActivity(intent);
				WXPayEntryActivity.this.finish();
			}

		}
	}
}
