/*
 * Shows the details of one ride order and lets the user call the driver, rate the trip or open two
 * follow-up screens. initThings reads a Stroke from the intent, inflates the call and "more"
 * dialog layouts, and asks the presenter for the order with an encrypted id. The presenter answers
 * through the IndexFormView callbacks: success fills the text views, stores the driver's id and
 * phone, and shows or hides the rating controls. The rating button sends the star count through
 * the presenter, and successp hides those controls again. initListeners uses views that initThings
 * creates, so it has to run after initThings.
 */
package com.zy.qudadid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;
import com.zy.dache.KefuNewActivity;
import com.zy.dache.R;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.model.Travel;
import com.zy.qudadid.presenter.IndexFormPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.IndexFormView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.ActivityUtil;
import com.zy.qudadid.utils.Bun;
import com.zy.qudadid.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexFormActivity extends ToolBarActivity<IndexFormPresenter> implements IndexFormView {


    /**
     * view holds the inflated "more" layout, which becomes the content of the dialog built in
     * showDialogMore; dg_shipin is one of its two entries.
     */
    private View view;    private LinearLayout dg_shipin;

    @Override
    protected void action() {
        // The toolbar action (labelled in initThings) opens the "more" dialog.
        showDialogMore();
    }

    @Override
    public boolean canAction() {
        return true;
    }

    @Override
    protected CharSequence provideTitle() {
        return "订单详情";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_form;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        tvAction.setText("更多");

        // The call confirmation layout is inflated once and its parts kept in fields, because
        // initListeners wires dc_yes and dc_no and success() writes the number into dc_phone.
        dc_view = getLayoutInflater().inflate(R.layout.dialog_callphone, null);
        dc_yes = (Button) dc_view.findViewById(R.id.dc_yes);
        dc_no = (Button) dc_view.findViewById(R.id.dc_no);
        dc_phone = (TextView) dc_view.findViewById(R.id.dc_phone);

        // The intent must carry a bundle named "data" holding a serializable "stroke"; otherwise
        // this line throws NullPointerException. stroke.id keys both the order request and the
        // later comment post.
        stroke = (Stroke) getIntent().getBundleExtra("data").getSerializable("stroke");

        view = getLayoutInflater().inflate(R.layout.dialog_dongtai, null);
        dg_dongtai = (LinearLayout) view.findViewById(R.id.dg_dongtai);
        dg_shipin = (LinearLayout) view.findViewById(R.id.dg_shipin);


        // The request body is JSON with a single "id" key, encrypted by AESCrypt and passed
        // through StringUtil.replaceBlank; if encryption throws, no request goes out.
        Map<String, Object> map = new HashMap<>();
        map.put("id", stroke.id);

        String json = StringUtil.toJson(map);
        try {
            String encrypt = AESCrypt.getInstance().encrypt(json);
            String data = StringUtil.replaceBlank(encrypt);
            presenter.passengerOrder(data);
        } catch (Exception e) {
        }
    }

    @Override
    public void initListeners() {
        dc_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone stays empty, and nothing is dialled, until success() sets it from
                // travel.mobile. ACTION_CALL dials directly instead of opening the dialer.
                if (!StringUtil.isEmpty(phone)) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }
                dc_dialog.dismiss();
            }
        });
        dc_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dc_dialog.dismiss();
            }
        });
        dg_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(KefuNewActivity.class);
                dialog.dismiss();
            }
        });
        dg_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // did is the driver's user id taken from success(); if this entry is tapped before
                // that reply arrives, it is still "".
                startActivity(OwnYijianActivity.class, new Bun().putString("did", did)
                        .ok());
                dialog.dismiss();
            }
        });
    }

    @Override
    public IndexFormPresenter createPresenter() {
        return new IndexFormPresenter();
    }

    private Dialog dc_dialog;
    private View dc_view;
    Button dc_yes;
    Button dc_no;
    TextView dc_phone;

    /**
     * The dialog is created on the first tap only and reused afterwards, so dc_view is given to a
     * single Dialog.
     */
    private void showDialogCallPhone() {
        if (dc_dialog == null) {
            dc_dialog = new Dialog(this).backgroundColor(Color.parseColor("#ffffff"))
                    .contentView(dc_view);
        }
        dc_dialog.show();
    }

    @Bind(R.id.if_start)
    TextView ifStart;
    @Bind(R.id.if_end)
    TextView ifEnd;
    @Bind(R.id.if_phone)
    ImageView ifPhone;
    @Bind(R.id.if_state)
    TextView ifState;
    @Bind(R.id.if_money)
    TextView ifMoney;

    @Bind(R.id.starbar)
    RatingBar starbar;
    @Bind(R.id.if_payuser)
    Button if_payuser;

    /**
     * Wired to the phone icon by the view binder through its debounced listener.
     */
    @OnClick(R.id.if_phone)
    public void onClick() {
        showDialogCallPhone();
    }

    @Bind(R.id.if_isshow)
    LinearLayout if_isshow;

    @OnClick(R.id.if_payuser)
    public void if_payuser() {


        // The body has order_id, golds as the RatingBar's float value (for example 3.5 for three
        // and a half stars) and an empty content string; it is encrypted the same way as the order
        // request.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", stroke.id);
        map.put("golds", starbar.getRating());
        map.put("content", "");

        String json = StringUtil.toJson(map);
        String data = null;
        try {
            String encrypt = AESCrypt.getInstance().encrypt(json);
            data = StringUtil.replaceBlank(encrypt);
            presenter.postcomment(data);
        } catch (Exception e) {
        }


    }

    /**
     * phone starts empty, so the call button only closes its dialog until success() sets the
     * number.
     */
    private String phone = "";
    String did = "";
    private Dialog dialog;

    private LinearLayout dg_dongtai;

    @Override
    public void success(Travel travel) {
        did = travel.driver_user_id;
        ifStart.setText(travel.departure);
        ifEnd.setText(travel.destination);
        ifState.setText(getStrokeState(travel.state));
        ifMoney.setText(travel.price);
        dc_phone.setText("电话：" + travel.mobile);
        phone = travel.mobile;

        // A comment_star of "-1" shows the rating container and bar; any other value hides both.
        // The value must not be null, or equals throws.
        if (travel.comment_star.equals("-1")) {
            if_isshow.setVisibility(View.VISIBLE);
            starbar.setVisibility(View.VISIBLE);
        } else {
            if_isshow.setVisibility(View.GONE);
            starbar.setVisibility(View.GONE);
        }

    }

    /**
     * Maps state codes "0" to "5" to display labels; any other code, for example "7", keeps the
     * default label. A null state throws NullPointerException, because the switch is on a String.
     */
    public String getStrokeState(String state) {
        String stateText = "无状态";
        switch (state) {
            case "0":
                stateText = "等待中";
                break;
            case "1":
                stateText = "已接单";
                break;
            case "2":
                stateText = "行驶中";
                break;
            case "3":
                stateText = "已完成";
                break;
            case "4":
                stateText = "已取消";
                break;
            case "5":
                stateText = "未支付";
                break;
        }

        return stateText;
    }

    @Override
    public void error() {
        toast("订单获取失败");
    }

    @Override
    public void successstate() {
        toast("订单已完成");
        // The toast is queued before the activity finishes; ActivityUtil.finishActivitys runs
        // before this screen's own finish.
        ActivityUtil.finishActivitys();
        finish();
    }

    @Override
    public void errorstate() {

    }

    @Override
    public void successp() {
        toast("评价成功");
        // After a rating is accepted, the rating controls are hidden, the same state success()
        // sets when comment_star is not "-1".
        if_isshow.setVisibility(View.GONE);
        starbar.setVisibility(View.GONE);
    }

    @Override
    public void errorp() {

    }


    private Stroke stroke;

    /**
     * Built lazily like the call dialog, with the "more" layout inflated in initThings as its
     * content.
     */
    private void showDialogMore() {
        if (dialog == null) {
            dialog = new Dialog(getContext()).backgroundColor(Color.parseColor("#ffffff"))
                    .contentView(view);
        }
        dialog.show();
    }

}
