/*
 * Sends a complaint typed by the user to the complaint call. The request includes the stored user
 * id, an empty driver id and a fixed title. Back closes the screen. Submit calls tousu, which
 * checks the text, encrypts the parameters and posts them, closing the screen only when the server
 * answers code "200".
 */
package com.zy.dache;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉界面: the text goes to the service as a complaint of the signed-in user.
 */
public class TousuActivity extends BaseActivity {

    ImageView back;
    EditText tousu_text;
    Button tousu_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousu);
        back = (ImageView) findViewById(R.id.back);
        tousu_text = (EditText) findViewById(R.id.tousu_text);
        tousu_done = (Button) findViewById(R.id.tousu_done);
        back.setOnClickListener(this);
        tousu_done.setOnClickListener(this);
    }

    private void tousu() throws Exception {
        // The trim only decides whether anything was written; the text itself is sent untrimmed.
        if (tousu_text.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请填写投诉内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id comes from storage. driver_id is left empty and the title is always "客服投诉",
        // so every complaint from here is addressed to customer service.
        params.put("user_id", new UserUtil(getBaseContext()).getUserId());
        params.put("driver_id", "");
        params.put("title", "客服投诉");
        // The complaint is sent exactly as typed, including any leading or trailing spaces.
        params.put("complaint", tousu_text.getText().toString());
        // Encryption errors are not caught here; they propagate out of tousu to onClick.
        OkHttpUtils.post()
                .url(CarAppConts.base_url + "c=user&a=complaint")
                .addParams("args", Util.replaceBlank(new AESCrypt().encrypt(JsonUtils.toJson(params))))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // After a network failure the screen stays open, so the typed text is kept
                        // for another try.
                        Toast.makeText(getApplicationContext(), "投诉失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success closes the screen. A refusal shows the server's message and
                            // keeps the text.
                            if (jsonObject.getString("code").equals("200")) {
                                Toast.makeText(getApplicationContext(), "投诉成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
            case R.id.tousu_done:
                // If encryption fails, the stack trace is printed, nothing is shown to the user
                // and no request is sent.
                try {
                    tousu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
