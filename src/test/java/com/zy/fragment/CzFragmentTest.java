/*
 * Exercises the taxi tab through RideTestBase: locating the pickup, the route fee, reservation
 * times and the call flow. call(id) waits until the server holds the new order and the waiting
 * panel shows. Later steps edit that order row directly and step time with advance to check the
 * countdown, cancelling by tap or timeout, refused cancels, one reaction per state change and the
 * hand-off to ZhifuActivity.
 */
package com.zy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.google.gson.JsonObject;
import com.zy.bean.Dingdan;
import com.zy.dache.DidianActivity;
import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.dache.ZhifuActivity;
import com.zy.gaode.RouteTask;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CzFragmentTest extends RideTestBase {

    /**
     * Waits for both the new order row under this id and the waiting panel. The returned object is
     * the row the tests later read for the app's writes and edit to stage server-side changes.
     */
    private JsonObject call(String id) {
        v(R.id.hujiaocar).performClick();
        waitUntil(() -> server.find("orders", "id", id) != null && v(R.id.sijijiedan).getVisibility() == View.VISIBLE);
        return server.find("orders", "id", id);
    }

    private static String s(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    @Test
    public void locatesThePickup() {
        // The pickup latitude is given as 35.1010 and expected back as 35.101 in MainActivity.lat,
        // and as the route's start point.
        System.setProperty("amap.location", "35.1010,118.3455");
        startMain(false);
        assertEquals("北城新区北京路与蒙山大道交汇处", text(R.id.chufadian));
        assertEquals("北城新区北京路与蒙山大道交汇处", MainActivity.shangche);
        assertEquals("35.101", MainActivity.lat);
        assertEquals("118.3455", MainActivity.shangchelng);
        assertEquals("临沂市", CzFragment.city);
        assertEquals("临沂市", ((TextView) main.findViewById(R.id.main_city)).getText().toString());
        assertEquals(35.101, RouteTask.getInstance(main).getStartPoint().latitue, 1e-9);
    }

    @Test
    public void showsTheFeeOfTheRouteAndHidesItWhenTheRouteFails() {
        // User 1's home coordinates are set before sign-in, so that picking home as the
        // destination later takes the route-failure path: the fee row hides and a toast shows.
        JsonObject user = server.find("users", "id", "1");
        user.addProperty("home_addr_lat", "30.0");
        user.addProperty("home_addr_lng", "125.0");
        signIn("13800000001");
        startMain(false);
        pick(openDidian(R.id.mudidi), "机场", "临沂启阳机场");
        waitUntil(() -> text(R.id.jiage).equals("价格：10.8 元"));
        assertEquals(View.VISIBLE, v(R.id.jiage_ll).getVisibility());
        assertEquals(1, ((MapView) v(R.id.map)).getMap().getOverlays().size());
        ActivityController<DidianActivity> didian = openDidian(R.id.mudidi);
        didian.get().findViewById(R.id.home).performClick();
        back(didian);
        waitUntil(() -> v(R.id.jiage_ll).getVisibility() == View.GONE);
        assertEquals("其他未知错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReservationNeedsAPickedTime() {
        toStation(false);
        v(R.id.xianzaiyyuecheck).performClick();
        assertEquals(View.VISIBLE, v(R.id.chufashijian).getVisibility());
        v(R.id.hujiaocar).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        v(R.id.chufashijian).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout wheels = (LinearLayout) shadowOf(dialog).getView();
        // Values for the dialog's three wheels in child order. They show as 明天08点30分 on screen and
        // are stored as 明天 08:30:00 on the order.
        int[] picked = {1, 8, 30};
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(picked[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(R.id.cz_date).equals("明天08点30分"));
        assertEquals("明天 08:30:00", s(call("5"), "yuyueche_departtime"));
    }

    @Test
    public void callsATaxiAndCancelsItAfterSixtySeconds() {
        toStation(false);
        JsonObject order = call("5");
        assertEquals("2", s(order, "car_type"));
        assertEquals("13800000001", s(order, "mobile"));
        // An immediate call stores 0 as its departure time, unlike the reservation.
        assertEquals("0", s(order, "yuyueche_departtime"));
        assertEquals(MainActivity.shangche, s(order, "departure"));
        assertEquals("35.0615", s(order, "departure_lat"));
        assertEquals("临沂站", s(order, "destination"));
        // Each advance(1) moves the countdown one second, reaching 59 after the first step and 0
        // after sixty with the order still at state 0. One more step hides the panel and the order
        // then reaches state 4.
        advance(1);
        assertEquals("正在通知司机接单...(59秒)", text(R.id.cz_msg));
        for (int i = 0; i < 59; i++) {
            advance(1);
        }
        assertEquals("正在通知司机接单...(0秒)", text(R.id.cz_msg));
        assertEquals(View.VISIBLE, v(R.id.sijijiedan).getVisibility());
        assertEquals("0", s(order, "state"));
        advance(1);
        assertEquals(View.GONE, v(R.id.sijijiedan).getVisibility());
        waitUntil(() -> s(order, "state").equals("4"));
    }

    @Test
    public void aTapOnTheWaitingPanelCancelsUnlessTheServerRefuses() {
        toStation(false);
        JsonObject first = call("5");
        v(R.id.sijijiedan).performClick();
        waitUntil(() -> s(first, "state").equals("4"));
        settle();
        assertEquals(View.GONE, v(R.id.sijijiedan).getVisibility());
        JsonObject second = call("6");
        // The row is moved to state 2 before the tap, so the cancel is refused with a toast and
        // the state stays 2.
        second.addProperty("state", "2");
        v(R.id.sijijiedan).performClick();
        waitUntil(() -> "订单无法取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", s(second, "state"));
    }

    @Test
    public void followsTheOrderOncePerChangeUntilItAwaitsPayment() {
        toStation(false);
        JsonObject order = call("5");
        // Setting state 1 and driver 3 on the row makes the next poll show that driver's name and
        // phone on the accepted panel.
        order.addProperty("state", "1");
        order.addProperty("driver_user_id", "3");
        advance(5);
        waitUntil(() -> text(R.id.cz_name).equals("王强"));
        assertEquals("电话：13900000003", text(R.id.cz_carnumber));
        assertEquals(View.VISIBLE, v(R.id.sijijiedan_j).getVisibility());
        assertEquals(View.GONE, v(R.id.sijijiedan).getVisibility());
        v(R.id.cz_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());
        // With the state left unchanged, sixty-one more seconds must add no toast and keep the
        // order at state 1.
        int shown = ShadowToast.shownToastCount();
        advance(61);
        settle();
        assertEquals(shown, ShadowToast.shownToastCount());
        assertEquals("1", s(order, "state"));
        // State 5 starts ZhifuActivity once, with this order's Dingdan, and hides the panel. A
        // later move to 3 then brings neither the completion toast nor another started activity.
        order.addProperty("state", "5");
        advance(5);
        settle();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        Dingdan dingdan = (Dingdan) pay.getBundleExtra("data").getSerializable("dingdan");
        assertEquals("5", dingdan.id);
        assertEquals(View.GONE, v(R.id.sijijiedan_j).getVisibility());
        order.addProperty("state", "3");
        advance(10);
        settle();
        assertNotEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aClosedScreenStopsFollowingItsOrder() {
        toStation(false);
        JsonObject order = call("5");
        // Nulling the controller keeps closeMain from tearing the screen down a second time. A
        // cancel on the server afterwards must bring no cancel toast.
        mainController.pause().stop().destroy();
        mainController = null;
        order.addProperty("state", "4");
        advance(10);
        settle();
        assertNotEquals("订单已被取消", ShadowToast.getTextOfLatestToast());
    }
}
