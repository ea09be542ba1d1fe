/*
 * Drives the payment screen for order 3 from the server rows. The order's JSON becomes a Dingdan
 * in the launch bundle, the screen shows its price and departure, and the pay button starts a
 * Pingpp payment for result. A result handed back from PaymentActivity itself leaves the order
 * unpaid with a toast. An OK result carrying pay_result success finishes the screen and moves the
 * order from state 5 to 3.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.zy.AppTestBase;
import com.zy.bean.Dingdan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ZhifuActivityTest extends AppTestBase {

    @Test
    public void staysUnpaidUntilThePaymentGoesThrough() {
        JsonObject order = server.find("orders", "id", "3");
        Bundle data = new Bundle();
        // ZhifuActivity reads a Bundle extra named data, with the Dingdan stored under dingdan;
        // the same shape is checked in the other tests that hand off to this screen.
        data.putSerializable("dingdan", new Gson().fromJson(order, Dingdan.class));
        ZhifuActivity zhifu = Robolectric.buildActivity(ZhifuActivity.class,
                new Intent(context(), ZhifuActivity.class).putExtra("data", data)).setup().get();
        assertEquals("价格：15 元", ((TextView) zhifu.findViewById(R.id.zhifu_price)).getText().toString());
        assertEquals("出发地：" + order.get("departure").getAsString(),
                ((TextView) zhifu.findViewById(R.id.zhifu_chufadi)).getText().toString());
        zhifu.findViewById(R.id.zhifu_pay).performClick();
        ShadowActivity shadow = shadowOf(zhifu);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, pay.requestCode);
        assertTrue(pay.intent.getStringExtra("charge").contains(order.get("chargeid").getAsString()));

        // PaymentActivity is run on the charge intent, and its own result code and intent are fed
        // back to the screen. The screen reports this as not completed, stays open and leaves the
        // order at state 5.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadow.receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(zhifu.isFinishing());
        assertEquals("5", order.get("state").getAsString());

        shadow.receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitUntil(zhifu::isFinishing);
        assertEquals("3", order.get("state").getAsString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
