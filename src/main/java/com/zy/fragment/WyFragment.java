/*
 * Shows a map of the user's position and lets the user pick a pickup point, a destination and an
 * optional booking time, then posts an encrypted ride order and follows it until a driver takes
 * it, it ends, or it needs payment. Location fixes come from the AMap location client into
 * onLocationChanged, and each finished camera move reverse-geocodes the map centre into the pickup
 * address and the route start point. Pickup and destination text are shared with MainActivity
 * through its static fields, which onResume reads back. After a successful post, two Handler loops
 * run: a one-second countdown that cancels the order at its end, and a five-second state poll.
 * Both loops share dingdan and lastState with the cancel and state callbacks.
 */
package com.zy.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.util.DateUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.bean.Dingdan;
import com.zy.bean.PositionEntity;
import com.zy.bean.Users;
import com.zy.dache.DidianActivity;
import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.dache.ZhifuActivity;
import com.zy.gaode.OnLocationGetListener;
import com.zy.gaode.RegeocodeTask;
import com.zy.gaode.RouteTask;
import com.zy.util.JsonUtils;
import com.zy.util.StringUtil;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's own location source as well as its location, checkbox, click, camera,
 * reverse-geocode and route-cost listener. The map drives activate and deactivate, and the other
 * callbacks arrive from the AMap and RouteTask helpers.
 */
@SuppressLint("ValidFragment")
public class WyFragment extends Fragment implements LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AMap.OnCameraChangeListener, OnLocationGetListener, RouteTask.OnRouteCalculateListener {

    /**
     * Built once in initamap from mMapView. It receives the location style, the location source
     * and the camera listener.
     */
    AMap aMap;
    CheckBox xianzaiyyuecheck;
    TextView chufadian;
    MapView mMapView = null;
    private RouteSearch routeSearch;

    private LatLonPoint myLatLonPoint;
    /**
     * Fixed end point used only by getMapRoute, whose start is myLatLonPoint.
     */
    private LatLonPoint youLatLonPoint = new LatLonPoint(35.100971, 118.345451);
    private DrivingRouteOverlay drivingRouteOverlay;
    private DriveRouteResult driveRouteResults;
    LinearLayout chufashijian, shangche, mudidi;
    TextView qunaer;
    ImageView cz_image, cz_call;
    Button hujiaocar;
    TextView shijianxian;
    /**
     * Address text sent to DidianActivity. A location fix sets it first, and later each
     * reverse-geocoded map centre overwrites it.
     */
    String shangchedidian;
    RelativeLayout sijijiedan;
    RelativeLayout sijijiedan_j;
    TextView cz_name;
    TextView cz_carnumber;
    TextView cz_date;
    TextView cz_msg;
    /**
     * Sent as car_type with every order. It is private and nothing in this class changes it, so
     * every order carries "1".
     */
    private static String type = "1";
    /**
     * True until the first successful fix, so the personal-info load and the city label refresh in
     * onLocationChanged run only once per fragment instance.
     */
    boolean first = true;
    /**
     * The order currently followed. While it is non-null hujiaocar refuses a new call. It is
     * cleared by a successful cancel and by states 3, 4 and 5.
     */
    Dingdan dingdan;
    /**
     * Stays "" until the picker sets it. A booking (checkbox ticked) with "" is refused before any
     * request goes out.
     */
    private String date = "";
    /**
     * Seconds left in the driver-acceptance countdown. runnabletime decrements it and the order
     * callback resets it to TIME_INIT.
     */
    private int time = 0;

    /**
     * Runs runnabletime, the one-second countdown. Each Handler here binds to the thread that
     * constructs the fragment, so the runnables may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Runs runnablestate, the five-second order-state poll. A separate Handler lets each loop be
     * removed without touching the other.
     */
    private Handler handlerstate = new Handler();
    LinearLayout cz_phone;
    private MainActivity mainActivity;

