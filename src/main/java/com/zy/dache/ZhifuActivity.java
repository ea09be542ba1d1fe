/*
 * Shows the departure, destination and price of the Dingdan passed in the "data" bundle and runs a
 * payment in two steps. Tapping zhifu_pay posts getOrderCharge. On a 200 answer, datas is kept in
 * charge and also handed as raw JSON to Pingpp.createPayment. The outcome comes back through
 * onActivityResult, which posts userpayOrder with the order id and charge.id and finishes on a 200
 * answer. Both requests go through post, which picks the server action by name.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.Charge;
import com.zy.bean.Dingdan;
import com.zy.util.JsonUtils;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Pays an order awaiting payment: shows it with its price, asks the server for a charge and hands
 * it to the payment service. A paid answer finishes the order on the server and closes the screen;
 * any other answer leaves the order awaiting payment.
 */
public class ZhifuActivity extends BaseActivity {
	ImageView back;
	TextView zhifu_chufadi, zhifu_mudidi, zhifu_price;
	Button zhifu_pay;
	/**
	 * Set once in onCreate. The launching intent must carry a "data" bundle holding a Serializable
	 * Dingdan under "dingdan", as IndexBillingActivity supplies.
	 */
	Dingdan dingdan;
	/**
	 * Filled from the getOrderCharge answer and read in onActivityResult for its id, so the pay
	 * step has to run before a payment result arrives.
	 */
	Charge charge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu);
		back = (ImageView) findViewById(R.id.back);
		zhifu_chufadi = (TextView) findViewById(R.id.zhifu_chufadi);
		zhifu_mudidi = (TextView) findViewById(R.id.zhifu_mudidi);
		zhifu_price = (TextView) findViewById(R.id.zhifu_price);
		zhifu_pay = (Button) findViewById(R.id.zhifu_pay);
		dingdan = (Dingdan) getIntent().getBundleExtra("data").getSerializable("dingdan");
		zhifu_chufadi.setText("出发地：" + dingdan.departure);
		zhifu_mudidi.setText("目的地：" + dingdan.destination);
		// The price is shown as given, so "25" becomes 价格：25 元.
		zhifu_price.setText("价格：" + dingdan.price + " 元");
		back.setOnClickListener(this);
		zhifu_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.zhifu_pay:
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("order_id", dingdan.id);
				// The channel is always this fixed string, and the screen offers no other choice.
				params.put("channel", "alipay");
				post("getOrderCharge", params, new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						Toast.makeText(getApplicationContext(), "获取支付信息失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getString("code").equals("200")) {
								// The same datas text is parsed into charge for its id and passed
								// unparsed to Pingpp. This activity then reads the outcome in
								// onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
								charge = new Gson().fromJson(jsonObject.getString("datas"), Charge.class);
								Pingpp.createPayment(ZhifuActivity.this, jsonObject.getString("datas"));
							} else {
								Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Bad JSON or a missing field is only logged, and no toast appears.
							e.printStackTrace();
						}
					}
				});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are left to the superclass call above.
		if (requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
			return;
		}
		// Only RESULT_OK with a pay_result extra of exactly "success" goes on. A cancel, a failure
		// or a null intent shows 支付未完成 and posts nothing.
		if (resultCode != RESULT_OK || data == null || !"success".equals(data.getStringExtra("pay_result"))) {
			Toast.makeText(getApplicationContext(), "支付未完成", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_id", dingdan.id);
		// charge.id comes from the latest getOrderCharge answer received on this screen.
		params.put("chargeid", charge.id);
		post("userpayOrder", params, new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(getApplicationContext(), "支付结果提交失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The server's message is shown for every parsed answer, success or not, and
					// only code 200 closes the screen.
					Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					if (jsonObject.getString("code").equals("200")) {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts to base_url with the action a, so "userpayOrder" gives …c=infoOrderCar&a=userpayOrder.
	 * params is sent as JSON in the args field after AESCrypt.encrypt and Util.replaceBlank, and
	 * callback receives the answer.
	 */
	private void post(String a, HashMap<String, String> params, StringCallback callback) {
		try {
			OkHttpUtils.post()
					.url(CarAppConts.base_url + "c=infoOrderCar&a=" + a)
					.addParams("args", Util.replaceBlank(new AESCrypt().encrypt(JsonUtils.toJson(params))))
					.build()
					.execute(callback);
		} catch (Exception e) {
			// If building or encrypting fails, the callback is never invoked, so neither of its
			// toasts appears.
			e.printStackTrace();
		}
	}
}
