/*
 * Lists hitch orders through IndexPresenter and lets a car owner accept one. onResume calls
 * listenOrder with the user id and MainActivity's coordinates, and success replaces the adapter
 * and the empty text. qiang, called by the adapter, passes that bill to acceptOrder. successBill
 * then marks the bill in place as taken by this user and redraws the list.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.qudadid.model.Bill;
import com.zy.qudadid.presenter.IndexPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.adapter.IndexBillAdapter;
import com.zy.qudadid.ui.view.IndexView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;
import com.zy.qudadid.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A car owner listens for hitch orders: the waiting orders of others and the owner's own accepted
 * or under-way ones, refreshed whenever the screen shows. 抢单 takes a waiting order.
 */
public class IndexActivity extends ToolBarActivity<IndexPresenter> implements IndexView, IndexBillAdapter.OnQiangListener {

    private RecyclerView recyclerView;
    private TextView listEmpty;
    /**
     * Set by each success, and successBill relies on it, so an accept can only complete after a
     * list has been shown.
     */
    private IndexBillAdapter adapter;
    /** What the last call did, for the failure toast: the presenter reports both on error(). */
    private String doing = "";

    @Override
    protected CharSequence provideTitle() {
        return "顺风车接单";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_list;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        listEmpty = (TextView) findViewById(R.id.list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        doing = "获取订单";
        // Runs on every resume, so returning from another screen reloads the list.
        // MainActivity.lng and lat go in as strings alongside the user id.
        presenter.listenOrder(args("user_id", new UserUtil(this).getUserId(), "lng", MainActivity.lng, "lat", MainActivity.lat));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void qiang(Bill bill) {
        doing = "抢单";
        // The bill object is passed along so the presenter can hand the same instance back to
        // successBill.
        presenter.acceptOrder(args("order_id", bill.id, "driver_user_id", new UserUtil(this).getUserId()), bill);
    }

    /** The request args: key, value, ... as JSON, AES-encrypted, blanks removed. */
    private static String args(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time, so ("order_id","7","driver_user_id","3") gives
        // {order_id=7, driver_user_id=3}. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a repeated key keeps the later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            // Any exception from JSON or encryption yields the empty string, which the caller
            // still passes to the presenter.
            return StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map)));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void success(ArrayList<Bill> list) {
        adapter = new IndexBillAdapter(this, list, this);
        recyclerView.setAdapter(adapter);
        listEmpty.setText("暂无订单");
        // Shown only when the new list is empty.
        listEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void error() {
        // After a failed accept this reads 抢单失败, and after a failed load it reads 获取订单失败.
        toast(doing + "失败");
    }

    @Override
    public void successBill(Bill bill) {
        // The bill is updated locally rather than reloaded: state becomes "1" and driver_user_id
        // becomes this user, then the whole list redraws.
        bill.state = "1";
        bill.driver_user_id = new UserUtil(this).getUserId();
        adapter.notifyDataSetChanged();
        toast("抢单成功");
    }

    @Override
    public void errorB() {
        toast("抢单失败");
    }

    @Override
    public IndexPresenter createPresenter() {
        return new IndexPresenter();
    }
}
