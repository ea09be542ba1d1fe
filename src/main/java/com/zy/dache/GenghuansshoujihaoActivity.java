/*
 * Changes the signed-in user's phone number after SMS verification. g_check sends a code to the
 * number typed in g_phone through SMSSDK and locks itself during a 60-second countdown driven by
 * handler and runnabletime. done submits the typed code for the number stored when the code was
 * requested. SMSSDK events pass through eh into handlersms. When a code submit completes,
 * handlersms posts the AES-encrypted JSON of mob, uid and user_or_dri to the changemobile
 * endpoint. A "200" reply rewrites the stored User with the new mobile and closes the screen.
 * onDestroy stops the countdown and unregisters eh.
 */
package com.zy.dache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.User;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GenghuansshoujihaoActivity extends BaseActivity {
	ImageView back;
	Button g_check, done;
	TextView g_num, g_phone;
	EventHandler eh;
	private Handler handler = new Handler();
	/**
	 * Seconds left on the countdown; runnabletime decrements it once per second.
	 */
	private int time;
	private String phoneNumber,code;
	private static final int TIME_INIT = 60; // 倒计时的时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_genghuanshoujihao);
		back = (ImageView) findViewById(R.id.back);
		g_check = (Button) findViewById(R.id.g_check);
		done = (Button) findViewById(R.id.done);
		g_num = (TextView) findViewById(R.id.g_num);
		g_phone = (TextView) findViewById(R.id.g_phone);
		g_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (g_phone.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请填写手机号",
							Toast.LENGTH_SHORT).show();
				} else {
					// Saved at request time. done verifies against this number and the server call
					// sends it, even if g_phone is edited later.
					phoneNumber = g_phone.getText().toString().trim();
					sendMessageCode();
				}
			}
		});

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (g_num.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请填写验证码",
							Toast.LENGTH_SHORT).show();
				} else {
					code = g_num.getText().toString().trim();
					SMSSDK.submitVerificationCode("86",
							phoneNumber,  code);
				}
			}
		});

		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {

				// The SDK event is copied into a Message, with event in arg1, result in arg2 and
				// data in obj, and handed to handlersms. The toasts and network call then run on
				// the thread whose looper that handler was created on.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handlersms.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh); // 注册短信回调
		initListenners();
	}


	
	
	public void sendMessageCode() {
		g_check.setText(TIME_INIT + "秒");
		// No second code and countdown until this one has run out.
		g_check.setEnabled(false);
		time = TIME_INIT;
		// Worked trace: the button shows "60秒". After each second time drops, so 59 through 0 are
		// shown. On the tick after "0秒" time reaches -1, the label resets and the button is
		// enabled again, about 61 seconds after the tap.
		handler.postDelayed(runnabletime, 1000);
		SMSSDK.getVerificationCode("86",  phoneNumber);//发送短信
		
	}

	Runnable runnabletime = new Runnable() {

		@Override
		public void run() {
			time--;
			if (time >= 0) {
				g_check.setText(time + "秒");
				handler.postDelayed(this, 1000);
			} else {
				g_check.setText("验证码");
				g_check.setEnabled(true);
			}
		}
	};

	Handler handlersms = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// A completed code submit is the only event that acts. A completed code request
			// changes nothing. On failure, a code request shows the "too frequent" toast and any
			// other event shows the wrong-code toast.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					try {
						Toast.makeText(getApplicationContext(), "验证码验证通过",
								Toast.LENGTH_SHORT).show();
						AESCrypt aesCrypt = new AESCrypt();
						Map<String, String> map = new HashMap<String, String>();
						map.put("mob", phoneNumber);
						map.put("uid", new UserUtil(getBaseContext()).getUserId());
						map.put("user_or_dri", "1");
						// The map becomes JSON, which is encrypted by AESCrypt, has blanks removed
						// by Util.replaceBlank and is sent as the single "args" form field.
						String json = JsonUtils.toJson(map);
						OkHttpUtils
								.post()
								.url(CarAppConts.base_url + "c=user&a=changemobile")
								.addParams("args",
										Util.replaceBlank(aesCrypt.encrypt(json)))
								.build().execute(new StringCallback() {

									@Override
									public void onResponse(String response) {
										try {
											JSONObject jsonObject = new JSONObject(response);
											// The reply's code is compared as the string "200".
											// Any other value shows the server's message and keeps
											// the screen open.
											if (jsonObject.getString("code").equals("200")) {
												User user = new UserUtil(getBaseContext()).getUser();
												user.mobile = phoneNumber;
												// The saved user is removed and then written back
												// with only mobile changed, so every other stored
												// field stays the same.
												new UserUtil(getBaseContext()).removeUserInfo();
												new UserUtil(getBaseContext()).putUser(user);
												finish();
											}else{
												Toast.makeText(getApplicationContext(),jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
											}

										} catch (JSONException e) {
											// A reply that is not valid JSON or has no code field
											// ends up here and shows the same failure toast as a
											// network error.
											e.printStackTrace();
											Toast.makeText(getBaseContext(), "手机号更换失败", Toast.LENGTH_LONG).show();
										}
									}

									@Override
									public void onError(Request request, Exception e) {
										Toast.makeText(getBaseContext(), "手机号更换失败", Toast.LENGTH_LONG).show();
									}

								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Toast.makeText(getBaseContext(), "验证过于频繁，请稍后再试", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getBaseContext(), "验证码错误", Toast.LENGTH_LONG).show();

					}
				} catch (Exception e) {

				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending countdown tick so that it stops touching g_check after the screen is
		// gone, and unregisters eh from SMSSDK.
		handler.removeCallbacks(runnabletime);
		SMSSDK.unregisterEventHandler(eh);
	}

	public void initListenners() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
