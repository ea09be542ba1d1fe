/*
 * Follows the same flow as IndexAllActivity but with range "10". It reads lng and lat from the
 * "data" bundle and requests GetNearbyDriver once while the screen is built. The answer is listed
 * through IndexOfferAdapter, with 暂无车主 for an empty list or 加载失败 on error.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Passenger;
import com.zy.qudadid.presenter.IndexNearPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.adapter.IndexOfferAdapter;
import com.zy.qudadid.ui.view.IndexNearView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Drivers' offers within 10 km of the lng and lat it was given, nearest first.
 */
public class IndexNearActivity extends ToolBarActivity<IndexNearPresenter> implements IndexNearView {

    private RecyclerView recyclerView;
    private TextView listEmpty;

    @Override
    protected CharSequence provideTitle() {
        return "附近车主";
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
        // The launching intent must carry a "data" bundle, and its lng and lat strings are passed
        // as given.
        Bundle data = getIntent().getBundleExtra("data");
        Map<String, String> map = new HashMap<>();
        map.put("lng", data.getString("lng"));
        map.put("lat", data.getString("lat"));
        // The range is sent as the string "10", where IndexAllActivity sends "0" with otherwise
        // identical args.
        map.put("range", "10");
        try {
            // Any exception from JSON or encryption skips the request entirely, so neither success
            // nor error runs.
            presenter.GetNearbyDriver(StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map))));
        } catch (Exception e) {
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void success(ArrayList<Passenger> list) {
        // A new adapter on every answer replaces the previous rows rather than adding to them.
        recyclerView.setAdapter(new IndexOfferAdapter(this, list));
        listEmpty.setText("暂无车主");
        listEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void error() {
        // The failure text appears even if rows from an earlier answer are still listed.
        listEmpty.setText("加载失败");
        listEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public IndexNearPresenter createPresenter() {
        return new IndexNearPresenter();
    }
}
