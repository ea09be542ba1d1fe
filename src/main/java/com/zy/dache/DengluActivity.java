/*
 * Signs in with an SMS code in two stages through the SMS SDK: one button requests a code, and the
 * other submits the phone number and the typed code. The SDK reports each result to eh, which
 * forwards the event and result to handlersms. handlersms either shows a toast or, once the code
 * is accepted, calls denglu. denglu posts the encrypted phone number and the main screen's
 * location to login_with_reg, stores the returned user, and closes the screen. The handler is
 * unregistered in onDestroy.
 */
package com.zy.dache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.Login;
import com.zy.bean.User;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Sign-in with the phone number and an SMS code: the checked code signs in through
 * login_with_reg, which finds or makes the user, and the user and the login are stored.
 */
public class DengluActivity extends BaseActivity {
	TextView back;
	EditText d_phone, d_code;
	Button d_getcode, d_done;
	EventHandler eh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denglu);
		back = (TextView) findViewById(R.id.back);
		d_phone = (EditText) findViewById(R.id.d_phone);
		d_code = (EditText) findViewById(R.id.d_code);
		d_getcode = (Button) findViewById(R.id.d_getcode);
		d_done = (Button) findViewById(R.id.d_done);
		back.setOnClickListener(this);
		d_getcode.setOnClickListener(this);
		d_done.setOnClickListener(this);

		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// afterEvent only packs the event and the result into a Message. This way the reply is
		// handled by handlersms on the thread that created it, which is the main thread the
		// activity was built on, where the toasts and screen changes belong.
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				handlersms.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The phone number is read and trimmed on every click, and both code buttons refuse an
		// empty one.
		String phone = d_phone.getText().toString().trim();
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.d_getcode:
				if (phone.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
				} else {
					// Requests a code for a mainland China number (country code 86). The outcome
					// arrives later through eh, not as a return value.
					SMSSDK.getVerificationCode("86", phone);
				}
				break;
			case R.id.d_done:
				String code = d_code.getText().toString().trim();
				if (phone.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
				} else if (code.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写验证码", Toast.LENGTH_SHORT).show();
				} else {
					// The SDK checks the code. Only a RESULT_COMPLETE for
					// EVENT_SUBMIT_VERIFICATION_CODE goes on to denglu.
					SMSSDK.submitVerificationCode("86", phone, code);
				}
				break;
		}
	}

	Handler handlersms = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg2 carries the result and arg1 the event. A success on submit signs in, and a
			// success on any other event means a code was sent. A failed code request reports too
			// many tries, and every other failure reports a wrong code.
			if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
				if (msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// The number is read from the field again at this point, so it is the number
					// shown now, not necessarily the one the code was sent to.
					denglu(d_phone.getText().toString().trim());
				} else {
					Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				Toast.makeText(getApplicationContext(), "验证过于频繁，请稍后再试", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Posts the phone number, an empty channelid and the main screen's static lat and lng as one
	 * encrypted "args" value. Until those statics are set they go out as empty strings. Any
	 * exception while building or encrypting the request is printed, and no request is made.
	 */
	private void denglu(final String mobile) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mob", mobile);
			params.put("channelid", "");
			params.put("lng", MainActivity.lng);
			params.put("lat", MainActivity.lat);
			OkHttpUtils.post()
					.url(CarAppConts.base_url + "c=user&a=login_with_reg")
					.addParams("args", Util.replaceBlank(new AESCrypt().encrypt(JsonUtils.toJson(params))))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// On code "200", datas is parsed into a User, and both the user
								// and a Login record of the number are stored. MainActivity.id is
								// set so other screens see the new id before the menu refreshes.
								// Any other code shows the server's message and leaves the screen
								// open.
								if (jsonObject.getString("code").equals("200")) {
									User user = new Gson().fromJson(jsonObject.getString("datas"), User.class);
									UserUtil userUtil = new UserUtil(DengluActivity.this);
									userUtil.putUser(user);
									userUtil.putLogin(new Login(mobile));
									MainActivity.id = user.id;
									Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the SDK no longer posts results for a screen that has closed.
		SMSSDK.unregisterEventHandler(eh);
	}
}
