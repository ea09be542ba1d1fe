/*
 * Shows the accepted trip from the stroke in the "data" bundle and, when ig_go is tapped, sends
 * startOrder with its order id. A successful answer shows a toast and closes the screen. A failed
 * one shows a toast and leaves the screen open so the tap can be repeated.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.presenter.IndexGoPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.IndexGoView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A trip of mine that a car owner accepted: 开始行程 when I am in the car puts it under way.
 */
public class IndexGoActivity extends ToolBarActivity<IndexGoPresenter> implements IndexGoView {

    private Stroke stroke;

    @Override
    protected CharSequence provideTitle() {
        return "已接单";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_go;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        // The stroke must be present in the "data" bundle. The text below shows four lines: start,
        // end, departure time and acceptance time, as the stroke holds them.
        stroke = (Stroke) getIntent().getBundleExtra("data").getSerializable("stroke");
        ((TextView) findViewById(R.id.ig_trip)).setText("起点：" + stroke.chufa_didian + "\n终点：" + stroke.mudidi
                + "\n出发时间：" + stroke.yyc_chufa_time + "\n接单时间：" + stroke.jiedan_time);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.ig_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only order_id is sent, as JSON through AESCrypt and replaceBlank.
                Map<String, String> map = new HashMap<>();
                map.put("order_id", stroke.id);
                try {
                    // If encryption throws, the exception is swallowed, and there is no request
                    // and no toast.
                    presenter.startOrder(StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map))));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void successCost() {
        toast("行程已开始");
        // With the trip started the screen has nothing left to do, so it closes after the toast.
        finish();
    }

    @Override
    public void errorCost() {
        toast("开始行程失败");
    }

    @Override
    public IndexGoPresenter createPresenter() {
        return new IndexGoPresenter();
    }
}
