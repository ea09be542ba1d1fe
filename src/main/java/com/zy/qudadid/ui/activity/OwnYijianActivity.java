/*
 * Lets the user file a complaint about a driver. Setup reads the driver id from the intent,
 * encrypts it as JSON and asks the presenter for that driver's profile, which success shows as
 * avatar, name, phone and a call button. Submitting encrypts the current user id, driver id, an
 * empty title and the complaint text and sends them; successc closes the screen and errorc shows a
 * toast. The did field carries the driver id from setup to submission.
 */
package com.zy.qudadid.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rey.material.widget.Button;
import com.zy.bean.Users;
import com.zy.dache.R;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.presenter.OwnYijianPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.OwnYijianView;
import com.zy.qudadid.ui.widget.GlideCircleTransform;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;
import com.zy.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class OwnYijianActivity extends ToolBarActivity<OwnYijianPresenter> implements OwnYijianView {


    @Bind(R.id.cz_image)
    ImageView cz_image;
    @Bind(R.id.cz_name)
    TextView cz_name;
    @Bind(R.id.cz_carnumber)
    TextView cz_carnumber;
    @Bind(R.id.cz_call)
    ImageView cz_call;
    @Bind(R.id.oy_text)
    EditText oyText;
    @Bind(R.id.oy_done)
    Button oyDone;

    String did = "";

    @Override
    protected CharSequence provideTitle() {
        return "投诉";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_own_yijian;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        // The launching intent must carry a bundle extra named data holding did; without that
        // bundle getBundleExtra returns null and this line throws.
        did = getIntent().getBundleExtra("data").getString("did");
        Map<String, String> jsondata = new HashMap<>();
        // The profile lookup sends the driver's id under the user_id key.
        jsondata.put("user_id", did);
        String json = StringUtil.toJson(jsondata);
        try {
            String encrypt = AESCrypt.getInstance().encrypt(json);
            String data = StringUtil.replaceBlank(encrypt);
            presenter.getpeopleinfo(data);
        } catch (Exception e) {
        }

    }

    @Override
    public void initListeners() {

    }

    @Override
    public OwnYijianPresenter createPresenter() {
        return new OwnYijianPresenter();
    }

    @OnClick(R.id.oy_done)
    public void onClick() {
        // Trimming rejects whitespace-only input such as three spaces, but the text sent below is
        // the untrimmed original.
        if (oyText.getText().toString().trim().equals("")) {
            toast("请认真填写您对司机的意见，不要提交空内容");
        } else {
            Map<String, String> jsondata = new HashMap<>();
            jsondata.put("user_id", new UserUtil(getContext()).getUserId());
            jsondata.put("driver_id", did);
            jsondata.put("title", "");
            jsondata.put("complaint", oyText.getText().toString());
            String json = StringUtil.toJson(jsondata);
            try {
                String encrypt = AESCrypt.getInstance().encrypt(json);
                String data = StringUtil.replaceBlank(encrypt);

                presenter.complaint(data);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void success(Users users) {
        // The avatar path is appended to BASE_URL plus Uploads/; the placeholder shows while the
        // image loads, then GlideCircleTransform is applied.
        Glide.with(getContext()).load(Const.BASE_URL + "Uploads/" + users.avatar).fitCenter().crossFade().transform(new GlideCircleTransform(getContext())).placeholder(R.drawable.adm).into(cz_image);
        cz_name.setText(com.zy.util.StringUtil.isEmpty(users.username) ? "未命名" : users.username);
        cz_carnumber.setText(com.zy.util.StringUtil.isEmpty(users.mobile) ? "未绑定手机号" : "电话：" + users.mobile);

        cz_call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission; the number comes
                // from the mobile field of this users object.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + users.mobile)));
            }
        });
    }

    @Override
    public void error() {

    }

    @Override
    public void successc() {
        toast("投诉成功");
        // finish runs only after the server reports success, so a failed send keeps the typed text
        // on screen for another try.
        finish();
    }

    @Override
    public void errorc() {
        toast("投诉失败，请检查网络");
    }
}
