/*
 * Drives the car owner's side of hitch rides against order 4 on the server. The side menu opens
 * IndexActivity, whose rows and IndexOrderActivity let an owner take the waiting order, and
 * IndexPayCActivity ends a trip with a price. Each test stages its case by setting order 4's state
 * and driver directly, then checks both screen and row. A take is refused once another owner holds
 * the order, a cancel once the trip has moved on, and ending before the trip is under way; an
 * ended trip shows as unpaid to the passenger.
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
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zy.AppTestBase;
import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.qudadid.model.Bill;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Hitch rides, car owner side: listening for orders, taking one, cancelling it, ending the trip. */
public class HitchOwnerTest extends AppTestBase {

    /**
     * Asserts that the intent targets the expected screen before building it, so a wrong
     * navigation fails here instead of later on a lookup.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Fetched afresh on each call, because the tests both edit this row to stage a case and read
     * it to see what the app wrote.
     */
    private static JsonObject order4() {
        return server.find("orders", "id", "4");
    }

    /**
     * Waits for this exact text to become the latest toast, since these outcomes are only reported
     * after the click has returned.
     */
    private static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** IndexActivity as the side menu's 顺风车接单 opens it. */
    private static ActivityController<IndexActivity> listen() {
        // MainActivity is built only to reach the menu item. Its started intent is then used to
        // build IndexActivity, so the list opens exactly as the menu launches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_jiedan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, intent).setup();
    }

    /** IndexOrderActivity opened by a tap on the first row of the owner's list. */
    private static IndexOrderActivity openFirstOrder() {
        IndexActivity list = listen().get();
        // The first row here is order 4, as the bill id check in oneOrderTakenThenCancelledOnce
        // confirms.
        row(root(list), R.id.recycler_view, 0).performClick();
        return open(IndexOrderActivity.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void ownerListsWaitingOrdersAndTakesOne() {
        signIn("13900000004");
        IndexActivity list = listen().get();
        View waiting = row(root(list), R.id.recycler_view, 0);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("临沂市罗庄区政府 → 临沂市兰山区万达广场", text(waiting, R.id.bl_route));
        assertEquals("等待中", text(waiting, R.id.bl_state));
        waiting.findViewById(R.id.bl_qiang).performClick();
        toast("抢单成功");
        assertEquals("1", order4().get("state").getAsString());
        assertEquals("4", order4().get("driver_user_id").getAsString());
        // The row is looked up again after the step, because the list redraws it with the taken
        // state and no take button.
        advance(1);
        View taken = row(root(list), R.id.recycler_view, 0);
        assertEquals("已接单", text(taken, R.id.bl_state));
        assertEquals(View.GONE, taken.findViewById(R.id.bl_qiang).getVisibility());
    }

    @Test
    public void takenOrderIsRefusedToASecondOwnerAndLeavesHisListEmpty() {
        signIn("13900000003");
        ActivityController<IndexActivity> list = listen();
        View waiting = row(root(list.get()), R.id.recycler_view, 0);
        // The order goes to owner 4 after this owner's list has loaded. The row still shows
        // waiting while the take is refused.
        order4().addProperty("state", "1");
        order4().addProperty("driver_user_id", "4");
        waiting.findViewById(R.id.bl_qiang).performClick();
        toast("抢单失败");
        assertEquals("4", order4().get("driver_user_id").getAsString());
        assertEquals("等待中", text(waiting, R.id.bl_state));
        // Pausing and resuming reloads the list, which no longer holds the taken order and shows
        // the empty notice.
        list.pause().resume();
        waitUntil(() -> list.get().findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", text(root(list.get()), R.id.list_empty));
    }

    @Test
    public void oneOrderTakenThenCancelledOnce() {
        signIn("13900000004");
        IndexOrderActivity order = openFirstOrder();
        assertEquals("4", ((Bill) order.getIntent().getBundleExtra("data").getSerializable("bill")).id);
        assertEquals(View.GONE, order.findViewById(R.id.ior_cancel).getVisibility());
        // A second screen on the same intent keeps the old waiting view. Its take after the cancel
        // checks that a cancelled order is not taken again.
        IndexOrderActivity stale = open(IndexOrderActivity.class, order.getIntent());
        order.findViewById(R.id.ior_qiang).performClick();
        toast("抢单成功");
        assertEquals("1", order4().get("state").getAsString());
        assertEquals(View.GONE, order.findViewById(R.id.ior_qiang).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.ior_end).getVisibility());
        order.findViewById(R.id.ior_cancel).performClick();
        waitUntil(order::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("4", order4().get("state").getAsString());
        stale.findViewById(R.id.ior_qiang).performClick();
        toast("抢单失败");
    }

    @Test
    public void cancellingAnOrderNoLongerTakenIsRefused() {
        order4().addProperty("state", "1");
        order4().addProperty("driver_user_id", "4");
        signIn("13900000004");
        IndexOrderActivity order = openFirstOrder();
        // The trip moves to state 2 after the screen opened on state 1. The screen still offers
        // cancel, but the cancel is refused and the screen stays open.
        order4().addProperty("state", "2");
        order.findViewById(R.id.ior_cancel).performClick();
        toast("取消失败");
        assertFalse(order.isFinishing());
    }

    @Test
    public void endingATripUnderWaySetsThePriceAndAwaitsPayment() {
        order4().addProperty("state", "2");
        order4().addProperty("driver_user_id", "4");
        signIn("13900000004");
        IndexOrderActivity order = openFirstOrder();
        order.findViewById(R.id.ior_end).performClick();
        // Ending finishes the order screen at once and opens the price screen. An empty price gets
        // its toast immediately, 0 is refused only after a wait, and 23 is stored with state 5.
        assertTrue(order.isFinishing());
        IndexPayCActivity pay = open(IndexPayCActivity.class, shadowOf(order).getNextStartedActivity());
        pay.findViewById(R.id.ipc_end).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.ipc_price)).setText("0");
        pay.findViewById(R.id.ipc_end).performClick();
        toast("价格设置失败");
        ((EditText) pay.findViewById(R.id.ipc_price)).setText("23");
        pay.findViewById(R.id.ipc_end).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("行程已结束，等待乘客支付", ShadowToast.getTextOfLatestToast());
        assertEquals("23", order4().get("price").getAsString());
        assertEquals("5", order4().get("state").getAsString());

        // Signed in as the passenger, the same trip shows as unpaid, and tapping it opens the bill
        // screen.
        signIn("13800000002");
        MainActivity passenger = hitchTab().get();
        View trip = row(root(passenger), R.id.recycler_view_published, 0);
        assertEquals("未支付", text(trip, R.id.xc_state));
        trip.performClick();
        assertEquals(IndexBillingActivity.class.getName(),
                shadowOf(passenger).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endingATripNotUnderWayIsRefused() {
        order4().addProperty("state", "1");
        order4().addProperty("driver_user_id", "4");
        // A Bill carrying only its id is enough for the price screen to try ending the trip. With
        // order 4 at state 1 the end is refused and the state stays 1.
        Bill bill = new Bill();
        bill.id = "4";
        android.os.Bundle data = new android.os.Bundle();
        data.putSerializable("bill", bill);
        IndexPayCActivity pay = open(IndexPayCActivity.class, new Intent(context(), IndexPayCActivity.class).putExtra("data", data));
        ((EditText) pay.findViewById(R.id.ipc_price)).setText("23");
        pay.findViewById(R.id.ipc_end).performClick();
        toast("结束行程失败");
        assertFalse(pay.isFinishing());
        assertEquals("1", order4().get("state").getAsString());
    }
}
