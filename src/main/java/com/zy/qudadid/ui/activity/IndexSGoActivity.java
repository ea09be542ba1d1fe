/*
 * Collects a hitch trip and publishes it with a fee quoted by the server. The start and end places
 * come back from IndexSelectaddsActivity through onActivityResult. Once both are known, a driving
 * route is searched, its distance is sent to getMoney, and successmile stores the quoted fee. A
 * departure time from a three-level picker and a seat count complete the form. publish sends
 * nothing until places, time, seats and fee are all present. The "state" extra of the "data"
 * bundle picks the trip type, which sets the title, the search city and the published type.
 */
package com.zy.qudadid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.util.DateUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zy.dache.R;
import com.zy.fragment.CzFragment;
import com.zy.qudadid.presenter.IndexSGoPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.IndexSGoView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.Bun;
import com.zy.qudadid.utils.StringUtil;
import com.zy.qudadid.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a hitch trip, in the city ("in") or between cities ("out"): start and end picked in
 * IndexSelectaddsActivity, a departure time, the seats, and the fee for the route's distance.
 */
public class IndexSGoActivity extends ToolBarActivity<IndexSGoPresenter> implements IndexSGoView, RouteSearch.OnRouteSearchListener {

    private TextView isg_start, isg_end, isg_time, isg_money;
    private EditText isg_people;
    private PoiItem start, end;
    /**
     * Each value stays empty until its step completes. publish tests time and price for emptiness,
     * and price is cleared whenever a place changes so that an old fee is never sent.
     */
    private String time = "", mile = "", price = "";

    private boolean in() {
        // Any value other than "in", including a missing one, counts as the between-city type.
        return "in".equals(getIntent().getBundleExtra("data").getString("state"));
    }

    @Override
    protected CharSequence provideTitle() {
        return in() ? "市内顺风车" : "城际顺风车";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_sgo;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        isg_start = (TextView) findViewById(R.id.isg_start);
        isg_end = (TextView) findViewById(R.id.isg_end);
        isg_time = (TextView) findViewById(R.id.isg_time);
        isg_money = (TextView) findViewById(R.id.isg_money);
        isg_people = (EditText) findViewById(R.id.isg_people);
    }