    /**
     * Keeps the host passed in. onAttach sets the same field again from the attaching context.
     */
    @SuppressLint("ValidFragment")
    public WyFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The system makes the fragment again through this when it restores the screen; onAttach
     * hands it its host.
     */
    public WyFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to anything other than
        // MainActivity.
        mainActivity = (MainActivity) context;
    }


    /**
     * Inflates the layout, binds the views and wires the listeners. It also starts the map, so it
     * must run before any map or location callback can arrive.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cz, container, false);

        mMapView = (MapView) view.findViewById(R.id.map);
        xianzaiyyuecheck = (CheckBox) view.findViewById(R.id.xianzaiyyuecheck);
        shijianxian = (TextView) view.findViewById(R.id.shijianxian);
        cz_name = (TextView) view.findViewById(R.id.cz_name);
        cz_carnumber = (TextView) view.findViewById(R.id.cz_carnumber);
        cz_call = (ImageView) view.findViewById(R.id.cz_call);
        chufashijian = (LinearLayout) view.findViewById(R.id.chufashijian);
        shangche = (LinearLayout) view.findViewById(R.id.shangche);
        cz_phone = (LinearLayout) view.findViewById(R.id.cz_phone);
        cz_image = (ImageView) view.findViewById(R.id.cz_image);
        cz_date = (TextView) view.findViewById(R.id.cz_date);
        chufadian = (TextView) view.findViewById(R.id.chufadian);
        hujiaocar = (Button) view.findViewById(R.id.hujiaocar);
        sijijiedan = (RelativeLayout) view.findViewById(R.id.sijijiedan);
        sijijiedan_j = (RelativeLayout) view.findViewById(R.id.sijijiedan_j);
        qunaer = (TextView) view.findViewById(R.id.qunaer);
        mudidi = (LinearLayout) view.findViewById(R.id.mudidi);
        cz_msg = (TextView) view.findViewById(R.id.cz_msg);

        // The waiting-for-driver panel stays hidden until an order post succeeds.
        sijijiedan.setVisibility(View.GONE);
        xianzaiyyuecheck.setOnCheckedChangeListener(this);
        // Must exist before initamap registers the camera listener, because onCameraChangeFinish
        // calls mRegeocodeTask.search on every finished move.
        mRegeocodeTask = new RegeocodeTask(getContext());
        mRegeocodeTask.setOnLocationGetListener(this);
        // The MapView must receive onCreate before getMap is called in initamap.
        mMapView.onCreate(savedInstanceState);
        time = TIME_INIT;
        initamap();
        shangche.setOnClickListener(this);
        hujiaocar.setOnClickListener(this);
        mudidi.setOnClickListener(this);
        chufashijian.setOnClickListener(this);
        // Registers for route cost results until onDestroy. onRouteCalculate only logs them.
        RouteTask.getInstance(getContext()).addRouteCalculateListener(this);

        // Tapping the waiting panel gives up on the order: it hides the panel, stops the countdown
        // and asks the server to cancel. The state poll keeps running until that cancel succeeds.
        sijijiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sijijiedan.setVisibility(View.GONE);
                handler.removeCallbacks(runnabletime);
                cancleDingdan();
            }
        });

        xianzaiyyuecheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }


    /**
     * 初始化AMap对象
     */
    private void initamap() {
        // The null check makes the setup run once per fragment instance.
        if (aMap == null) {

            aMap = mMapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.wo));// 设置小蓝点的图标
            // An alpha of 0 makes both the accuracy circle's border and its fill invisible, so
            // only the icon shows.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
            aMap.setMyLocationStyle(myLocationStyle);
            // With this fragment as the location source, enabling the my-location layer makes the
            // map call activate, which starts the location client.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

            // Starts at zoom level 20. The first fix then moves the blue dot without changing this
            // zoom here.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            // Every finished camera move, by the user or the map, updates the pickup coordinates
            // and starts a reverse-geocode of the centre.
            aMap.setOnCameraChangeListener(this);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both loops so no runnable touches this fragment's views after it is gone. It also
        // unregisters from the RouteTask singleton, which would otherwise keep calling back into
        // this fragment.
        mMapView.onDestroy();
        handler.removeCallbacks(runnabletime);
        handlerstate.removeCallbacks(runnablestate);
        RouteTask.getInstance(getContext()).removeRouteCalculateListener(this);
    }

    /**
     * Reads the pickup and destination chosen elsewhere through MainActivity's static fields. The
     * second check always sets the call button's visibility last, so quna alone decides it. For
     * example, an empty shangche with a non-empty quna ends with the button VISIBLE.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        if (MainActivity.shangche.equals("")) {
            hujiaocar.setVisibility(View.GONE);
        } else {
            chufadian.setText(MainActivity.shangche);
        }

        if (MainActivity.quna.equals("")) {
            hujiaocar.setVisibility(View.GONE);
        } else {
            qunaer.setText(MainActivity.quna);
            hujiaocar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // deactivate stops and destroys the location client, so no fixes arrive while the fragment
        // is paused.
        mMapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Map-side receiver of fixes, set by activate and cleared by deactivate. A null value makes
     * onLocationChanged ignore fixes.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Fixes that arrive after deactivate, or that are null, are dropped. An error code of 0
        // marks a successful fix.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                Log.i("GGGG", "dingwei  ===" + amapLocation.getLatitude());
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                // Keeps the raw GPS position as the origin for getMapRoute. The order pickup
                // coordinates come from the camera centre instead, in onCameraChangeFinish.
                myLatLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                shangchedidian = amapLocation.getAddress();
                // Stored as decimal strings through string concatenation, for the rest of the app
                // to read.
                MainActivity.lat = amapLocation.getLatitude() + "";
                MainActivity.lng = amapLocation.getLongitude() + "";

                // Shared static city. It is sent to DidianActivity with each address request and
                // shown by setTextcity.
                city = amapLocation.getCity();
                Log.i("GGGG", "city  ===" + city + "  " + shangchedidian);
                if (first) {
                    first = false;
                    // A failure in loading personal info is only logged, so setTextcity still runs
                    // on the first fix.
                    try {
                        mainActivity.gerenxinxi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mainActivity.setTextcity();

                }

            } else {
                // Every failed fix, not only the first, replaces city with the failure text and
                // refreshes the label.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                city = "定位失败";
                mainActivity.setTextcity();


            }
        }
    }


    /**
     * The map calls this when the location layer is enabled. The listener is replaced on each
     * call, but a client is created only when none exists, so repeated calls never start a second
     * client.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // High-accuracy mode may use GPS together with network positioning.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式。
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Destroys the client and nulls it, so the next activate builds a fresh one with the same
     * options.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }

        mlocationClient = null;
    }


    /**
     * Builds a three-level picker: day (today or tomorrow), hour 00 to 23, and minute 00 to 59.
     * The hour list is shared by both days, and the minute list by all 24 hours, because no choice
     * depends on its parent.
     */
    private void timepicker() {
        ArrayList<String> firstList = new ArrayList<>();
        firstList.add("今天");
        firstList.add("明天");

        ArrayList<ArrayList<String>> secondList = new ArrayList<>();
        ArrayList<String> secondListItem = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            secondListItem.add(DateUtils.fillZero(i) + "点");
        }
        secondList.add(secondListItem);
        secondList.add(secondListItem);

        ArrayList<ArrayList<ArrayList<String>>> thirdList = new ArrayList<>();
        ArrayList<ArrayList<String>> thirdListItem1 = new ArrayList<>();
        ArrayList<String> thirdListItem2 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            thirdListItem2.add(DateUtils.fillZero(i) + "分");
        }

        for (int i = 0; i < 24; i++) {
            thirdListItem1.add(thirdListItem2);
        }
        thirdList.add(thirdListItem1);
        thirdList.add(thirdListItem1);

        LinkagePicker picker = new LinkagePicker(getActivity(), firstList, secondList, thirdList);

        // Opens on today at 12:00, but date stays "" until the user confirms a choice.
        picker.setSelectedItem("今天", "12点", "00分");
        picker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // Strips the one-character unit suffix from the hour and the minute. For example,
                // "今天", "08点" and "30分" give date "今天 08:30:00" and the label "今天08点30分". The day
                // word is kept as written, not turned into a calendar date.
                date = first + " " + second.substring(0, second.length() - 1) + ":"
                        + third.substring(0, second.length() - 1) + ":00";

                cz_date.setText(first + second + third);
            }
        });
        picker.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking hides the time row but keeps any picked date. hujiaocar still sends "0" while
        // the box is unchecked.
        if (isChecked) {
            chufashijian.setVisibility(View.VISIBLE);
            shijianxian.setVisibility(View.VISIBLE);
        } else {
            chufashijian.setVisibility(View.GONE);
            shijianxian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chufashijian:
                timepicker();
                break;
            // Both address rows open DidianActivity with the current address and city. The
            // "biaoshi" extra tells it apart: "kaishi" marks the pickup and "xiache" the
            // destination.
            case R.id.shangche:
                startActivity(new Intent(getContext(), DidianActivity.class).putExtra("address", shangchedidian).putExtra("citycz", city).putExtra("biaoshi", "kaishi"));
                break;
            case R.id.mudidi:
                startActivity(new Intent(getContext(), DidianActivity.class).putExtra("address", shangchedidian).putExtra("citycz", city).putExtra("biaoshi", "xiache"));
                break;
            case R.id.hujiaocar:
                // Any exception thrown while building the order, such as in the user lookup or the
                // encryption, becomes a failure toast instead of a crash.
                try {
                    hujiaocar();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "叫车失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Length of the driver-acceptance countdown, in seconds.
     */
    private static final int TIME_INIT = 60;

    private void hujiaocar() throws Exception {
        // One order at a time: the one held is still waiting for a driver or under way.
        if (dingdan != null) {
            Toast.makeText(getContext(), "您有订单正在进行中", Toast.LENGTH_SHORT).show();
            return;
        }
        // A booking needs a picked time. An immediate order skips this check.
        if (xianzaiyyuecheck.isChecked() && date.equals("")) {
            Toast.makeText(getContext(), "请选择预约时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pickup and destination names and coordinates come from MainActivity's static fields. The
        // pickup coordinates are the last finished camera centre.
        Map<String, String> item = new HashMap<String, String>();
        AESCrypt aesCrypt = new AESCrypt();
        item.put("user_id", new UserUtil(getContext()).getUserId());
        item.put("car_type", type);
        item.put("chufadi", MainActivity.shangche);
        item.put("chufadijingdu", MainActivity.shangchelng);
        item.put("chufadiweidu", MainActivity.shangchelat);
        item.put("mudidi", MainActivity.quna);
        item.put("mudijingdu", MainActivity.qunalng);
        item.put("mudiweidu", MainActivity.qunalat);
        item.put("shouji", new UserUtil(getContext()).getUser().mobile);
        item.put("people", "1");
        // "0" marks an immediate ride. A booking sends the picked date string instead.
        item.put("yuyueche_departtime", xianzaiyyuecheck.isChecked() ? date : "0");
        // The fields are sent as one encrypted JSON string in the "args" form parameter, with
        // whitespace removed from the ciphertext by replaceBlank.
        String json = JsonUtils.toJson(item);
        Log.i("GGGG", "叫车 json=" + json);
        try {
            OkHttpUtils.post().url(CarAppConts.base_url + "c=infoOrderCar&a=postOrder")
                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))

                    .build().execute(jiaochecallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the order post. Only code "200" creates dingdan and starts the countdown and
     * polling. Any other code just shows the server's message.
     */
    StringCallback jiaochecallback = new StringCallback() {

        @Override
        public void onError(Request request, Exception e) {
            Toast.makeText(getContext(), "叫车失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResponse(String response) {
            Log.i("GGGG", "叫车===" + response);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                if (jsonObject.getString("code").equals("200")) {
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // The order's fields come from the "datas" string. Its id is what
                    // cancleDingdan and dingdanState send back.
                    dingdan = new Gson().fromJson(jsonObject.getString("datas"), Dingdan.class);
                    // Shows the waiting panel and hides the driver panel, which the poll reveals
                    // once state 1 arrives.
                    sijijiedan.setVisibility(View.VISIBLE);
                    sijijiedan_j.setVisibility(View.GONE);

                    // Restarts the countdown at 60 before starting both loops: the 1 s countdown
                    // and the 5 s status poll. A new order has no state seen yet, and the loops
                    // of an earlier order are stopped first.
                    time = TIME_INIT;
                    lastState = "";
                    handler.removeCallbacks(runnabletime);
                    handlerstate.removeCallbacks(runnablestate);
                    handler.postDelayed(runnabletime, 1000);
                    handlerstate.postDelayed(runnablestate, 5000);


                } else {
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Counts down once per second. Starting from 60, the first tick shows 59 and the sixtieth
     * shows 0. The sixty-first tick reaches -1, hides the panel and cancels the order, about 61
     * seconds after the post succeeded.
     */
    Runnable runnabletime = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time >= 0) {
                cz_msg.setText("正在通知司机接单...(" + time + "秒)");
                handler.postDelayed(this, 1000);
            } else {
                // No repost happens on this branch, so the countdown ends here. The state poll
                // keeps running until the cancel succeeds.
                sijijiedan.setVisibility(View.GONE);
                handler.removeCallbacks(runnabletime);
                cancleDingdan();

            }
        }
    };

    Runnable runnablestate = new Runnable() {
        @Override
        public void run() {
            // Asks for the state only while an order is held, so ticks after a clear send nothing.
            if (dingdan != null) {
                dingdanState();
            }
            // Reposts itself every 5 seconds even while dingdan is null. The loop ends only
            // through removeCallbacks on a successful cancel, on states 3, 4 or 5, on a new
            // order, or in onDestroy.
            handlerstate.postDelayed(this, 5000);
        }
    };

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.i("GGGG", "中心点经纬度" + cameraPosition.toString());
    }

    /**
     * The finished camera centre becomes the pickup coordinates. Reverse-geocoding then turns it
     * into the pickup address through onRegecodeGet.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i("GGGG", "中心点经纬度finish" + cameraPosition.toString());
        MainActivity.shangchelat = cameraPosition.target.latitude + "";
        MainActivity.shangchelng = cameraPosition.target.longitude + "";
        mRegeocodeTask.search(cameraPosition.target.latitude, cameraPosition.target.longitude);

    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        Log.i("GGGG", "onLocationGet===" + entity.address.toString());
        RouteTask.getInstance(getContext()).setStartPoint(entity);

    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {
        Log.i("GGGG", "onRegecodeGet===" + entity.address.toString());
        chufadian.setText(entity.address);
        shangchedidian = entity.address;
        MainActivity.shangche = entity.address;
        RouteTask.getInstance(getContext()).setStartPoint(entity);
        RouteTask.getInstance(getContext()).search();
    }

    @Override
    public void onRouteCalculate(float cost, float distance, int duration) {
        Log.i("GGGG", "cost=" + cost + "distance=" + distance + "duration=" + duration + "adress=" + RouteTask.getInstance(getContext()).getEndPoint().address);
    }

    private RegeocodeTask mRegeocodeTask;

    public static String city;

    /**
     * 计算起点到终点的驾车路线并绘制到地图上
     */
    public void getMapRoute() {
        routeSearch = new RouteSearch(getContext());
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(myLatLonPoint, youLatLonPoint);
        // Uses mode 0, with no pass-by points, no avoid areas and no avoided road.
        RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                Log.i("GGGG", "onDriveRouteSearched===" + i + "    busRouteResult=" + busRouteResult);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                Log.i("GGGG", "onDriveRouteSearched===" + i + "    driveRouteResult=" + driveRouteResult);
                // 1000 is AMap's success code. Any other code shows the unknown-error toast.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        driveRouteResults = driveRouteResult;
                        // Only the first of the returned paths is drawn, and the camera zooms to
                        // fit it.
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        drivingRouteOverlay = new DrivingRouteOverlay(getContext(), aMap,
                                drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());

                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    } else {
                        Toast.makeText(getContext(), "没有查出对应的路径", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "其他未知错误", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                Log.i("GGGG", "onDriveRouteSearched===" + i + "    walkRouteResult=" + walkRouteResult);
            }
        });

    }

    // 进行中取消订单
    public void cancleDingdan() {
        try {
            Map<String, String> item = new HashMap<String, String>();
            AESCrypt aesCrypt = new AESCrypt();
            item.put("order_id", dingdan.id);
            String json = JsonUtils.toJson(item);

            OkHttpUtils.post().url(CarAppConts.base_url + "c=infoOrderCar&a=usercancelOrder")
                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getContext(), "订单取消失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // Only a "200" reply clears the order and stops both loops. On any other
                        // reply the order stays, and the poll goes on reporting its state.
                        if (jsonObject.getString("code").equals("200")) {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            dingdan = null;
                            handler.removeCallbacks(runnabletime);
                            handlerstate.removeCallbacks(runnablestate);
                        } else {
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last state acted on of the order held, "" for a new order. Repeated polls that report the
     * same state do nothing, so each transition toasts, navigates or fetches driver details once.
     */
    private String lastState = "";

    // 查询订单状态
    public void dingdanState() {
        try {
            Map<String, String> item = new HashMap<String, String>();
            AESCrypt aesCrypt = new AESCrypt();
            item.put("id", dingdan.id);
            String json = JsonUtils.toJson(item);

            OkHttpUtils.post().url(CarAppConts.base_url + "c=infoOrderCar&a=passengerOrderparticulars")
                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getContext(), "订单状态获取失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals("200")) {
                            Dingdan temp = new Gson().fromJson(jsonObject.getString("datas"), Dingdan.class);
                            // State 1 swaps to the driver panel, stops the countdown so the order
                            // is not cancelled, and fetches the driver's profile by
                            // driver_user_id.
                            if (temp.state.equals("1")) {//已被接单
                                if (!lastState.equals("1")) {
                                    sijijiedan_j.setVisibility(View.VISIBLE);
                                    sijijiedan.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), "已被接单", Toast.LENGTH_SHORT).show();
                                    handler.removeCallbacks(runnabletime);
                                    try {
                                        Map<String, String> item = new HashMap<String, String>();
                                        AESCrypt aesCrypt = new AESCrypt();
                                        item.put("user_id", temp.driver_user_id);
                                        String json = JsonUtils.toJson(item);

                                        OkHttpUtils.post().url(CarAppConts.base_url + "c=infoOrderCar&a=getpeopleinfo")
                                                .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                                                .build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();

                                            }

                                            @Override
                                            public void onResponse(String response) {

                                                JSONObject jsonObject = null;
                                                try {
                                                    jsonObject = new JSONObject(response);
                                                    if (jsonObject.getString("code").equals("200")) {
                                                        final Users users = new Gson().fromJson(jsonObject.getString("datas"), Users.class);
                                                        // An empty name or plate shows placeholder text
                                                        // instead of a blank field.
                                                        cz_name.setText(StringUtil.isEmpty(users.realname) ? "未命名" : users.realname);
                                                        cz_carnumber.setText(StringUtil.isEmpty(users.carnumber) ? "未绑定车牌号" : users.carnumber);
                                                        cz_call.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // ACTION_CALL dials the driver's number directly, so
                                                                // the app needs the CALL_PHONE permission for this
                                                                // to start.
                                                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + users.mobile)));
                                                            }
                                                        });

                                                    } else {
                                                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Set once the profile request has been sent, whatever it
                                    // returns, so a failed lookup is not retried on later polls.
                                    lastState = "1";

                                }

                            } else if (temp.state.equals("3")) {//完成
                                // States 3 and 4 both hide the panels, drop the order and end
                                // polling. Only the toast differs between them.
                                if (!lastState.equals("3")) {
                                    sijijiedan_j.setVisibility(View.GONE);
                                    sijijiedan.setVisibility(View.GONE);
                                    lastState = "3";
                                    Toast.makeText(getContext(), "订单已完成", Toast.LENGTH_SHORT).show();
                                    dingdan = null;
                                    handlerstate.removeCallbacks(runnablestate);
                                }


                            } else if (temp.state.equals("4")) {//取消
                                if (!lastState.equals("4")) {
                                    sijijiedan_j.setVisibility(View.GONE);
                                    sijijiedan.setVisibility(View.GONE);
                                    lastState = "4";
                                    Toast.makeText(getContext(), "订单已被取消", Toast.LENGTH_SHORT).show();
                                    dingdan = null;
                                    handlerstate.removeCallbacks(runnablestate);
                                }

                            } else if (temp.state.equals("5")) {//需要支付订单
                                if (!lastState.equals("5")) {
                                    sijijiedan_j.setVisibility(View.GONE);
                                    sijijiedan.setVisibility(View.GONE);
                                    lastState = "5";
                                    Bundle bundle = new Bundle();
                                    Toast.makeText(getContext(), "订单需要支付", Toast.LENGTH_SHORT).show();
                                    dingdan = null;
                                    // The polled order goes to ZhifuActivity as Bundle entry
                                    // "dingdan", inside extra "data". putSerializable requires
                                    // Dingdan to be Serializable.
                                    bundle.putSerializable("dingdan", temp);
                                    startActivity(new Intent(getContext(), ZhifuActivity.class).putExtra("data", bundle));
                                    handlerstate.removeCallbacks(runnablestate);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
