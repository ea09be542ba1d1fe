/*
 * Builds the screen, posts the signed-in user id to the server once in onCreate, and fills
 * youhuijuan_list from the asynchronous answer. youhuijuan_empty is shown only when the parsed
 * list is empty. The back button is the one view onClick reacts to, and it finishes the activity.
 */
package com.zy.dache;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.adapter.YouhuijuanAdapter;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.Youhuiquan;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's coupons from user/mycoupons, or 暂无优惠券 when there are none.
 */
public class YouhuijuanActivity extends BaseActivity {
	ImageView back;
	ListView youhuijuan_list;
	TextView youhuijuan_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhuijuan);
		back = (ImageView) findViewById(R.id.back);
		youhuijuan_list = (ListView) findViewById(R.id.youhuijuan_list);
		youhuijuan_empty = (TextView) findViewById(R.id.youhuijuan_empty);
		// The activity itself is the listener, and onClick below dispatches on the view id.
		back.setOnClickListener(this);
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The args parameter carries this map as JSON, run through AESCrypt.encrypt and then
			// Util.replaceBlank, so {"user_id":"42"} goes out encrypted with blanks stripped.
			params.put("user_id", new UserUtil(this).getUserId());
			OkHttpUtils.post()
					.url(CarAppConts.base_url + "c=user&a=mycoupons")
					.addParams("args", Util.replaceBlank(new AESCrypt().encrypt(JsonUtils.toJson(params))))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// Only the code string "200" counts as success. Any other code
								// shows the server's message as a toast and leaves the list as it
								// was.
								if (jsonObject.getString("code").equals("200")) {
									// datas is read as a string and parsed by Gson into the bean
									// list. The TypeToken keeps the element type, which a plain
									// ArrayList.class would lose.
									ArrayList<Youhuiquan> list = new Gson().fromJson(jsonObject.getString("datas"),
											new TypeToken<ArrayList<Youhuiquan>>() {
											}.getType());
									youhuijuan_list.setAdapter(new YouhuijuanAdapter(YouhuijuanActivity.this, list));
									// An empty datas array still installs an adapter, so the list
									// is cleared and the empty text appears.
									youhuijuan_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
								} else {
									Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// A missing code, datas or message field ends up here, and the
								// screen keeps its previous content.
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			// Failures while building the request, such as in the encryption step, end up here,
			// and no request is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
