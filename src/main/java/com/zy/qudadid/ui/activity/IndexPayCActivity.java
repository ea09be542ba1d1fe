/*
 * Ends a trip with two chained requests. The typed price goes first, and the order's state changes
 * to "5" only after successc reports the price saved. If the price step fails, the flow stops
 * there with its own toast. If the state step fails, the price stays set and only a toast appears.
 * The bill comes from the "data" bundle written by IndexOrderActivity.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Bill;
import com.zy.qudadid.presenter.IndexPayCPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.IndexPayCView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends a trip under way: the car owner sets the price, then the order awaits the passenger's
 * payment.
 */
public class IndexPayCActivity extends ToolBarActivity<IndexPayCPresenter> implements IndexPayCView {

    private Bill bill;
    private EditText ipc_price;

    @Override
    protected CharSequence provideTitle() {
        return "结束行程";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_payc;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        bill = (Bill) getIntent().getBundleExtra("data").getSerializable("bill");
        ipc_price = (EditText) findViewById(R.id.ipc_price);
        ((TextView) findViewById(R.id.ipc_trip)).setText("起点：" + bill.departure + "\n终点：" + bill.destination
                + "\n人数：" + bill.people);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.ipc_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check is for emptiness after trimming. Any other text, such as "12.5"
                // or "abc", is sent unchanged as the price.
                String price = ipc_price.getText().toString().trim();
                if (price.isEmpty()) {
                    toast("请输入价格");
                } else {
                    presenter.changeOrderprice(args("order_id", bill.id, "price", price));
                }
            }
        });
    }

    /** The request args: key, value, ... as JSON, AES-encrypted, blanks removed. */
    private static String args(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Key, value arguments are paired up, so ("order_id", "7", "price", "30") becomes
        // {order_id=7, price=30}. An odd count throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            return StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map)));
        } catch (Exception e) {
            // On any encryption or JSON failure the request goes out with an empty body.
            return "";
        }
    }

    /** The price is set: the order now awaits payment. */
    @Override
    public void successc() {
        presenter.changeOrderstate(args("order_id", bill.id, "state", "5"));
    }

    @Override
    public void errorc() {
        toast("价格设置失败");
    }

    @Override
    public void success() {
        toast("行程已结束，等待乘客支付");
        // The screen closes only after the second request, the state change, succeeds.
        finish();
    }

    @Override
    public void error() {
        toast("结束行程失败");
    }

    @Override
    public IndexPayCPresenter createPresenter() {
        return new IndexPayCPresenter();
    }
}
