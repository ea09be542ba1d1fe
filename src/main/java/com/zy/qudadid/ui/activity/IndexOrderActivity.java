/*
 * Shows one order, passed in as the serialized "bill" of the "data" bundle, and offers the one
 * action its state allows. A grab sends the order id and this user's id. A cancel sends state "4".
 * The end button passes the same bill on to IndexPayCActivity. Each request body is built by args
 * and sent through the presenter, whose callbacks update the local bill, show a toast or close the
 * screen. The doing field is set before each request so that error() can name the step that
 * failed.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Bill;
import com.zy.qudadid.presenter.IndexOrderPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.adapter.IndexPublishAdapter;
import com.zy.qudadid.ui.view.IndexOrderView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;
import com.zy.qudadid.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One hitch order for a car owner: 抢单 while it waits, 取消 once taken, and for an order under way
 * the screen that ends the trip.
 */
public class IndexOrderActivity extends ToolBarActivity<IndexOrderPresenter> implements IndexOrderView {

    private Bill bill;
    /** What the last call did, for the failure toast: the presenter reports both on error(). */
    private String doing = "";

    @Override
    protected CharSequence provideTitle() {
        return "订单详情";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_order;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        // This throws if the caller sent no "data" bundle. Every later method reads this bill, so
        // it must be set before show runs.
        bill = (Bill) getIntent().getBundleExtra("data").getSerializable("bill");
        show();
    }

    private void show() {
        ((TextView) findViewById(R.id.ior_trip)).setText("起点：" + bill.departure + "\n终点：" + bill.destination
                + "\n出发时间：" + bill.yuyueche_departtime + "\n人数：" + bill.people + "\n电话：" + bill.mobile
                + "\n状态：" + IndexPublishAdapter.stateWord(bill.state));
        // States "0", "1" and "2" each show one button. For any other state all three stay hidden,
        // and the screen only displays the order.
        findViewById(R.id.ior_qiang).setVisibility("0".equals(bill.state) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ior_cancel).setVisibility("1".equals(bill.state) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ior_end).setVisibility("2".equals(bill.state) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.ior_qiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doing = "抢单";
                presenter.acceptOrder(args("order_id", bill.id, "driver_user_id", new UserUtil(getContext()).getUserId()));
            }
        });
        findViewById(R.id.ior_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doing = "取消";
                presenter.changeOrderstate(args("order_id", bill.id, "state", "4"));
            }
        });
        findViewById(R.id.ior_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill travels under the "bill" key of the "data" bundle that startActivity
                // builds, which is where IndexPayCActivity reads it. This screen then closes, so
                // going back does not land on the old state.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bill", bill);
                startActivity(IndexPayCActivity.class, bundle);
                finish();
            }
        });
    }

    /** The request args: key, value, ... as JSON, AES-encrypted, blanks removed. */
    private static String args(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // The varargs are read as key/value pairs: args("order_id", "7", "state", "4") yields the
        // map {order_id=7, state=4}. An odd count reads past the end and throws, and a repeated
        // key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            return StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map)));
        } catch (Exception e) {
            // Any encryption or JSON failure becomes an empty body instead of an exception inside
            // the click handler.
            return "";
        }
    }

    @Override
    public void success() {
        // Only the local copy changes. Marking it state "1" with this user as driver and redrawing
        // swaps the grab button for the cancel button without reloading the order.
        bill.state = "1";
        bill.driver_user_id = new UserUtil(this).getUserId();
        show();
        toast("抢单成功");
    }

    @Override
    public void error() {
        toast(doing + "失败");
    }

    @Override
    public void successstate() {
        // After a cancel the order no longer needs this screen, so it closes.
        toast("订单已取消");
        finish();
    }

    @Override
    public void errorstate() {
        toast("取消失败");
    }

    @Override
    public IndexOrderPresenter createPresenter() {
        return new IndexOrderPresenter();
    }
}
