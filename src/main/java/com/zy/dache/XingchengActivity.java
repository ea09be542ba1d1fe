/*
 * Shows the user's trip orders. Each onResume posts the stored user id with state "6", encrypted
 * into a single args field, to the order endpoint. The shared xingchengcallback parses the datas
 * array into Dingdan objects and shows them in the in-progress list. Because the request repeats
 * on every resume, the list refreshes whenever the user comes back, for example from the edit
 * screen that bianji opens. Request failures show nothing; a non-200 code shows the server's
 * message text.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.adapter.XingchengAdapter;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.Dingdan;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class XingchengActivity extends BaseActivity {

    ImageView back;
    TextView bianji;
    ListView xingcheng_jinxingzhong, xingcheng_yiwancheng;
    XingchengAdapter xingchengAdapter;
    /**
     * Replaced, not appended to, by each successful response; it starts empty.
     */
    private ArrayList<Dingdan> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodexingcheng);

        back = (ImageView) findViewById(R.id.back);
        bianji = (TextView) findViewById(R.id.bianji);
        xingcheng_jinxingzhong = (ListView) findViewById(R.id.xingcheng_jinxingzhong);
        xingcheng_yiwancheng = (ListView) findViewById(R.id.xingcheng_yiwancheng);

        bianji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XingchengActivity.this, XingchengbianjiActivity.class);
                startActivity(intent);
            }
        });

        // Routed through the onClick override, which calls the BaseActivity handler first.
        back.setOnClickListener(this);
    }

    /**
     * Declares Exception because the AESCrypt is created before the try; onResume catches and
     * prints anything thrown.
     */
    private void xingchengjilu() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        AESCrypt aesCrypt = new AESCrypt();
        params.put("user_id", new UserUtil(getBaseContext()).getUserId());
        params.put("state", "6");
        String json = JsonUtils.toJson(params);
        Log.i("GGGG", "行程 json=" + json);
        try {
            OkHttpUtils.post()
                    .url(CarAppConts.base_url + "c=infoOrderCar&a=myOrder")
                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                    .build()
                    .execute(xingchengcallback);
            // Encrypts the payload a second time only to write it to the log.
            Log.i("GGGG", "行程加密===" + Util.replaceBlank(aesCrypt.encrypt(json)) + "     lainjie===" + CarAppConts.base_url + "login_with_reg&args=" + Util.replaceBlank(aesCrypt.encrypt(json)));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * One callback instance serves every request, so responses from repeated resumes all write
     * into the same list and list view.
     */
    StringCallback xingchengcallback = new StringCallback() {
        // Failures are ignored; the list view keeps whatever it showed before.
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.i("GGGG", "行程" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("code").equals("200")) {
                    Gson gson = new Gson();
                    // Gson reads the datas value as a list of Dingdan. A JSON null there leaves
                    // list null, which the check below skips.
                    list = gson.fromJson(jsonObject.getString("datas"), new TypeToken<List<Dingdan>>() {
                    }.getType());
                    if (list != null) {
                        // A new adapter is built for each response instead of refreshing the old
                        // one; only xingcheng_jinxingzhong receives it.
                        xingchengAdapter = new XingchengAdapter(XingchengActivity.this, list);
                        xingcheng_jinxingzhong.setAdapter(xingchengAdapter);
                    }

                } else {
                    // Any other code shows the server's message text and leaves the current list
                    // in place.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate repeats the request each time the screen comes to
        // the front.
        super.onResume();
        try {
            xingchengjilu();
        } catch (Exception e) {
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
