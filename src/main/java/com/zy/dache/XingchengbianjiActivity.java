/*
 * Shows the user's orders and deletes the checked ones. Both calls go through post, which encrypts
 * a map of parameters into one "args" value for an infoOrderCar call. The list is loaded when the
 * screen is created, and loaded again after each successful delete. The check marks live in each
 * Dingdan's s field inside the adapter, and shanchu reads them from there.
 */
package com.zy.dache;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.adapter.BianjixingchengAdapter;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.Dingdan;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the trip list: the user's orders with a check box each; 删除 deletes the checked ones on
 * the server and loads the list again.
 */
public class XingchengbianjiActivity extends BaseActivity {

    ImageView back;
    ListView xingchengbianji;
    Button shanchu;
    BianjixingchengAdapter bianjixingchengAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingchengbianji);
        back = (ImageView) findViewById(R.id.back);
        xingchengbianji = (ListView) findViewById(R.id.xingchengbianji);
        shanchu = (Button) findViewById(R.id.shanchu);
        back.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        // The list is loaded once here. Each successful delete loads it again.
        xingchengjilu();
    }

    /**
     * Posts the encrypted JSON of params as "args" to the call c=infoOrderCar&a=(a).
     */
    private void post(String a, HashMap<String, String> params, StringCallback callback) {
        // If encryption fails, the exception is printed and the callback never runs, so the screen
        // shows no error and nothing loads.
        try {
            OkHttpUtils.post()
                    .url(CarAppConts.base_url + "c=infoOrderCar&a=" + a)
                    .addParams("args", Util.replaceBlank(new AESCrypt().encrypt(JsonUtils.toJson(params))))
                    .build()
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads all the user's orders (state "6").
     */
    private void xingchengjilu() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", new UserUtil(getBaseContext()).getUserId());
        params.put("state", "6");
        post("myOrder", params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        // datas is parsed as a list of Dingdan. Each load builds a new adapter, so
                        // all check marks are cleared after a reload and the list matches the
                        // server.
                        ArrayList<Dingdan> list = new Gson().fromJson(jsonObject.getString("datas"), new TypeToken<ArrayList<Dingdan>>() {
                        }.getType());
                        bianjixingchengAdapter = new BianjixingchengAdapter(XingchengbianjiActivity.this, list);
                        xingchengbianji.setAdapter(bianjixingchengAdapter);
                    } else {
                        // Any other code shows the server's message and leaves the current list as
                        // it is.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the ids of the checked orders (s = "1"), comma-joined; nothing is sent when none is
     * checked.
     */
    private void shanchu() {
        String ids = "";
        // Before the first load succeeds the adapter is null, so ids stays empty and the prompt to
        // pick a trip is shown.
        if (bianjixingchengAdapter != null) {
            for (Dingdan dingdan : bianjixingchengAdapter.getData()) {
                if ("1".equals(dingdan.s)) {
                    // Only orders whose s is exactly "1" count, and a null s is skipped. Example:
                    // orders 12, 15 and 20 with 12 and 20 checked give "12,20"; the comma goes in
                    // only once ids already holds an id.
                    ids += (ids.equals("") ? "" : ",") + dingdan.id;
                }
            }
        }
        if (ids.equals("")) {
            Toast.makeText(this, "请选择要删除的行程", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", new UserUtil(getBaseContext()).getUserId());
        // The checked ids go to the server as one comma-separated string.
        params.put("order_ids", ids);
        post("userdeleteOrder", params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getApplicationContext(), "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whatever the code. Only a "200" then reloads
                    // the list, so the deleted rows disappear.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("code").equals("200")) {
                        xingchengjilu();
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
            case R.id.shanchu:
                shanchu();
                break;
        }
    }
}
