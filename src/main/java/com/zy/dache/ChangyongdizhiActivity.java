/*
 * Screen for the user's saved home and company addresses. On creation it fills both labels from
 * the locally stored user. Tapping either row opens IndexSelectaddsActivity, and the returned
 * PoiItem is sent to the server by saveInfoH or saveInfoC. The label changes and the stored user
 * is rewritten with the new name and coordinates only when the server answers code "200". Request
 * codes 1020 and 1021 are what decide whether the home or the company field gets saved.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.User;
import com.zy.qudadid.ui.activity.IndexSelectaddsActivity;
import com.zy.qudadid.utils.Bun;
import com.zy.qudadid.utils.StringUtil;
import com.zy.util.JsonUtils;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangyongdizhiActivity extends BaseActivity {
    ImageView back;
    TextView bianji;
    TextView home;
    TextView com;
    ImageView jiashanchu;
    ImageView gongsishanchu;
    RelativeLayout startadds;
    RelativeLayout endadds;
    /**
     * Last POIs returned for the home and company rows; set in onActivityResult and read straight
     * away to build the save request.
     */
    PoiItem poiItemStart;
    PoiItem poiItemEnd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changyongdizhi);
        back = (ImageView) findViewById(R.id.back);
        bianji = (TextView) findViewById(R.id.bianji);
        home = (TextView) findViewById(R.id.home);
        com = (TextView) findViewById(R.id.com);
        jiashanchu = (ImageView) findViewById(R.id.jiashanchu);
        gongsishanchu = (ImageView) findViewById(R.id.gongsishanchu);
        startadds=(RelativeLayout)findViewById(R.id.startadds);
        endadds=(RelativeLayout)findViewById(R.id.endadds);
        // The user is read once here, so the labels show the stored state at open time. An empty
        // address shows the 请选择地址 placeholder instead of a blank label.
        User u=new UserUtil(this).getUser();
        if (StringUtil.isEmpty(u.home_addr)){
            home.setText("请选择地址");
        }else
        home.setText(u.home_addr);
        if (StringUtil.isEmpty(u.com_addr)){
            com.setText("请选择地址");
        }else
        com.setText(u.com_addr);
        // The edit toggle starts in the 删除 state with both delete icons hidden.
        bianji.setText("删除");
        jiashanchu.setVisibility(View.GONE);
        gongsishanchu.setVisibility(View.GONE);
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon's visibility is the toggle's only state, and both icons are
                // switched together so they stay in step. Each click flips the icons and the
                // button text between 删除 and 完成.
                if (jiashanchu.getVisibility()==View.GONE){
                    jiashanchu.setVisibility(View.VISIBLE);
                    gongsishanchu.setVisibility(View.VISIBLE);
                    bianji.setText("完成");
                }else {
                    jiashanchu.setVisibility(View.GONE);
                    gongsishanchu.setVisibility(View.GONE);
                    bianji.setText("删除");
                }
            }
        });
        startadds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the local overload below, which wraps this bundle under the "data"
                // extra. Request code 1020 marks the home row; the matching endadds click uses
                // 1021 for the company row.
                startActivityForResult(IndexSelectaddsActivity.class, new Bun()
                        .putString("state", "out")
                        .putString("city", "中国")
                        .ok(), 1020);
            }
        });
        endadds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(IndexSelectaddsActivity.class, new Bun()
                        .putString("state", "out")
                        .putString("city", "中国")
                        .ok(), 1021);
            }
        });
        // Back is handled in onClick below, which finishes the activity.
        back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2010 from the picker is acted on; any other result leaves both the
        // label and the stored user unchanged. Coordinates become strings by concatenation
        // (longitude 116.4 gives "116.4") and are passed longitude first, matching the saveInfo
        // parameter order.
        if (requestCode == 1020 && resultCode == 2010) {
            poiItemStart = data.getParcelableExtra("poiitem");
            saveInfoH(poiItemStart.getTitle(),
                    poiItemStart.getLatLonPoint().getLongitude() + "", poiItemStart.getLatLonPoint().getLatitude() + "");
        } else if(requestCode == 1021 && resultCode == 2010) {
            poiItemEnd = data.getParcelableExtra("poiitem");
            saveInfoC(poiItemEnd.getTitle(),
                    poiItemEnd.getLatLonPoint().getLongitude() + "", poiItemEnd.getLatLonPoint().getLatitude() + "");
        }

    }

    /**
     * Captures the stored user before the request so the callback can update it. The five fields
     * go into a map and become JSON. The JSON is encrypted with AESCrypt, passed through
     * Util.replaceBlank and posted as the single form field "args" to the editpeopleinfo action.
     * An exception while building or encrypting is only printed, so the user sees no message.
     */
    public void saveInfoH(final String hadds, String haddslng, String haddslat) {
        final User user = new UserUtil(this).getUser();
        try {
            HashMap<String, String> paramsss = new HashMap<String, String>();
            AESCrypt aesCrypt = new AESCrypt();
            paramsss.put("user_id", new UserUtil(getBaseContext()).getUserId());
            paramsss.put("is_driver", "2");
            paramsss.put("home_addr", hadds);
            paramsss.put("home_addr_lng", haddslng);
            paramsss.put("home_addr_lat", haddslat);
            String json = JsonUtils.toJson(paramsss);

            OkHttpUtils.post().url(CarAppConts.base_url + "c=user&a=editpeopleinfo").addParams("args", Util.replaceBlank(aesCrypt.encrypt(json))).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getBaseContext(), "用户信息修改失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The code is compared as a string. Any value but "200" shows the server's
                        // message and changes nothing locally; a reply that is not JSON or has no
                        // "code" is only printed.
                        if (jsonObject.getString("code").equals("200")) {
                            home.setText(hadds);

                            // The label and the stored user change only after success. The old
                            // record is removed before the updated copy, with its new lat/lng
                            // strings, is put back.
                            user.home_addr= hadds;
                            user.home_addr_lng= haddslng;
                            user.home_addr_lat= haddslat;

                            new UserUtil(getBaseContext()).removeUserInfo();
                            new UserUtil(getBaseContext()).putUser(user);
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * Same flow as saveInfoH, but with the com_addr fields; on success it updates the company
     * label and the com_ fields of the stored user.
     */
    public void saveInfoC(final String cadds, String caddslng, String caddslat) {
        final User user = new UserUtil(this).getUser();
        try {
            HashMap<String, String> paramsss = new HashMap<String, String>();
            AESCrypt aesCrypt = new AESCrypt();
            paramsss.put("user_id", new UserUtil(getBaseContext()).getUserId());
            paramsss.put("is_driver", "2");
            paramsss.put("com_addr", cadds);
            paramsss.put("com_addr_lng", caddslng);
            paramsss.put("com_addr_lat", caddslat);
            String json = JsonUtils.toJson(paramsss);

            OkHttpUtils.post().url(CarAppConts.base_url + "c=user&a=editpeopleinfo").addParams("args", Util.replaceBlank(aesCrypt.encrypt(json))).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getBaseContext(), "用户信息修改失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals("200")) {
                            com.setText(cadds);

                            user.com_addr= cadds;
                            user.com_addr_lng= caddslng;
                            user.com_addr_lat= caddslat;

                            new UserUtil(getBaseContext()).removeUserInfo();
                            new UserUtil(getBaseContext()).putUser(user);
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * Wraps the bundle in an Intent under the key "data" for the target class and starts it for a
     * result, so onActivityResult gets back the same request code.
     */
    public void startActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getBaseContext(), clazz);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, requestCode);
    }
}
