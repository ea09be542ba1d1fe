/*
 * Collects a driver's registration details, checks them on the device and submits them to the
 * server. ButterKnife binds the form views in onCreate. onClick then handles hiding a notice row,
 * opening a city picker for a result, showing a date picker, and submitting. Submission checks
 * each field for emptiness, then the password format and match, then turns a subset of the fields
 * into JSON, AES-encrypts it and posts it as one parameter. On a 200 code the mobile number is
 * handed to RegisterNUploadActivity and this screen closes; cityid, filled by onActivityResult,
 * gates submission.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.cityList.CityPickerActivity;
import com.zy.qudadid.ui.activity.RegisterNUploadActivity;
import com.zy.util.JsonUtils;
import com.zy.util.StringUtil;
import com.zy.util.Util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.rnc_close)
    ImageView rncClose;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.rnc_close_ll)
    LinearLayout rncCloseLl;
    @Bind(R.id.rnc_city)
    TextView rncCity;
    @Bind(R.id.rnc_carnumber)
    EditText rncCarnumber;
    @Bind(R.id.rnc_cartype)
    EditText rncCartype;
    @Bind(R.id.rnc_owncar)
    EditText rncOwncar;
    @Bind(R.id.rnc_date)
    TextView rncDate;
    @Bind(R.id.rnc_username)
    EditText rncUsername;
    @Bind(R.id.rnc_idcard)
    EditText rncIdcard;
    @Bind(R.id.rnc_carcarddate)
    EditText rncCarcarddate;
    @Bind(R.id.rnc_phone)
    EditText rncPhone;
    @Bind(R.id.rnc_password)
    EditText rncPassword;
    @Bind(R.id.rnc_againpwd)
    EditText rncAgainpwd;
    @Bind(R.id.rnc_done)
    Button rncDone;

    /**
     * Taken once when the activity is built, so the date picker opens on that day rather than on
     * the day it is tapped.
     */
    private Calendar calendar = Calendar.getInstance();
    private String city = "";
    /**
     * Starts empty; while it is empty or blank, a submit tap only shows the choose-a-city prompt.
     * onActivityResult fills it.
     */
    private String cityid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_n_create);

        // Must follow setContentView: the binder looks views up in the inflated layout and throws
        // if any required id is missing.
        ButterKnife.bind(this);

        // back is not in the @OnClick list, so its listener is set here; a tap just closes the
        // screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only these four ids reach this method through the binder's listeners; each case is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.rnc_close, R.id.rnc_city, R.id.rnc_date, R.id.rnc_done})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rnc_close:
                // GONE also frees the row's space in the layout, unlike INVISIBLE.
                rncCloseLl.setVisibility(View.GONE);
                break;
            case R.id.rnc_city:
                // 1023 must match the request code checked in onActivityResult, or the picked city
                // is ignored.
                startActivityForResult(CityPickerActivity.class, 1023);
                break;
            case R.id.rnc_date:
                DatePicker picker = new DatePicker(this);
                // Years outside 2000 to 2030 cannot be picked.
                picker.setRange(2000, 2030);
                // Calendar.MONTH counts from 0, hence the +1. For March it returns 2 and the
                // picker gets 3.
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picker hands back year, month and day as strings. They are echoed in
                        // a toast and stored in rncDate in Chinese date form: "2020", "03", "05"
                        // gives 2020年03月05日.
                        toast(year + "-" + month + "-" + day);
                        rncDate.setText(year + "年" + month + "月" + day + "日");
                    }
                });
                picker.show();
                break;
            case R.id.rnc_done:
                // The checks run in order and stop at the first failure, so only one message shows
                // per tap. A field holding only spaces counts as empty because each value is
                // trimmed.
                if (cityid.trim().equals("")) {
                    toast("请选择城市");
                } else if (rncCarnumber.getText().toString().trim().equals("")) {
                    toast("车牌号不能为空");
                } else if (rncCartype.getText().toString().trim().equals("")) {
                    toast("车型不能为空");
                } else if (rncOwncar.getText().toString().trim().equals("")) {
                    toast("车辆所有人不能为空");
                } else if (rncDate.getText().toString().trim().equals("")) {
                    toast("车辆注册日期不能为空");
                } else if (rncUsername.getText().toString().trim().equals("")) {
                    toast("司机姓名不能为空");
                } else if (rncIdcard.getText().toString().trim().equals("")) {
                    toast("身份证不能为空");
                } else if (rncCarcarddate.getText().toString().trim().equals("")) {
                    toast("领取驾照日期不能为空");
                } else if (rncPhone.getText().toString().trim().equals("")) {
                    toast("手机号不能为空");
                } else if (rncPassword.getText().toString().trim().equals("")) {
                    toast("密码不能为空");
                } else if (rncAgainpwd.getText().toString().trim().equals("")) {
                    toast("确认密码不能为空");
                } else {
                    // Both entries must pass StringUtil.isPassword before they are compared; the
                    // message in the else branch describes the expected form.
                    Boolean isrncPassword = StringUtil.isPassword(rncPassword.getText().toString().trim());
                    Boolean isrncAgainpwd = StringUtil.isPassword(rncAgainpwd.getText().toString().trim());
                    if (isrncPassword == true && isrncAgainpwd == true) {
                        // The values are compared after trimming, so leading or trailing spaces do
                        // not cause a mismatch.
                        if (!(rncPassword.getText().toString().trim().equals(rncAgainpwd.getText().toString().trim()))) {
                            toast("密码两次输入不一致");
                        } else {
                            // Any exception thrown while building, encrypting or queuing the
                            // request is caught below, and no message is shown.
                            try {
                                Map<String, String> params = new HashMap<String, String>();
                                AESCrypt aesCrypt = new AESCrypt();

                                params.put("mima", rncPassword.getText().toString().trim());
                                params.put("realname", rncUsername.getText().toString().trim());
                                params.put("company_id", "无公司");
                                params.put("type", "1");//注册用户身份 司机为1
                                params.put("mobile", rncPhone.getText().toString().trim());
                                params.put("area_id", cityid);
                                params.put("jiashizhenghao", "暂无驾驶证号");
                                params.put("chepaihao", rncCarnumber.getText().toString().trim());
                                // The map becomes JSON. That JSON is AES-encrypted, passed through
                                // Util.replaceBlank and sent as the single form field args.
                                String json = JsonUtils.toJson(params);

                                // The post runs asynchronously; the screen stays open and editable
                                // until a callback arrives.
                                OkHttpUtils.post()
                                        .url(CarAppConts.base_url + "c=user&a=driverreg")
                                        .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                // Called when the request fails; the form keeps its
                                                // values, so the user can tap submit again.
                                                Toast.makeText(getBaseContext(), "注册信息提交失败", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // code is compared as a string. A response without
                                                    // code throws JSONException, which is only printed,
                                                    // so no toast appears.
                                                    if (jsonObject.getString("code").equals("200")) {
                                                        Toast.makeText(getApplicationContext(), "信息提交成功，请进行下一步", Toast.LENGTH_SHORT).show();
                                                        Bundle data = new Bundle();
                                                        // The upload screen receives a Bundle under the
                                                        // "data" extra holding "id" = "1" and the mobile.
                                                        data.putSerializable("id", "1");
                                                        data.putSerializable("mobile", rncPhone.getText().toString().trim());
                                                        // finish removes this screen, so Back from the
                                                        // upload step does not return to the form.
                                                        startActivity(new Intent(getBaseContext(), RegisterNUploadActivity.class).putExtra("data",data));
                                                        finish();
                                                    } else {
                                                        // Any other code shows the server's message text and
                                                        // leaves the form as it is.
                                                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        toast("请确保密码由6-16位数字和字母组成");
                    }
                }
                break;
        }
    }

    /**
     * Short toast on this activity's context; every validation message goes through it.
     */
    public void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an explicit Intent from the class and starts it, so the request code comes back to
     * onActivityResult.
     */
    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(new Intent(getBaseContext(), clazz), requestCode);
    }

    /**
     * Puts the Bundle under the "data" extra, the same key the upload screen is given in
     * onResponse.
     */
    public void startActivityForResult(Class clazz, Bundle data, int requestCode) {
        Intent intent = new Intent(getBaseContext(), clazz);
        intent.putExtra("data", data);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1023 updates the city. Any other result leaves the current
        // selection as it is.
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            // Both fields read the same picked_city extra, so cityid holds the same text as the
            // displayed city.
            city = data.getStringExtra("picked_city");
            cityid = data.getStringExtra("picked_city");
            rncCity.setText(city);
        }
    }
}
