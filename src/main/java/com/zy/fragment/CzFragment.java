/*
 * Runs a ride-ordering screen. It shows the device position on a map, draws a driving route
 * between the two stored places, asks a server for a fee estimate, then posts an order and follows
 * it until it ends. Location fixes arrive through activate and onLocationChanged. When the map
 * stops moving, RegeocodeTask runs a reverse lookup, and the result is written into MainActivity's
 * static fields, which onResume reads back. After an order is accepted by the server, two Handler
 * loops run: runnabletime counts down once per second and cancels the order when it runs out,
 * while runnablestate polls the order state every 5 seconds. Every request puts its parameters in
 * a map, turns it into JSON, encrypts it with AESCrypt, sends it as the single form field "args",
 * and reads "code", "message" and "datas" from a JSON reply.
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
import com.bumptech.glide.Glide;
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
import com.zy.qudadid.network.Const;
import com.zy.qudadid.ui.widget.GlideCircleTransform;
import com.zy.util.JsonUtils;
import com.zy.util.StringUtil;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own map location source, location listener, camera listener, click and check
 * listener, geocode listener and route listener, so the map SDK, RegeocodeTask and RouteTask all
 * call back into this one instance.
 */
@SuppressLint("ValidFragment")
public class CzFragment extends Fragment implements LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, AMap.OnCameraChangeListener, OnLocationGetListener, RouteTask.OnRouteCalculateListener {
    TextView shijianxian;
    AMap aMap;
    /**
     * Route start point, overwritten by every good location fix and, in onResume, by
     * MainActivity.shangchelat and shangchelng; getMapRoute reads it as the origin.
     */
    private LatLonPoint myLatLonPoint;
    /**
     * Route end point, set only in onResume from MainActivity.qunalat and qunalng; getMapRoute
     * uses it as the destination.
     */
    private LatLonPoint youLatLonPoint;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResults;
    private DrivingRouteOverlay drivingRouteOverlay;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private RegeocodeTask mRegeocodeTask;
    CheckBox xianzaiyyuecheck;
    String shangchedidian;
    TextView chufadian;
    TextView qunaer;
    TextView cz_name, cz_carnumber;
    ImageView cz_image, cz_call;
    LinearLayout chufashijian, shangche, cz_phone;
    LinearLayout mudidi;
    LinearLayout jiage_ll;
    TextView jiage;
    /**
     * Static, so it outlives this instance; written by each location fix (or replaced with a
     * failure text), sent as city_name in fee requests and passed to DidianActivity as "citycz".
     * It stays null until the first fix arrives.
     */
    public static String city;
    TextView cz_date;
    MapView mMapView = null;
    /**
     * Stays true until the first successful fix, so mainActivity.gerenxinxi runs once per instance
     * rather than on every fix.
     */
    boolean first = true;
    /**
     * Booking time built by the picker, e.g. "今天 12:00:00"; it stays empty until the picker is
     * used, and hujiaocar refuses a booked order while it is empty.
     */
    private String date = "";
    /**
     * Sent unchanged as car_type with every order.
     */
    private static String type = "2";
    Button hujiaocar;
    /**
     * Handles the postOrder reply; on success it stores the order, shows the waiting panel and
     * starts both Handler loops.
     */
    StringCallback jiaochecallback = new StringCallback() {
        @Override
        public void onError(Request request, Exception e) {
            Toast.makeText(getContext(), "叫车失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResponse(String response) {
            Log.i("GGGG", "叫车===" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("code").equals("200")) {
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // A non-null dingdan makes hujiaocar refuse new orders until a successful
                    // cancel or state 3, 4 or 5 sets it back to null.
                    dingdan = new Gson().fromJson(jsonObject.getString("datas"), Dingdan.class);

                    // sijijiedan is the waiting panel that cancels the order when tapped;
                    // sijijiedan_j is the panel filled in once a driver accepts.
                    sijijiedan.setVisibility(View.VISIBLE);
                    sijijiedan_j.setVisibility(View.GONE);

                    // Reset before posting the countdown so a new order counts down from TIME_INIT
                    // rather than from where the last countdown stopped, with no state seen yet
                    // and no loop of an earlier order still running.
                    time = TIME_INIT;
                    lastState = "";
                    handler.removeCallbacks(runnabletime);
                    handlerstate.removeCallbacks(runnablestate);

                    // The first countdown tick comes after one second and the first state poll
                    // after five.
                    handler.postDelayed(runnabletime, 1000);
                    handlerstate.postDelayed(runnablestate, 5000);

                    HashMap<String, String> orderParams = new HashMap<>();

                    AESCrypt aesCrypt = new AESCrypt();
                    // mile holds the distance text from the last finished route search in
                    // getMapRoute, or "" if none has finished.
                    orderParams.put("mile", mile);
                    orderParams.put("city_name", city);
                    orderParams.put("order_id", dingdan.oid);
                    String json = JsonUtils.toJson(orderParams);

                    try {
                        OkHttpUtils
                                .post()
                                .url(CarAppConts.base_url + "c=infoOrderCar&a=qdd_user_before_payorder_est_fee")
                                .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.getString("code").equals("200")) {

                                            } else {

                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On any code other than "200" only the server message is shown; dingdan is
                    // left as it was and no loop is started.
                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Reply parse failures are only printed, with no message to the user.
                e.printStackTrace();
            }
        }
    };
    TextView cz_msg;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that builds the
     * fragment; it drives only runnabletime.
     */
    private Handler handler = new Handler();
    /**
     * Countdown length in seconds. With time at 60, ticks show 59 down to 0 over 60 seconds, and
     * the 61st tick sees -1 and cancels the order.
     */
    private static final int TIME_INIT = 60;
    private int time;
    /**
     * Drives only runnablestate, so its callbacks can be removed without touching the countdown.
     */
    private Handler handlerstate = new Handler();

    /**
     * At most one of these is visible at a time while an order is followed: sijijiedan while
     * waiting for a driver, sijijiedan_j after state 1.
     */
    RelativeLayout sijijiedan, sijijiedan_j;

    @SuppressLint("ValidFragment")
    public CzFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The system makes the fragment again through this when it restores the screen; onAttach
     * hands it its host.
     */
    public CzFragment() {
    }

    /**
     * The cast requires the host to be a MainActivity, otherwise ClassCastException is thrown
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * Used by onLocationChanged to update the host's city text and user info.
     */
    private MainActivity mainActivity;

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
        jiage_ll = (LinearLayout) view.findViewById(R.id.jiage_ll);
        jiage = (TextView) view.findViewById(R.id.jiage);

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

        // The waiting panel starts hidden and is shown only when an order is accepted by the
        // server.
        sijijiedan.setVisibility(View.GONE);

        xianzaiyyuecheck.setOnCheckedChangeListener(this);
        // Reverse-geocode results come back through onLocationGet and onRegecodeGet on this
        // fragment.
        mRegeocodeTask = new RegeocodeTask(getContext());
        mRegeocodeTask.setOnLocationGetListener(this);

        // Runs before initamap, which takes its AMap from this view.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用

        // Gives the countdown a full length even before the first order resets it.
        time = TIME_INIT;

        initamap();

        shangche.setOnClickListener(this);
        hujiaocar.setOnClickListener(this);
        mudidi.setOnClickListener(this);
        chufashijian.setOnClickListener(this);

        // Registers for route results, which onRouteCalculate only logs, until onDestroy.
        RouteTask.getInstance(getContext()).addRouteCalculateListener(this);

        // Hides the panel and stops the countdown before asking the server to cancel; polling
        // keeps running until the cancel succeeds. If dingdan is null here, reading its id throws
        // inside cancleDingdan's try, and only a stack trace is printed.
        sijijiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sijijiedan.setVisibility(View.GONE);
                handler.removeCallbacks(runnabletime);
                cancleDingdan();
            }
        });

        // Taps do nothing here; showing or hiding the time row happens in onCheckedChanged.
        xianzaiyyuecheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }


    /**
     * Sets up the map once while aMap is null. It makes this fragment the location source, so the
     * map layer calls activate and deactivate, shows the locate button, zooms to level 20 and
     * sends camera moves to onCameraChange and onCameraChangeFinish.
     */
    private void initamap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.wo));// 设置小蓝点的图标
            // Alpha 0 in both colours makes the accuracy circle invisible, so only the icon is
            // drawn.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
    aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        }
    }

    /**
     * Removes both Handler loops so neither posts into a destroyed view, and unregisters from the
     * shared RouteTask so it stops holding this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        handler.removeCallbacks(runnabletime);
        handlerstate.removeCallbacks(runnablestate);
        RouteTask.getInstance(getContext()).removeRouteCalculateListener(this);
    }

    /**
     * Copies the places held in MainActivity's static fields into the text rows. The call button's
     * final visibility depends on MainActivity.quna alone: with shangche empty and quna set, the
     * first check hides it and the second shows it again.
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
        //设置途径地点
        if (MainActivity.quna.equals("")) {
            hujiaocar.setVisibility(View.GONE);
        } else {
            qunaer.setText(MainActivity.quna);
            hujiaocar.setVisibility(View.VISIBLE);
        }

        if (!MainActivity.shangche.equals("") && !MainActivity.quna.equals("")) {
            // These static strings must parse as numbers here, or parseDouble throws
            // NumberFormatException out of onResume.
            myLatLonPoint = new LatLonPoint(Double.parseDouble(MainActivity.shangchelat), Double.parseDouble(MainActivity.shangchelng));
            youLatLonPoint = new LatLonPoint(Double.parseDouble(MainActivity.qunalat), Double.parseDouble(MainActivity.qunalng));
            // Every resume with both places set starts a new route search, which redraws the route
            // and asks for a new fee.
            getMapRoute();
        }
    }

    /**
     * deactivate stops and destroys the location client; activate builds a new one the next time
     * it is called.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Fixes are ignored while mListener is null, which is the case after deactivate. Error code 0
     * is the success case; any other code takes the failure branch.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                Log.i("GGGG", "dingwei  ===" + amapLocation.getLatitude());
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                myLatLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                shangchedidian = amapLocation.getAddress();//地址，如果option中设置isneedaddress为false，则没有此结果
                city = amapLocation.getCity();//城市信息
                // Kept as strings in MainActivity's static fields, like the other coordinates this
                // class reads.
                MainActivity.lat = amapLocation.getLatitude() + "";
                MainActivity.lng = amapLocation.getLongitude() + "";


                mainActivity.setTextcity(amapLocation.getCity());
                Log.i("GGGG", "city  ===" + city + "  " + shangchedidian);

                // Fetching user info and refreshing the city text happen only once, on the first
                // good fix; later fixes only call the one-argument setTextcity.
                if (first) {
                    first = false;
                    try {
                        mainActivity.gerenxinxi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mainActivity.setTextcity();


                }
            } else {
                // city keeps this failure text until the next good fix, so that is what fee
                // requests and DidianActivity receive in the meantime.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                city = "定位失败";

                mainActivity.setTextcity();

            }
        }
    }

    /**
     * Builds and starts a client only when none exists; calling it again while one is running only
     * replaces the listener that draws the location dot.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // High-accuracy mode is chosen before the option is handed to the client, since the
            // client reads it in setLocationOption.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * The field is set to null after destroying the client so the next activate creates a fresh
     * one instead of reusing a destroyed instance.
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
     * Builds a three-level picker of 2 days × 24 hours × 60 minutes. The same hour list serves
     * both days and the same minute list serves every hour, so every hour offers 00 to 59. The
     * picker opens on today at 12:00.
     */
    private void timepicker() {
        ArrayList<String> firstList = new ArrayList<String>();
        firstList.add("今天");
        firstList.add("明天");
        ArrayList<ArrayList<String>> secondList = new ArrayList<ArrayList<String>>();
        ArrayList<String> secondListItem = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            secondListItem.add(DateUtils.fillZero(i) + "点");
        }
        secondList.add(secondListItem);
        secondList.add(secondListItem);

        ArrayList<ArrayList<ArrayList<String>>> thirdList = new ArrayList<ArrayList<ArrayList<String>>>();
        ArrayList<ArrayList<String>> thirdListItem1 = new ArrayList<ArrayList<String>>();
        ArrayList<String> thirdListItem2 = new ArrayList<String>();
        for (int j = 0; j < 60; j++) {
            thirdListItem2.add(DateUtils.fillZero(j) + "分");
        }
        for (int i = 0; i < 24; i++) {
            thirdListItem1.add(thirdListItem2);
        }
        thirdList.add(thirdListItem1);
        thirdList.add(thirdListItem1);

        LinkagePicker picker = new LinkagePicker(getActivity(), firstList, secondList, thirdList);
        picker.setSelectedItem("今天", "12点", "00分");
        picker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // Each entry is two digits plus a one-character suffix, so cutting one character
                // gives the digits. For "今天", "12点" and "00分", "12点" has length 3, both cuts keep
                // two characters, and date becomes "今天 12:00:00".
                date = first + " " + second.substring(0, second.length() - 1) + ":" + third.substring(0, second.length() - 1) + ":00";
                // The label joins the raw entries with their suffixes, e.g. "今天12点00分".
                cz_date.setText(first + second + third);
            }
        });
        picker.show();
    }

    /**
     * Unchecking hides the time row without clearing date; hujiaocar only sends date when the box
     * is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            chufashijian.setVisibility(View.VISIBLE);
            shijianxian.setVisibility(View.VISIBLE);
        } else {
            chufashijian.setVisibility(View.GONE);
            shijianxian.setVisibility(View.GONE);
        }
    }


    /**
     * Both place rows open DidianActivity with the current address and city; only the "biaoshi"
     * extra differs, "kaishi" or "xiache".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chufashijian:
                timepicker();
                break;
            case R.id.shangche:
                Intent intent = new Intent(getContext(), DidianActivity.class);
                intent.putExtra("address", shangchedidian);
                intent.putExtra("citycz", city);
                intent.putExtra("biaoshi", "kaishi");
                startActivity(intent);
                break;
            case R.id.mudidi:
                Intent intent2 = new Intent(getContext(), DidianActivity.class);
                intent2.putExtra("address", shangchedidian);
                intent2.putExtra("citycz", city);
                intent2.putExtra("biaoshi", "xiache");
                startActivity(intent2);
                break;
            case R.id.hujiaocar:
                // Any exception while building the order, such as a failed user lookup, ends in a
                // short failure toast instead of leaving the click.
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
     * Posts a new order with the stored places and the user's id and phone. A booked order needs
     * date to be set first; an immediate order sends "0" as the time.
     */
    private void hujiaocar() throws Exception {
        // One order at a time: the one held is still waiting for a driver or under way.
        if (dingdan != null) {
            Toast.makeText(getContext(), "您有订单正在进行中", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked means a booked order, which requires a time chosen in the picker.
        if (xianzaiyyuecheck.isChecked()) {
            if (date.equals("")) {
                Toast.makeText(getContext(), "请选择预约时间", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> orderParams = new HashMap<>();

                AESCrypt aesCrypt = new AESCrypt();
                orderParams.put("user_id", new UserUtil(getContext()).getUserId());
                orderParams.put("car_type", type);
                orderParams.put("chufadi", MainActivity.shangche);
                orderParams.put("chufadijingdu", MainActivity.shangchelng);
                orderParams.put("chufadiweidu", MainActivity.shangchelat);
                orderParams.put("mudidi", MainActivity.quna);
                orderParams.put("mudijingdu", MainActivity.qunalng);
                orderParams.put("mudiweidu", MainActivity.qunalat);
                orderParams.put("shouji", new UserUtil(getContext()).getUser().mobile);
                // The passenger count is always "1".
                orderParams.put("people", "1");
                orderParams.put("yuyueche_departtime", date);
                String json = JsonUtils.toJson(orderParams);
                Log.i("GGGG", "叫车 json=" + json);

                try {
                    OkHttpUtils
                            .post()
                            .url(CarAppConts.base_url + "c=infoOrderCar&a=postOrder")
                            .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                            .build()
                            .execute(jiaochecallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            HashMap<String, String> orderParams = new HashMap<>();

            AESCrypt aesCrypt = new AESCrypt();
            orderParams.put("user_id", new UserUtil(getContext()).getUserId());
            orderParams.put("car_type", type);
            orderParams.put("chufadi", MainActivity.shangche);
            orderParams.put("chufadijingdu", MainActivity.shangchelng);
            orderParams.put("chufadiweidu", MainActivity.shangchelat);
            orderParams.put("mudidi", MainActivity.quna);
            orderParams.put("mudijingdu", MainActivity.qunalng);
            orderParams.put("mudiweidu", MainActivity.qunalat);
            orderParams.put("shouji", new UserUtil(getContext()).getUser().mobile);
            orderParams.put("people", "1");
            // This branch runs only when the box is unchecked, so the value sent here is "0".
            orderParams.put("yuyueche_departtime", xianzaiyyuecheck.isChecked() ? date : "0");
            String json = JsonUtils.toJson(orderParams);
            Log.i("GGGG", "叫车 json=" + json);

            try {
                OkHttpUtils
                        .post()
                        .url(CarAppConts.base_url + "c=infoOrderCar&a=postOrder")
                        .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                        .build()
                        .execute(jiaochecallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 地图移动开始的监听事件
     *
     * @param cameraPosition 属性包括屏幕中心点经纬度
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.i("GGGG", "中心点经纬度" + cameraPosition.toString());
    }

    /**
     * 地图移动完成后的监听
     *
     * @param cameraPosition 属性包括屏幕中心点经纬度
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i("GGGG", "中心点经纬度finish" + cameraPosition.toString());
        if (MainActivity.isshow.equals("yes")) {
            MainActivity.shangchelat = cameraPosition.target.latitude + "";
            MainActivity.shangchelng = cameraPosition.target.longitude + "";
        }
        mRegeocodeTask.search(Double.parseDouble(MainActivity.shangchelat), Double.parseDouble(MainActivity.shangchelng));
    }


    @Override
    public void onLocationGet(PositionEntity entity) {

        Log.i("GGGG", "onLocationGet===" + entity.address.toString());

        RouteTask.getInstance(getContext()).setStartPoint(entity);
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {
        Log.i("GGGG", "onRegecodeGet===" + entity.address.toString());
        if (MainActivity.isshow.equals("yes")) {
            chufadian.setText(entity.address);
            shangchedidian = entity.address;
            MainActivity.shangche = entity.address;

            RouteTask.getInstance(getContext()).setStartPoint(entity);
            RouteTask.getInstance(getContext()).search();
        }
    }

    /**
     * 一个完成计算回调，回调距离，费用，时间
     *
     * @param cost     费用
     * @param distance 距离
     * @param duration 时间
     */
    @Override
    public void onRouteCalculate(float cost, float distance, int duration) {
        Log.i("GGGG", "cost=" + cost + "distance=" + distance + "duration=" + duration + "adress=" + RouteTask.getInstance(getContext()).getEndPoint().address);
    }

    /**
     * 线路规划
     */
    public void getMapRoute() {
        routeSearch = new RouteSearch(getContext());
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(myLatLonPoint, youLatLonPoint);

        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                Log.i("GGGG", "onDriveRouteSearched===" + i + "    busRouteResult=" + busRouteResult);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                Log.i("GGGG", "onDriveRouteSearched===" + i + "    driveRouteResult=" + driveRouteResult);
                // Only result code 1000 with at least one path draws a route and asks for a price;
                // every other outcome hides the price row.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null
                            && driveRouteResult.getPaths().size() > 0) {
                        driveRouteResults = driveRouteResult;
                        final DrivePath drivePath = driveRouteResult.getPaths()
                                .get(0);
                        // Clearing first removes every overlay, including earlier routes, so only
                        // the newest route is left on the map.
                        aMap.clear();// 清理地图上的所有覆盖物
                        drivingRouteOverlay = new DrivingRouteOverlay(
                                getContext(), aMap, drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos());
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                        // Stored as text for the order-time fee request; a path distance of 1523f
                        // becomes "1523.0".
                        mile = drivePath.getDistance() + "";

                        //计算价格
                        try {
                            HashMap<String, String> orderParams = new HashMap<>();
                            AESCrypt aesCrypt = new AESCrypt();

                            // city may still be null or the failure text if no good fix has
                            // arrived.
                            orderParams.put("city_name", city);
                            orderParams.put("mile", drivePath.getDistance() + "");
                            String json = JsonUtils.toJson(orderParams);

                            OkHttpUtils
                                    .post()
                                    .url(CarAppConts.base_url + "c=infoOrderCar&a=qdd_user_before_payorder_est_fee")
                                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            jiage_ll.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // The price row shows only when the fee request
                                                // returns code 200. Other codes, unparsable
                                                // replies and failed requests hide it.
                                                if (jsonObject.getString("code").equals("200")) {
                                                    String m = jsonObject.getString("datas");
                                                    jiage_ll.setVisibility(View.VISIBLE);
                                                    jiage.setText("价格：" + m + " 元");
                                                } else {
                                                    jiage_ll.setVisibility(View.GONE);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                jiage_ll.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Code 1000 with no paths still shows a toast and hides any old price.
                        Toast.makeText(getContext(), "没有查出对应的路径", Toast.LENGTH_LONG).show();
                        jiage_ll.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getContext(), "其他未知错误", Toast.LENGTH_LONG).show();
                    jiage_ll.setVisibility(View.GONE);
                }


            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                Log.i("GGGG", "onDriveRouteSearched===" + i + "    walkRouteResult=" + walkRouteResult);
            }
        });
    }

    /**
     * Last route distance as text; written by getMapRoute, read by jiaochecallback.
     */
    String mile = "";

    /**
     * Asks the server to cancel the current order. Only a "200" reply clears dingdan and stops
     * both loops; on failure the order stays, polling goes on and hujiaocar keeps refusing new
     * orders.
     */
    public void cancleDingdan() {
        try {
            HashMap<String, String> orderParams = new HashMap<>();

            AESCrypt aesCrypt = new AESCrypt();

            // Reads dingdan.id, while the fee request in jiaochecallback sends dingdan.oid as
            // order_id.
            orderParams.put("order_id", dingdan.id);
            String json = JsonUtils.toJson(orderParams);

            OkHttpUtils
                    .post()
                    .url(CarAppConts.base_url + "c=infoOrderCar&a=usercancelOrder")
                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getContext(), "订单取消失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("code").equals("200")) {
                                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    // Clearing dingdan lets hujiaocar accept the next order.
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
     * Decrements before checking, so with time at 60 the first tick shows 59. It reposts itself
     * once per second until time falls below zero, then hides the waiting panel and cancels the
     * order. State 1 and a manual cancel remove it earlier.
     */
    Runnable runnabletime = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time >= 0) {
                cz_msg.setText("正在通知司机接单...(" + time + "秒)");
                handler.postDelayed(this, 1000);
            } else {
                sijijiedan.setVisibility(View.GONE);
                handler.removeCallbacks(runnabletime);
                cancleDingdan();
            }
        }
    };


    /**
     * Polls the order state every 5 seconds. It reposts itself even while dingdan is null, so only
     * removeCallbacks on handlerstate stops it. Those calls happen on a successful cancel, on
     * states 3, 4 and 5, on a new order and in onDestroy.
     */
    Runnable runnablestate = new Runnable() {
        @Override
        public void run() {
            // The server is asked only while an order is held, yet the loop stays alive between
            // orders.
            if (dingdan != null) {
                dingdanState();
            }
            handlerstate.postDelayed(this, 5000);
        }
    };

    /**
     * Non-null while an order is active; set by jiaochecallback and cleared by a successful cancel
     * or by states 3, 4 and 5.
     */
    Dingdan dingdan;


    /**
     * Starts empty for each order, so its first poll reacts to any of the handled states.
     */
    private String lastState = "";

    /**
     * Fetches the current order by id and acts on its state. State 1 switches to the driver panel,
     * stops the countdown and loads the driver. States 3 and 4 end the order. State 5 ends it and
     * opens payment. Non-"200" replies and failed parses change nothing.
     */
    public void dingdanState() {
        try {
            HashMap<String, String> orderParams = new HashMap<>();

            AESCrypt aesCrypt = new AESCrypt();
            orderParams.put("id", dingdan.id);
            String json = JsonUtils.toJson(orderParams);

            OkHttpUtils
                    .post()
                    .url(CarAppConts.base_url + "c=infoOrderCar&a=passengerOrderparticulars")
                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getContext(), "订单状态获取失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("code").equals("200")) {
                                    // A state outside 1, 3, 4 and 5, or a repeat of the last
                                    // handled one, matches no branch, so the next poll simply runs
                                    // again.
                                    Dingdan temp = new Gson().fromJson(jsonObject.getString("datas"), Dingdan.class);
                                    // lastState holds the last order state acted on. Because of it, the
                                    // 5-second poll reacts once per change instead of repeating
                                    // toasts and requests while the server keeps reporting the
                                    // same state.
                                    if (temp.state.equals("1") && !lastState.equals("1")) {//已被接单
                                        // Stopping the countdown here keeps an accepted order from
                                        // being cancelled automatically when the 60 seconds run
                                        // out.
                                        sijijiedan_j.setVisibility(View.VISIBLE);
                                        sijijiedan.setVisibility(View.GONE);

                                        Toast.makeText(getContext(), "已被接单", Toast.LENGTH_SHORT).show();
                                        handler.removeCallbacks(runnabletime);

                                        try {
                                            HashMap<String, String> orderParams = new HashMap<>();

                                            AESCrypt aesCrypt = new AESCrypt();
                                            // The driver is looked up by the driver_user_id
                                            // carried in this state reply.
                                            orderParams.put("user_id", temp.driver_user_id);
                                            String json = JsonUtils.toJson(orderParams);

                                            OkHttpUtils
                                                    .post()
                                                    .url(CarAppConts.base_url + "c=infoOrderCar&a=getpeopleinfo")
                                                    .addParams("args", Util.replaceBlank(aesCrypt.encrypt(json)))
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Request request, Exception e) {
                                                            Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if (jsonObject.getString("code").equals("200")) {
                                                                    final Users users = new Gson().fromJson(jsonObject.getString("datas"), Users.class);
                                                                    // Empty name or phone values are replaced with
                                                                    // fallback texts instead of leaving the rows blank.
                                                                    cz_name.setText(StringUtil.isEmpty(users.username) ? "未命名" : users.username);
                                                                    cz_carnumber.setText(StringUtil.isEmpty(users.mobile) ? "未绑定手机号" : "电话：" + users.mobile);

                                                                    // The avatar path is appended to Const.BASE_URL plus
                                                                    // "Uploads/", cropped to a circle, with a
                                                                    // placeholder shown while loading or on failure.
                                                                    Glide.with(getContext())
                                                                            .load(Const.BASE_URL + "Uploads/" + users.avatar)
                                                                            .fitCenter()
                                                                            .crossFade()
                                                                            .transform(new GlideCircleTransform(getContext()))
                                                                            .placeholder(R.drawable.adm)
                                                                            .into(cz_image);

                                                                    // ACTION_CALL places the call without the dialer
                                                                    // screen and needs the CALL_PHONE permission,
                                                                    // otherwise startActivity throws SecurityException.
                                                                    cz_call.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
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

                                        // Set once the driver request has been sent, not when it
                                        // returns, so a failed driver lookup is not retried on
                                        // later polls.
                                        lastState = "1";

                                    } else if (temp.state.equals("3") && !lastState.equals("3")) {//已完成
                                        sijijiedan_j.setVisibility(View.GONE);
                                        sijijiedan.setVisibility(View.GONE);
                                        lastState = "3";
                                        Toast.makeText(getContext(), "订单已完成", Toast.LENGTH_SHORT).show();
                                        // Clearing dingdan and removing the poll end tracking of
                                        // this order; a new order restarts both.
                                        dingdan = null;
                                        handlerstate.removeCallbacks(runnablestate);
                                    } else if (temp.state.equals("4") && !lastState.equals("4")) {//已被取消
                                        sijijiedan_j.setVisibility(View.GONE);
                                        sijijiedan.setVisibility(View.GONE);
                                        lastState = "4";
                                        Toast.makeText(getContext(), "订单已被取消", Toast.LENGTH_SHORT).show();
                                        dingdan = null;
                                        handlerstate.removeCallbacks(runnablestate);
                                    } else if (temp.state.equals("5") && !lastState.equals("5")) {//需要支付
                                        sijijiedan_j.setVisibility(View.GONE);
                                        sijijiedan.setVisibility(View.GONE);
                                        lastState = "5";
                                        Bundle bundle = new Bundle();
                                        Toast.makeText(getContext(), "订单需要支付", Toast.LENGTH_SHORT).show();
                                        dingdan = null;
                                        // The state reply is handed to ZhifuActivity as a
                                        // Serializable under "dingdan", inside a Bundle sent as
                                        // the "data" extra.
                                        bundle.putSerializable("dingdan", temp);
                                        startActivity(new Intent(getContext(), ZhifuActivity.class).putExtra("data", bundle));
                                        handlerstate.removeCallbacks(runnablestate);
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
