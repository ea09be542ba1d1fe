/*
 * Loads the fee list for the order in the "data" bundle through beforepay and displays it with
 * show, which also keeps total. fee_tip posts givefee and shows the returned PayListAfter. fee_pay
 * builds a Dingdan from the stroke and the last shown total and opens ZhifuActivity with it. Both
 * fee answers pass through show, so total reflects the latest successful answer.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zy.bean.Dingdan;
import com.zy.dache.R;
import com.zy.dache.ZhifuActivity;
import com.zy.qudadid.model.PayList;
import com.zy.qudadid.model.PayListAfter;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.presenter.IndexBillingPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.IndexBillingView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The bill of a trip awaiting payment: the fee list, a 5-yuan tip, then paying in ZhifuActivity.
 */
public class IndexBillingActivity extends ToolBarActivity<IndexBillingPresenter> implements IndexBillingView {

    private Stroke stroke;
    private TextView fee_list, fee_total;
    /**
     * Stays empty until the first fee list arrives, so paying before that passes an empty price to
     * ZhifuActivity.
     */
    private String total = "";

    @Override
    protected CharSequence provideTitle() {
        return "费用明细";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_billing;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        stroke = (Stroke) getIntent().getBundleExtra("data").getSerializable("stroke");
        fee_list = (TextView) findViewById(R.id.fee_list);
        fee_total = (TextView) findViewById(R.id.fee_total);
        // Requested once while the screen is built, and a failure only shows a toast.
        presenter.beforepay(args());
    }

    @Override
    public void initListeners() {
        findViewById(R.id.fee_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, and the displayed total is whatever the answer
                // carries.
                presenter.givefee(args());
            }
        });
        findViewById(R.id.fee_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ZhifuActivity reads id, departure, destination and price from this object, and
                // state is copied as well.
                Dingdan dingdan = new Dingdan();
                dingdan.id = stroke.id;
                dingdan.state = stroke.state;
                dingdan.departure = stroke.chufa_didian;
                dingdan.destination = stroke.mudidi;
                dingdan.price = total;
                Bundle bundle = new Bundle();
                bundle.putSerializable("dingdan", dingdan);
                startActivity(ZhifuActivity.class, bundle);
            }
        });
    }

    /** {order_id} as the request args. */
    private String args() {
        Map<String, String> map = new HashMap<>();
        // The same order-id args serve both beforepay and givefee.
        map.put("order_id", stroke.id);
        try {
            return StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map)));
        } catch (Exception e) {
            return "";
        }
    }

    private void show(PayList list) {
        total = list.total;
        // Each line joins a label, a value and 元, so a1="10" and a4="5" give 起步价：10元 … 小费：5元.
        fee_list.setText("起步价：" + list.a1 + "元\n里程费：" + list.a2 + "元\n其他：" + list.a3 + "元\n小费：" + list.a4 + "元");
        fee_total.setText("合计：" + list.total + "元");
    }

    @Override
    public void successf(PayList list) {
        show(list);
    }

    @Override
    public void successs(PayListAfter after) {
        // PayListAfter extends PayList, so show handles both answers the same way.
        show(after);
        toast("已加5元小费");
    }

    @Override
    public void errorf() {
        toast("获取费用失败");
    }

    @Override
    public void errors() {
        toast("加小费失败");
    }

    @Override
    public IndexBillingPresenter createPresenter() {
        return new IndexBillingPresenter();
    }
}
