/*
 * Edits the signed-in user's name. The field starts with the stored username, and the save button
 * sends the trimmed text with the user id to editpeopleinfo. The local copy of the user changes
 * only after the server answers code "200", so a failed save leaves the stored name as it was.
 */
package com.zy.dache;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.User;
import com.zy.util.JsonUtils;
import com.zy.util.StringUtil;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the user's name. The name is sent through editpeopleinfo; only when the server answers
 * code "200" is it stored and the screen closed.
 */
public class MingchengActivity extends BaseActivity {
	ImageView back;
	TextView baocun;
	EditText m_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingcheng);
		back = (ImageView) findViewById(R.id.back);
		baocun = (TextView) findViewById(R.id.baocun);
		m_name = (EditText) findViewById(R.id.m_name);
		// Shows the stored username to start with; the nickname is not used here.
		m_name.setText(new UserUtil(this).getUser().username);
		back.setOnClickListener(this);
		// Save has its own listener, so the onClick override below only ever handles back.
		baocun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed before the empty check and before it is sent.
				String name = m_name.getText().toString().trim();
				if (StringUtil.isEmpty(name)) {
					Toast.makeText(getApplicationContext(), "请输入名称", Toast.LENGTH_SHORT).show();
				} else {
					saveName(name);
				}
			}
		});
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

	public void saveName(final String name) {
		try {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			AESCrypt aesCrypt = new AESCrypt();
			hashMap.put("user_id", new UserUtil(this).getUserId());
			// is_driver is always "2" on this screen, sent together with the user id and the new
			// name.
			hashMap.put("is_driver", "2");
			hashMap.put("username", name);
			OkHttpUtils.post()
					.url(CarAppConts.base_url + "c=user&a=editpeopleinfo")
					.addParams("args", Util.replaceBlank(aesCrypt.encrypt(JsonUtils.toJson(hashMap))))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getBaseContext(), "用户信息修改失败", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonobject = new JSONObject(response);
								if (jsonobject.getString("code").equals("200")) {
									// The stored user is read again and only its username is
									// changed. The main menu shows the nickname first, so the new
									// name appears there only when the nickname is empty.
									User user = new UserUtil(getBaseContext()).getUser();
									user.username = name;
									new UserUtil(getBaseContext()).putUser(user);
									finish();
								} else {
									// A refusal shows the server's message and keeps the screen
									// open for another try. A response that cannot be parsed is
									// only printed.
									Toast.makeText(getApplicationContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
