/*
 * Drives the passenger's side of hitch rides from MainActivity's hitch tab: publishing a trip
 * through IndexSGoActivity and its place picker, listing drivers' offers near and far, starting an
 * accepted trip once, and the bill with its tip. Each screen is built from the intent the previous
 * one started, with started() stepping time one second before reading that intent. Every test
 * checks both the screens and the order rows the app writes on the server.
 */
package com.zy.qudadid.ui.activity;

import static com.zy.qudadid.ui.fragment.IndexSFragmentTest.hitchTab;
import static com.zy.qudadid.ui.fragment.IndexSFragmentTest.row;
import static com.zy.qudadid.ui.fragment.IndexSFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zy.AppTestBase;
import com.zy.bean.Dingdan;
import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.dache.ZhifuActivity;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.utils.Bun;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hitch rides, passenger side: publishing a trip, drivers' offers, starting a trip, the bill and tip. */
public class HitchPassengerTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity from) {
        advance(1);
        return shadowOf(from).getNextStartedActivity();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps a place field, picks the place at position in IndexSelectaddsActivity and hands it back. */
    private static void pick(IndexSGoActivity sgo, int field, String city, int position) {
        sgo.findViewById(field).performClick();
        // The place field starts the picker for result and passes the city to search in under
        // data. The helper replays this round trip by hand: it opens the picker on that intent,
        // taps the row at position, and delivers the picker's result code 2010 and intent back to
        // the screen that asked.
        ShadowActivity.IntentForResult request = shadowOf(sgo).getNextStartedActivityForResult();
        assertEquals(city, request.intent.getBundleExtra("data").getString("city"));
        IndexSelectaddsActivity select = open(IndexSelectaddsActivity.class, request.intent);
        ListView list = (ListView) select.findViewById(R.id.isa_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
        assertEquals(2010, shadowOf(select).getResultCode());
        shadowOf(sgo).receiveResult(request.intent, 2010, shadowOf(select).getResultIntent());
    }

    @Test
    public void publishedTripAppearsOnTheHomeTab() {
        signIn("13800000001");
        ActivityController<MainActivity> main = hitchTab();
        main.get().findViewById(R.id.is_in).performClick();
        IndexSGoActivity sgo = open(IndexSGoActivity.class, started(main.get()));
        // Publishing is refused first without both places and then without a time. Only with
        // places, a time and 2 people does it finish the screen.
        sgo.findViewById(R.id.isg_publish).performClick();
        assertEquals("请选择出发地和目的地", ShadowToast.getTextOfLatestToast());
        // Positions 3 and 11 in the picker give 临沂大学 as the start and 临沂启阳机场, the destination
        // stored on the order.
        pick(sgo, R.id.isg_start, "临沂市", 3);
        pick(sgo, R.id.isg_end, "临沂市", 11);
        assertEquals("临沂大学", text(root(sgo), R.id.isg_start));
        // The estimate fills in once both places are set, shown as 约, then the order's price, then
        // 元.
        waitUntil(() -> text(root(sgo), R.id.isg_money).startsWith("约"));
        sgo.findViewById(R.id.isg_publish).performClick();
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        sgo.findViewById(R.id.isg_time).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The time dialog is confirmed with its defaults. The field holds a 16-character value,
        // which the order stores with :00 appended.
        waitUntil(() -> text(root(sgo), R.id.isg_time).length() == 16);
        ((EditText) sgo.findViewById(R.id.isg_people)).setText("2");
        sgo.findViewById(R.id.isg_publish).performClick();
        waitUntil(sgo::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject order = server.find("orders", "id", "5");
        assertEquals("3", order.get("car_type").getAsString());
        assertEquals("in", order.get("type").getAsString());
        assertEquals("1", order.get("user_id").getAsString());
        assertEquals("2", order.get("people").getAsString());
        assertEquals("临沂启阳机场", order.get("destination").getAsString());
        assertEquals("约" + order.get("price").getAsString() + "元", text(root(sgo), R.id.isg_money));
        assertTrue(Integer.parseInt(order.get("totalmile").getAsString()) > 10000);
        assertEquals(text(root(sgo), R.id.isg_time) + ":00", order.get("yuyueche_departtime").getAsString());

        // Pausing and resuming the tab reloads the published list, which then holds 3 trips with
        // the new one first, still waiting.
        main.pause().resume();
        RecyclerView trips = (RecyclerView) main.get().findViewById(R.id.recycler_view_published);
        waitUntil(() -> trips.getAdapter().getItemCount() == 3);
        View trip = row(root(main.get()), R.id.recycler_view_published, 0);
        assertEquals("临沂大学", text(trip, R.id.xc_start));
        assertEquals("等待中", text(trip, R.id.xc_state));

        // The out button opens the same publishing screen, but its picker is asked to search in 中国
        // instead of the city.
        main.get().findViewById(R.id.is_out).performClick();
        IndexSGoActivity out = open(IndexSGoActivity.class, started(main.get()));
        pick(out, R.id.isg_start, "中国", 12);
    }

    @Test
    public void offersNearbyAndAllNearestFirst() {
        // From this position the near list holds two offers, nearest first at 1.3 and 8.9 km,
        // while the all list's third row is at 28.3 km.
        System.setProperty("amap.location", "35.100971,118.345451");
        signIn("13800000001");
        MainActivity main = hitchTab().get();
        main.findViewById(R.id.is_near).performClick();
        IndexNearActivity near = open(IndexNearActivity.class, started(main));
        View first = row(root(near), R.id.recycler_view, 0);
        assertEquals(2, ((RecyclerView) near.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("王强", text(first, R.id.of_name));
        assertEquals("1.3公里", text(first, R.id.of_juli));
        assertEquals("大众 朗逸 白色 鲁Q12345", text(first, R.id.of_car));
        assertEquals("临沂市兰山区人民广场 → 临沂市河东区九曲街道", text(first, R.id.of_route));
        assertEquals("2024-03-22 08:00 出发，余3座", text(first, R.id.of_time));
        assertEquals("8.9公里", text(row(root(near), R.id.recycler_view, 1), R.id.of_juli));

        main.findViewById(R.id.is_far).performClick();
        IndexAllActivity all = open(IndexAllActivity.class, started(main));
        assertEquals("28.3公里", text(row(root(all), R.id.recycler_view, 2), R.id.of_juli));
    }

    @Test
    public void offersEmptyFarAwayAndFailedWithoutAPosition() {
        signIn("13800000001");
        // Both offer screens also take a position in the data extra built with Bun. A distant
        // position gives the empty notice, and empty lng and lat strings end in the load-failure
        // text.
        Intent jinan = new Intent(context(), IndexNearActivity.class)
                .putExtra("data", new Bun().putString("lng", "117.0213").putString("lat", "36.6614").ok());
        IndexNearActivity near = open(IndexNearActivity.class, jinan);
        waitUntil(() -> near.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无车主", text(root(near), R.id.list_empty));
        Intent nowhere = new Intent(context(), IndexAllActivity.class)
                .putExtra("data", new Bun().putString("lng", "").putString("lat", "").ok());
        IndexAllActivity all = open(IndexAllActivity.class, nowhere);
        waitUntil(() -> text(root(all), R.id.list_empty).equals("加载失败"));
    }

    @Test
    public void acceptedTripStartsOnceOnly() {
        // With order 3 at state 1, the first published trip counts as accepted, so its row opens
        // IndexGoActivity.
        server.find("orders", "id", "3").addProperty("state", "1");
        signIn("13800000001");
        MainActivity main = hitchTab().get();
        row(root(main), R.id.recycler_view_published, 0).performClick();
        Intent intent = started(main);
        IndexGoActivity go = open(IndexGoActivity.class, intent);
        go.findViewById(R.id.ig_go).performClick();
        waitUntil(go::isFinishing);
        assertEquals("行程已开始", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.find("orders", "id", "3").get("state").getAsString());

        // A new screen on the same intent tries to start the trip again. With the order now at
        // state 2 the start is refused and the screen stays open.
        IndexGoActivity again = open(IndexGoActivity.class, intent);
        again.findViewById(R.id.ig_go).performClick();
        waitUntil(() -> "开始行程失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void billShowsFeesTakesATipAndOpensPayment() {
        signIn("13800000001");
        MainActivity main = hitchTab().get();
        // Order 3 starts at state 5, as ZhifuActivityTest also expects, so the same row opens the
        // bill instead of the start screen.
        row(root(main), R.id.recycler_view_published, 0).performClick();
        IndexBillingActivity bill = open(IndexBillingActivity.class, started(main));
        // The fees arrive after opening: start 5, distance 10, other 0 and tip 0, for a total of
        // 15. One tap on the tip button adds 5, making 20, and stores tip 5 on the order.
        waitUntil(() -> text(root(bill), R.id.fee_total).equals("合计：15元"));
        assertEquals("起步价：5元\n里程费：10元\n其他：0元\n小费：0元", text(root(bill), R.id.fee_list));
        bill.findViewById(R.id.fee_tip).performClick();
        waitUntil(() -> text(root(bill), R.id.fee_total).equals("合计：20元"));
        assertTrue(text(root(bill), R.id.fee_list).endsWith("小费：5元"));
        assertEquals("5", server.find("orders", "id", "3").get("tip").getAsString());
        // Paying passes order 3 to ZhifuActivity as the Dingdan it reads from data.
        bill.findViewById(R.id.fee_pay).performClick();
        Intent pay = shadowOf(bill).getNextStartedActivity();
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", ((Dingdan) pay.getBundleExtra("data").getSerializable("dingdan")).id);
    }

    @Test
    public void billOfATripNotAwaitingPaymentIsRefused() {
        signIn("13800000001");
        // A Stroke with id 2 is a trip not awaiting payment. Both the fee load and the tip are
        // refused, and that order's tip stays 0.
        Stroke finished = new Stroke();
        finished.id = "2";
        android.os.Bundle data = new android.os.Bundle();
        data.putSerializable("stroke", finished);
        IndexBillingActivity bill = open(IndexBillingActivity.class, new Intent(context(), IndexBillingActivity.class).putExtra("data", data));
        waitUntil(() -> "获取费用失败".equals(ShadowToast.getTextOfLatestToast()));
        bill.findViewById(R.id.fee_tip).performClick();
        waitUntil(() -> "加小费失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.find("orders", "id", "2").get("tip").getAsString());
    }
}