    @Override
    public void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.isg_start:
                        pick(1, "kaishi");
                        break;
                    case R.id.isg_end:
                        pick(2, "xiache");
                        break;
                    case R.id.isg_time:
                        timepicker();
                        break;
                    case R.id.isg_publish:
                        publish();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.isg_start, R.id.isg_end, R.id.isg_time, R.id.isg_publish}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** In the city the places are searched in the located city, between cities everywhere. */
    private void pick(int requestCode, String state) {
        // Request code 1 fills the start and code 2 fills the end. The state and city extras reach
        // the picker screen unchanged.
        startActivityForResult(new Intent(this, IndexSelectaddsActivity.class).putExtra("data", new Bun()
                .putString("state", state).putString("city", in() ? CzFragment.city : "中国").ok()), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2010, which IndexSelectaddsActivity sets on a tap, carries a place. A
        // back press returns another code with no data, so returning here also avoids reading a
        // null Intent.
        if (resultCode != 2010) {
            return;
        }
        PoiItem item = data.getParcelableExtra("poiitem");
        // Any request code other than 1 is treated as the end field.
        if (requestCode == 1) {
            start = item;
            isg_start.setText(item.getTitle());
        } else {
            end = item;
            isg_end.setText(item.getTitle());
        }
        if (start != null && end != null) {
            // The old fee is dropped before the new route is searched, so publish waits for the
            // fee that matches the current pair of places.
            price = "";
            isg_money.setText("");
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            // The search runs asynchronously, and its answer arrives in onDriveRouteSearched
            // because this activity is the listener.
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                    new RouteSearch.FromAndTo(start.getLatLonPoint(), end.getLatLonPoint()), 0, null, null, ""));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        // A non-1000 code, a null result or an empty path list leaves price empty, so publish
        // keeps asking the user to wait.
        if (code == 1000 && result != null && result.getPaths().size() > 0) {
            // The first path's distance is rounded to a whole number, so 12345.6 becomes "12346".
            // The same string is later published as totalmile.
            mile = String.valueOf(Math.round(result.getPaths().get(0).getDistance()));
            presenter.getMoney(args("mile", mile));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
    }

    /** The next three days, the hours and every ten minutes; the time is kept as yyyy-MM-dd HH:mm:00. */
    private void timepicker() {
        ArrayList<String> days = new ArrayList<>();
        ArrayList<ArrayList<String>> hours = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> minutes = new ArrayList<>();
        ArrayList<String> hourItems = new ArrayList<>();
        ArrayList<ArrayList<String>> minuteItems = new ArrayList<>();
        ArrayList<String> minuteItem = new ArrayList<>();
        // Each hour gets six minute entries, from 00分 through 50分 in steps of ten.
        for (int m = 0; m < 60; m += 10) {
            minuteItem.add(DateUtils.fillZero(m) + "分");
        }
        for (int h = 0; h < 24; h++) {
            hourItems.add(DateUtils.fillZero(h) + "点");
            minuteItems.add(minuteItem);
        }
        for (int d = 0; d < 3; d++) {
            // Day d is today plus d times 24 hours, formatted in the device's time zone. All days
            // share one hour list, and all hours share one minute list.
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + d * 86400000L)));
            hours.add(hourItems);
            minutes.add(minuteItems);
        }
        LinkagePicker picker = new LinkagePicker(this, days, hours, minutes);
        picker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // The first two characters of each suffixed entry are its digits. Hour "08点" with
                // minute "30分" gives a time ending " 08:30:00", and the label keeps the first 16
                // characters to drop the trailing ":00".
                time = first + " " + second.substring(0, 2) + ":" + third.substring(0, 2) + ":00";
                isg_time.setText(time.substring(0, 16));
            }
        });
        picker.show();
    }

    private void publish() {
        String people = isg_people.getText().toString().trim();
        if (start == null || end == null) {
            toast("请选择出发地和目的地");
        } else if (time.isEmpty()) {
            toast("请选择出发时间");
        } else if (!people.matches("[1-9][0-9]*")) {
            toast("请填写人数");
        } else if (price.isEmpty()) {
            // This branch runs when the fee request has not answered yet or has failed, since
            // price is still empty in both cases.
            toast("正在计算费用，请稍候");
        } else {
            // Coordinates are sent as decimal strings, with longitude and latitude under separate
            // keys for each place. mile and price are the values stored by the route and fee
            // steps.
            presenter.PublishOrder(args("user_id", new UserUtil(this).getUserId(), "type", in() ? "in" : "out",
                    "chufadi", start.getTitle(), "chufadijingdu", start.getLatLonPoint().getLongitude() + "",
                    "chufadiweidu", start.getLatLonPoint().getLatitude() + "", "mudidi", end.getTitle(),
                    "mudijingdu", end.getLatLonPoint().getLongitude() + "", "mudiweidu", end.getLatLonPoint().getLatitude() + "",
                    "yuyueche_departtime", time, "people", people, "shouji", new UserUtil(this).getUser().mobile,
                    "totalmile", mile, "price", price));
        }
    }

    /** The request args: key, value, ... as JSON, AES-encrypted, blanks removed. */
    private static String args(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Key, value arguments are paired up. An odd count throws, and a repeated key keeps its
        // last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            return StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map)));
        } catch (Exception e) {
            // Any encryption or JSON failure yields an empty body.
            return "";
        }
    }

    @Override
    public void success() {
        toast("发布成功");
        finish();
    }

    @Override
    public void error() {
        toast("发布失败");
    }

    @Override
    public void successmile(String fee) {
        // Storing the fee here is what lets publish go ahead.
        price = fee;
        isg_money.setText("约" + fee + "元");
    }

    @Override
    public void errormile() {
        toast("费用计算失败");
    }

    @Override
    public IndexSGoPresenter createPresenter() {
        return new IndexSGoPresenter();
    }
}
