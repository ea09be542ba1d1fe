/*
 * Driver sign-up form that checks nine fields and submits them to the server in one encrypted
 * request. The city comes from CityPickerActivity and is kept in the static city field, which
 * onResume copies into the city label. Car type and driver type come from list dialogs, and three
 * info icons each open a dialog that closes on tap. wancheng validates the fields, chezhujiameng
 * builds and posts the request, and chezhucallback reports the outcome, closing the screen on any
 * parsed reply.
 */
package com.zy.dache;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.cityList.CityPickerActivity;
import com.zy.util.JsonUtils;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChezhujiamengActivity extends BaseActivity {
    ImageView back;
    ImageView tishi;
    TextView sijileixing;
    //申请页
    ImageView shefenwen, jiazhaowen, zhucewen;//说明
    RelativeLayout chengshixuanze;//城市选择
    RelativeLayout tishirel;//提示

    EditText chepaihao;
    EditText cheliangsuoyouren;//车辆所有人
    TextView chexing;
    EditText cheliangzhuceriqi;
    EditText sijixingming;
    EditText shenfenzheng;
    EditText jiazhaolingquriqi;
    EditText mima;
    Button wancheng;
    /**
     * Static, so the last picked city outlives this activity and shows in the label when the form
     * is opened again in the same process. It starts empty, which fails the city check in
     * wancheng.
     */
    public static String city = "";
    TextView citytext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhucetongdao);
        back = (ImageView) findViewById(R.id.back);
        tishi = (ImageView) findViewById(R.id.tishi);
        sijileixing = (TextView) findViewById(R.id.sijileixing);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shefenwen = (ImageView) findViewById(R.id.shenfenwen);
        jiazhaowen = (ImageView) findViewById(R.id.jiazhaowen);
        zhucewen = (ImageView) findViewById(R.id.zhucewen);
        chengshixuanze = (RelativeLayout) findViewById(R.id.chengshixuanze);
        tishirel = (RelativeLayout) findViewById(R.id.tishirel);
        cheliangsuoyouren = (EditText) findViewById(R.id.cheliangsuoyouren);
        chexing = (TextView) findViewById(R.id.chexing);

        cheliangzhuceriqi = (EditText) findViewById(R.id.cheliangzhuceriqi);

        sijixingming = (EditText) findViewById(R.id.sijixingming);
        shenfenzheng = (EditText) findViewById(R.id.shenfenzheng);
        jiazhaolingquriqi = (EditText) findViewById(R.id.jiazhaolingquriqi);
        mima = (EditText) findViewById(R.id.mima);
        wancheng = (Button) findViewById(R.id.wancheng);
        citytext = (TextView) findViewById(R.id.citytext);
        chepaihao = (EditText) findViewById(R.id.chepaihao);
        // These eight controls route their clicks to this activity's onClick; back uses its own
        // listener that only finishes.
        chengshixuanze.setOnClickListener(this);
        shefenwen.setOnClickListener(this);
        jiazhaowen.setOnClickListener(this);
        zhucewen.setOnClickListener(this);
        tishi.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        chexing.setOnClickListener(this);
        sijileixing.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when coming back from the picker, so the static city, not
        // the label's own text, decides what is shown.
        citytext.setText(city);
    }

    StringCallback chezhucallback = new StringCallback() {
        // Network failures say so and the form stays open.
        @Override
        public void onError(Request request, Exception e) {
            Toast.makeText(ChezhujiamengActivity.this, "加盟失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // The raw reply is logged under tag GGGG before parsing.
            Log.i("GGGG", "司机加盟" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply coded "200" closes the form with a success toast. Any other parsed code
                // is reported as the car already being registered and also closes the form, so
                // trying again means reopening it.
                if (jsonObject.getString("code").equals("200")) {
                    Toast.makeText(ChezhujiamengActivity.this, "加盟成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ChezhujiamengActivity.this, "此车已注册", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                // An unparseable reply says so too, and the form stays open.
                e.printStackTrace();
                Toast.makeText(ChezhujiamengActivity.this, "加盟失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * All arguments are Strings matched by position, so the call in wancheng must keep this order.
     * The car type goes out as model, the city label text as areaid and the owner as belong; type
     * is always "3" and userid comes from MainActivity.id. Building the AESCrypt and the JSON
     * happens outside the try, so those failures reach wancheng's catch.
     */
    private void chezhujiameng(String mima, String city, String drivername, String driver_shenfenzheng, String belong, String type, String carnumber, String jiazhaohuoqushijian, String carregistertime) throws Exception {
        HashMap<String, String> paramsss = new HashMap<String, String>();
        AESCrypt aesCrypt = new AESCrypt();
        paramsss.put("userid", MainActivity.id);
        paramsss.put("mima", mima);
        paramsss.put("model", type);
        paramsss.put("areaid", city);
        paramsss.put("drivername", drivername);
        paramsss.put("driver_shenfenzheng", driver_shenfenzheng);
        paramsss.put("belong", belong);
        paramsss.put("type", "3");
        paramsss.put("carnumber", carnumber);
        paramsss.put("jiazhaohuoqushijian", jiazhaohuoqushijian);
        paramsss.put("carregistertime", carregistertime);
        String json = JsonUtils.toJson(paramsss);
        try {

            // The encrypted JSON, passed through Util.replaceBlank, is the only form field, args;
            // an encrypt or send failure here is only printed.
            OkHttpUtils.post().url(CarAppConts.base_url + "c=user&a=driverjoin").addParams("args", Util.replaceBlank(aesCrypt.encrypt(json))).build().execute(chezhucallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the dialog_cheliangzhuce info layout, and tapping its zhuceone root closes it. The
     * jiazhaowen icon opens this dialog, zhucewen opens zhucetwo and shenfenwen opens zhucethree.
     */
    private void zhuceone() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_cheliangzhuce, null);
        final Dialog cardDLG = new Dialog(this);
        LinearLayout zhuceone = (LinearLayout) view1.findViewById(R.id.zhuceone);
        zhuceone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDLG.dismiss();
            }
        });
        cardDLG.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The title feature is requested before any content is set, and the content goes onto the
        // dialog's window only after show. The transparent background leaves just the inflated
        // layout visible.
        cardDLG.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cardDLG.show();
        cardDLG.getWindow().setContentView(view1);
    }

    /**
     * Same as zhuceone, with the dialog_cheliangzhucetwo layout and its zhucetwo root.
     */
    private void zhucetwo() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_cheliangzhucetwo, null);
        final Dialog cardDLG = new Dialog(this);
        LinearLayout zhucetwo = (LinearLayout) view1.findViewById(R.id.zhucetwo);
        zhucetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDLG.dismiss();
            }
        });
        cardDLG.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cardDLG.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cardDLG.show();
        cardDLG.getWindow().setContentView(view1);
    }

    /**
     * Same as zhuceone, with the dialog_cheliangzhucethree layout and its zhucethree root.
     */
    private void zhucethree() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_cheliangzhucethree, null);
        final Dialog cardDLG = new Dialog(this);
        LinearLayout zhucethree = (LinearLayout) view1.findViewById(R.id.zhucethree);
        zhucethree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDLG.dismiss();
            }
        });
        cardDLG.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cardDLG.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cardDLG.show();
        cardDLG.getWindow().setContentView(view1);
    }

    /**
     * Checks the fields in this fixed order and toasts only the first empty one. For example, with
     * both plate and password blank only 请输入车牌号 appears. Only an exactly empty string fails, so
     * spaces pass.
     */
    private void wancheng() {
        if (citytext.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请设置城市", Toast.LENGTH_SHORT).show();
        } else if (chepaihao.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请输入车牌号", Toast.LENGTH_SHORT).show();
        } else if (chexing.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
        } else if (cheliangsuoyouren.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请设置车辆所有人", Toast.LENGTH_SHORT).show();
        } else if (cheliangzhuceriqi.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请输入车辆注册日期", Toast.LENGTH_SHORT).show();
        } else if (sijixingming.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请输入司机姓名", Toast.LENGTH_SHORT).show();
        } else if (shenfenzheng.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else if (jiazhaolingquriqi.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请输入驾照领取日期", Toast.LENGTH_SHORT).show();
        } else if (mima.getText().toString().equals("")) {
            Toast.makeText(ChezhujiamengActivity.this, "请设置登录密码", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Any exception from chezhujiameng, such as from JSON building or encryption, is
                // only printed, and the form stays as it is.
                chezhujiameng(mima.getText().toString(), citytext.getText().toString(), sijixingming.getText().toString(), shenfenzheng.getText().toString(), cheliangsuoyouren.getText().toString(), chexing.getText().toString(), chepaihao.getText().toString(), jiazhaolingquriqi.getText().toString(), cheliangzhuceriqi.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The picked index selects from carTypes, so which = 9 puts "SUV" into chexing; that text is
     * later sent as the model field.
     */
    private void chexingdialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ChezhujiamengActivity.this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle("选择一个城市");

        final String[] carTypes = {"小型车", "微型车", "紧凑车型", "中等车型", "高级车型", "豪华车型", "三厢车型", "CDV车型", "MPV车型", "SUV"};
        builder.setItems(carTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chexing.setText(carTypes[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The choice, index 0 or 1 of driverTypes, only changes the sijileixing label text.
     */
    private void sijileixing() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ChezhujiamengActivity.this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle("选择一个注册类型");

        final String[] driverTypes = {"顺风车", "出租车"};
        builder.setItems(driverTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sijileixing.setText(driverTypes[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tishi:
                // Hides the tip banner; nothing in this class shows it again.
                tishirel.setVisibility(View.GONE);
                break;
            case R.id.chengshixuanze:
                // Request code 1023 links the picker result to the check in onActivityResult.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 1023);
                break;
            case R.id.sijileixing:
                sijileixing();
                break;
            case R.id.chexing:
                chexingdialog();
                break;
            case R.id.zhucewen:
                zhucetwo();
                break;
            case R.id.shenfenwen:
                zhucethree();
                break;
            case R.id.jiazhaowen:
                zhuceone();
                break;
            case R.id.wancheng:
                wancheng();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for 1023 is used. The picked_city extra updates both the static
        // field and the label, so onResume shows the same value.
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            city = data.getStringExtra("picked_city");
            citytext.setText(city);
        }
    }
}
