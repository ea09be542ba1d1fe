/*
 * Covers the express tab. The first test starts on it at a given location, picks 临沂站 in
 * DidianActivity with the city carried over, and calls a car stored with car_type 1 and the picked
 * address as destination. It then follows the order through a driver's acceptance and a cancel.
 * The second test checks that a second call is refused while an order runs, and that the next
 * order, id 6, gets its own countdown after the first is cancelled.
 */
package com.zy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zy.dache.DidianActivity;
import com.zy.dache.MainActivity;
import com.zy.dache.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WyFragmentTest extends RideTestBase {

    @Test
    public void expressRideFromItsTab() {
        signIn("13800000001");
        System.setProperty("amap.location", "35.1010,118.3455");
        startMain(true);
        assertEquals("北城新区北京路与蒙山大道交汇处", text(R.id.chufadian));
        assertEquals("临沂市", WyFragment.city);
        assertEquals("临沂市", ((TextView) main.findViewById(R.id.main_city)).getText().toString());
        ActivityController<DidianActivity> didian = openDidian(R.id.mudidi);
        assertEquals("临沂市", ((TextView) didian.get().findViewById(R.id.city_adds)).getText().toString());
        // The typed name finds the station, but both the row and the stored order take the place's
        // street address rather than the typed name.
        pick(didian, "临沂站", "临沂站");
        assertEquals("临沂市兰山区站前街", text(R.id.qunaer));
        v(R.id.hujiaocar).performClick();
        waitUntil(() -> server.find("orders", "id", "5") != null && v(R.id.sijijiedan).getVisibility() == View.VISIBLE);
        JsonObject order = server.find("orders", "id", "5");
        assertEquals("1", order.get("car_type").getAsString());
        assertEquals("临沂市兰山区站前街", order.get("destination").getAsString());
        assertEquals(MainActivity.shangche, order.get("departure").getAsString());
        order.addProperty("state", "1");
        order.addProperty("driver_user_id", "3");
        advance(5);
        waitUntil(() -> text(R.id.cz_carnumber).equals("鲁Q12345"));
        assertEquals("王强", text(R.id.cz_name));
        order.addProperty("state", "4");
        advance(5);
        waitUntil(() -> v(R.id.sijijiedan_j).getVisibility() == View.GONE);
        assertEquals("订单已被取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneOrderAtATimeEachFollowedFromItsStart() {
        toStation(true);
        v(R.id.hujiaocar).performClick();
        waitUntil(() -> server.find("orders", "id", "5") != null && v(R.id.sijijiedan).getVisibility() == View.VISIBLE);
        v(R.id.hujiaocar).performClick();
        assertEquals("您有订单正在进行中", ShadowToast.getTextOfLatestToast());
        server.find("orders", "id", "5").addProperty("state", "4");
        advance(5);
        waitUntil(() -> "订单已被取消".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets the cancel's requests finish before checking that the refused tap created no
        // second order.
        settle();
        assertNull(server.find("orders", "id", "6"));
        v(R.id.hujiaocar).performClick();
        waitUntil(() -> server.find("orders", "id", "6") != null && v(R.id.sijijiedan).getVisibility() == View.VISIBLE);
        // The new order's countdown starts again from 60 rather than continuing where the first
        // order's stopped.
        advance(1);
        assertEquals("正在通知司机接单...(59秒)", text(R.id.cz_msg));
        server.find("orders", "id", "6").addProperty("state", "4");
        advance(5);
        waitUntil(() -> v(R.id.sijijiedan).getVisibility() == View.GONE);
    }
}
