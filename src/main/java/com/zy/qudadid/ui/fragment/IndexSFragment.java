/*
 * Drives a screen that greets the user, shows two lists of Stroke records and launches other
 * activities from five buttons. onResume sets the greeting from UserUtil and asks the presenter
 * for both lists, the second with an AES-encrypted JSON body. The IndexSView callbacks then show
 * each list in its RecyclerView, or its empty layout when the list is empty or the call failed.
 * initThings starts an AMap location client whose listener stores the first good fix in lat and
 * lng, copies it to MainActivity's static fields and passes the city to the host activity. onClick
 * reads those coordinates, so they hold empty strings until a fix arrives.
 */
package com.zy.qudadid.ui.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rey.material.widget.Button;
import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.dache.XingchengActivity;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.presenter.IndexSPresenter;
import com.zy.qudadid.ui.activity.IndexAllActivity;
import com.zy.qudadid.ui.activity.IndexNearActivity;
import com.zy.qudadid.ui.activity.IndexSGoActivity;
import com.zy.qudadid.ui.activity.base.BaseFragment;
import com.zy.qudadid.ui.activity.base.SyLinearLayoutManager;
import com.zy.qudadid.ui.adapter.IndexCommonAdapter;
import com.zy.qudadid.ui.adapter.IndexPublishAdapter;
import com.zy.qudadid.ui.view.IndexSView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.Bun;
import com.zy.qudadid.utils.StringUtil;
import com.zy.qudadid.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndexSFragment extends BaseFragment<IndexSPresenter> implements IndexSView {

    /**
     * Left package-private so IndexSFragment$$ViewBinder, in the same package, can assign them in
     * bind and null them in unbind.
     */
    @Bind(R.id.is_more)
    Button isMore;
    @Bind(R.id.is_in)
    Button isIn;
    @Bind(R.id.is_out)
    Button isOut;
    @Bind(R.id.recycler_view_published)
    RecyclerView recyclerViewPublished;
    @Bind(R.id.is_xcemp)
    LinearLayout isXcemp;
    @Bind(R.id.recycler_view_alsoadds)
    RecyclerView recyclerViewAlsoadds;
    @Bind(R.id.is_cyemp)
    LinearLayout isCyemp;
    @Bind(R.id.is_near)
    LinearLayout isNear;
    @Bind(R.id.is_far)
    LinearLayout isFar;
    @Bind(R.id.ih_date)
    TextView ihDate;

    /**
     * Created in initThings and released in onDestroyView, which assumes initThings has already
     * run.
     */
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Static, set in newInstance and again in onAttach, so the location callback reaches the
     * activity that holds the fragment now, also after the screen is made again.
     */
    static MainActivity mainActivit;

    /**
     * Decimal text of the last successful fix, built by appending a double to an empty string, so
     * 39.9 becomes "39.9"; both stay empty until then, and onClick sends them as they are.
     */
    private String lng = "";
    private String lat = "";

    /**
     * Sets the static before the fragment is created, so mainActivit holds an activity even before
     * onAttach replaces it.
     */
    public static IndexSFragment newInstance(MainActivity mainActivity) {
        mainActivit = mainActivity;
        return new IndexSFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is anything other than a MainActivity.
        mainActivit = (MainActivity) context;
    }

    @Override
    public void initListeners() {

    }

    /**
     * Starts location during setup. The listener stops the client after the first fix with error
     * code 0, so the 10000 ms interval only paces retries until then. A failed fix leaves the
     * coordinates unchanged and location keeps running, until onDestroyView ends the client.
     */
    @Override
    protected void initThings(View rootView) {
        //声明AMapLocationClient类对象
        mlocationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Both checks must pass before anything is written; a null result or a nonzero
                // code touches neither these fields nor MainActivity's.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源
                        lat = amapLocation.getLatitude()+"";//获取纬度
                        lng = amapLocation.getLongitude()+"";//获取经度
                        // Publishes the same pair to MainActivity's static fields, outside this
                        // fragment.
                        MainActivity.lat = amapLocation.getLatitude()+"";//获取纬度
                        MainActivity.lng = amapLocation.getLongitude()+"";//获取经度
                        // Uses the static reference, so the city goes to whichever MainActivity
                        // last passed through newInstance or onAttach.
                        mainActivit.setTextcity(amapLocation.getCity());
                        amapLocation.getAccuracy();//获取精度信息
                        // 停止定位
                        mlocationClient.stopLocation();
                    }
                }
            }
        });
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        // Mode and interval are set on the option object first, and the option reaches the client
        // before startLocation, so the first request already uses them.
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running request before onDestroy frees the client; the field still holds the
        // destroyed client, so nothing may call it afterwards.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the greeting and both lists refresh each time the user comes
        // back. A logged-in user with an empty nickname gets the fixed fallback label before the
        // greeting suffix instead of a blank.
        if (new UserUtil(getContext()).isLogin()) {
            ihDate.setText((StringUtil.isEmpty(new UserUtil(getContext()).getUser().nickname)?"用户":new UserUtil(getContext()).getUser().nickname) + "，你好");
        } else {
            ihDate.setText("未登录用户，你好");
        }

        // The first list needs no argument; the common list below is requested with an encrypted
        // body.
        presenter.MyTravel();


        // Body for the common list: isuser is always "2" and user_id comes from UserUtil. The map
        // is turned into JSON, encrypted with AESCrypt and passed through StringUtil.replaceBlank.
        // If encryption throws, the request is skipped and the common list keeps what it showed
        // before.
        Map<String, String> map = new HashMap<>();
        map.put("isuser", "2");
        map.put("user_id", new UserUtil(getContext()).getUserId());
        String json = StringUtil.toJson(map);

        try {
            String encrypt = AESCrypt.getInstance().encrypt(json);
            String data = StringUtil.replaceBlank(encrypt);
            presenter.MyCommonTravel(data);
        } catch (Exception e) {
        }

    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_index_s;
    }

    @Override
    public IndexSPresenter createPresenter() {
        return new IndexSPresenter();
    }


    /**
     * Every branch needs a login; without one it shows the same toast and starts nothing.
     */
    @OnClick({R.id.is_more, R.id.is_in, R.id.is_out, R.id.is_near, R.id.is_far})
    public void onClick(View view) {
        switch (view.getId()) {
            // The near and far buttons both pass the current lng and lat, which are empty strings
            // if no fix has arrived yet.
            case R.id.is_near:
                if (new UserUtil(getContext()).isLogin()) {
                    startActivity(IndexNearActivity.class, new Bun().putString("lng", lng).putString("lat", lat).ok());
                } else {
                    toast("请登录之后再操作");
                }
                break;
            case R.id.is_far:
                if (new UserUtil(getContext()).isLogin()) {
                    startActivity(IndexAllActivity.class, new Bun().putString("lng", lng).putString("lat", lat).ok());
                } else {
                    toast("请登录之后再操作");
                }
                break;
            // The in and out buttons open the same IndexSGoActivity and differ only in the state
            // extra, "in" or "out".
            case R.id.is_in:
                if (new UserUtil(getContext()).isLogin()) {
                    startActivity(IndexSGoActivity.class, new Bun()
                            .putString("state", "in")
                            .ok());
                } else {
                    toast("请登录之后再操作");
                }

                break;
            case R.id.is_out:
                if (new UserUtil(getContext()).isLogin()) {
                    startActivity(IndexSGoActivity.class, new Bun()
                            .putString("state", "out")
                            .ok());
                } else {
                    toast("请登录之后再操作");
                }
                break;
            // Opens XingchengActivity with no extras.
            case R.id.is_more:
                if (new UserUtil(getContext()).isLogin()) {
                    startActivity(XingchengActivity.class);
                } else {
                    toast("请登录之后再操作");
                }
                break;
        }
    }

    /**
     * A non-empty list shows the RecyclerView, hides isXcemp, then installs a new layout manager
     * and adapter, replacing any from an earlier resume. An empty list reverses the visibility and
     * leaves any old adapter in place but hidden. The list must not be null, since size() is
     * called on it.
     */
    @Override
    public void success(ArrayList<Stroke> list) {
        if (list.size() > 0) {
            recyclerViewPublished.setVisibility(View.VISIBLE);
            isXcemp.setVisibility(View.GONE);

            recyclerViewPublished.setLayoutManager(new SyLinearLayoutManager(getContext()));
            recyclerViewPublished.setAdapter(new IndexPublishAdapter(getContext(), list));
        } else {
            recyclerViewPublished.setVisibility(View.GONE);
            isXcemp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure shows the same empty layout as an empty list does.
     */
    @Override
    public void error() {
        recyclerViewPublished.setVisibility(View.GONE);
        isXcemp.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as success, applied to the common list, its adapter and the isCyemp empty
     * layout.
     */
    @Override
    public void successCommon(ArrayList<Stroke> list) {
        if (list.size() > 0) {
            recyclerViewAlsoadds.setVisibility(View.VISIBLE);
            isCyemp.setVisibility(View.GONE);

            recyclerViewAlsoadds.setLayoutManager(new SyLinearLayoutManager(getContext()));
            recyclerViewAlsoadds.setAdapter(new IndexCommonAdapter(getContext(), list));
        } else {
            recyclerViewAlsoadds.setVisibility(View.GONE);
            isCyemp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure shows the common list's empty layout, as an empty result does.
     */
    @Override
    public void errorCommon() {
        recyclerViewAlsoadds.setVisibility(View.GONE);
        isCyemp.setVisibility(View.VISIBLE);
    }
}
