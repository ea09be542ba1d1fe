/*
 * Tests the order detail screen and the driver complaint screen reached from its action menu,
 * driving both with Robolectric. Each screen is built from an intent and is only asserted on after
 * a wait for a view that the load fills. Taps go through click, which also runs work posted to the
 * main looper. The tests check view text, toasts, dialogs, started intents and the rows the test
 * server holds after a call.
 */
package com.zy.qudadid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zy.AppTestBase;
import com.zy.dache.KefuNewActivity;
import com.zy.dache.R;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.network.Net;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/** The order detail, and the complaint about its driver that its 更多 opens. */
public class IndexFormActivityTest extends AppTestBase {

    /**
     * Runs after every test and clears the static Retrofit that the failure test points at an
     * unreachable port, so it is not left in place for later tests.
     */
    @After
    public void serverAgain() {
        Net.retrofit = null;
    }

    /**
     * The screen gets the order only as a Stroke stored under "stroke" inside the Bundle extra
     * "data". Only the id is set here, and everything the tests assert comes from the load.
     */
    private static IndexFormActivity open(String id) {
        Stroke stroke = new Stroke();
        stroke.id = id;
        Bundle data = new Bundle();
        data.putSerializable("stroke", stroke);
        IndexFormActivity form = Robolectric.buildActivity(IndexFormActivity.class, new Intent().putExtra("data", data)).setup().get();
        // A non-empty state text is the sign that the order has been loaded and shown; asserting
        // earlier would read empty views.
        waitUntil(() -> !text(form, R.id.if_state).isEmpty());
        return form;
    }

    private static OwnYijianActivity complaint(Intent intent) {
        // Signing in first matters: the stored complaint is expected to carry user_id "1" for this
        // account.
        signIn("13800000001");
        OwnYijianActivity a = Robolectric.buildActivity(OwnYijianActivity.class, intent).setup().get();
        // The driver name is filled by a load, so the wait ends only once the driver's details are
        // on screen.
        waitUntil(() -> !text(a, R.id.cz_name).isEmpty());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs the dialogs and handlers the click posted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(OwnYijianActivity a, String text) {
        ((EditText) a.findViewById(R.id.oy_text)).setText(text);
        click(a.findViewById(R.id.oy_done));
    }

    @Test
    public void loadsTheOrderAndPostsTheStarsWhileUnrated() {
        IndexFormActivity form = open("2");
        assertEquals("临沂市兰山区人民广场", text(form, R.id.if_start));
        assertEquals("济南市历下区泉城广场", text(form, R.id.if_end));
        assertEquals("已完成", text(form, R.id.if_state));
        assertEquals("80", text(form, R.id.if_money));
        assertEquals(View.VISIBLE, form.findViewById(R.id.if_isshow).getVisibility());
        ((RatingBar) form.findViewById(R.id.starbar)).setRating(4);
        click(form.findViewById(R.id.if_payuser));
        // The post is asynchronous, so the wait is for the rating panel to hide rather than for a
        // fixed time.
        waitUntil(() -> form.findViewById(R.id.if_isshow).getVisibility() == View.GONE);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The stored star is parsed as a number, so both "4" and "4.0" pass.
        assertEquals(4.0, Double.parseDouble(server.find("orders", "id", "2").get("comment_star").getAsString()), 0);

        // Order 1 opens with the rating panel already gone, the case of an order that has been
        // rated.
        assertEquals(View.GONE, open("1").findViewById(R.id.if_isshow).getVisibility());
    }

    @Test
    public void callsFromItsDialogAndMoreOpensServiceOrTheComplaintAboutTheDriver() {
        IndexFormActivity form = open("2");
        click(form.findViewById(R.id.if_phone));
        assertEquals("电话：13900000004", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dc_phone)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dc_yes));
        Intent call = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000004", call.getDataString());

        // The action menu is opened a second time below, so each of its two choices is made from a
        // fresh dialog.
        click(form.findViewById(R.id.tvAction));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_dongtai));
        assertEquals(KefuNewActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        click(form.findViewById(R.id.tvAction));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_shipin));
        // The intent the menu started is used to build the complaint screen itself.
        OwnYijianActivity a = complaint(shadowOf(form).getNextStartedActivity());
        assertEquals("刘伟", text(a, R.id.cz_name));
        assertEquals("电话：13900000004", text(a, R.id.cz_carnumber));
        // A single space counts as empty: it gives the warning toast and stores no complaint for
        // driver 4.
        send(a, " ");
        assertEquals("请认真填写您对司机的意见，不要提交空内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("complaints", "driver_id", "4"));
        send(a, "绕路");
        waitUntil(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals("1", server.find("complaints", "driver_id", "4").get("user_id").getAsString());
        assertEquals("绕路", server.find("complaints", "driver_id", "4").get("complaint").getAsString());
    }

    @Test
    public void complaintShowsTheFallbacksOfADriverWithoutNameOrPhoneAndSaysWhenItFails() {
        // Driver 3's name and mobile are blanked in the server data before the screen loads them,
        // so the fallback texts show.
        server.find("users", "id", "3").addProperty("username", "");
        server.find("users", "id", "3").addProperty("mobile", "");
        OwnYijianActivity a = complaint(new Intent().putExtra("data", new com.zy.qudadid.utils.Bun().putString("did", "3").ok()));
        assertEquals("未命名", text(a, R.id.cz_name));
        assertEquals("未绑定手机号", text(a, R.id.cz_carnumber));
        // Retrofit is repointed at local port 1, which the test expects to refuse connections, so
        // the send fails and shows the network toast.
        Net.retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        send(a, "绕路");
        waitUntil(() -> "投诉失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
