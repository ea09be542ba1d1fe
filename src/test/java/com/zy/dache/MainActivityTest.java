/*
 * Robolectric tests for MainActivity: switching among its three tab fragments, the located city in
 * the title, the side menu entries, and sign-in by SMS code through DengluActivity. Each test
 * picks the location result through the amap.location system property, either a fail value or a
 * "lat,lng" pair, and the title must show the matching city or the failure text. Several checks
 * read the static fields MainActivity.lat and MainActivity.id, which outlive any single activity
 * instance, so tests set or observe them around actions.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.zy.AppTestBase;
import com.zy.cityList.CityPickerActivity;
import com.zy.fragment.CzFragment;
import com.zy.fragment.WyFragment;
import com.zy.qudadid.ui.activity.IndexActivity;
import com.zy.qudadid.ui.activity.OwnMsgActivity;
import com.zy.qudadid.ui.fragment.IndexSFragment;
import com.zy.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchAndTitleShowsLocatedCity() {
        MainActivity activity = start();
        // With no property set, the fix is expected to name this city, and CzFragment is the tab
        // shown first.
        waitUntil(() -> text(activity, R.id.main_city).equals("临沂市"));
        assertTrue(visible(activity) instanceof CzFragment);
        activity.findViewById(R.id.tab_wy).performClick();
        waitUntil(() -> visible(activity) instanceof WyFragment);
        activity.findViewById(R.id.tab_sfc).performClick();
        waitUntil(() -> visible(activity) instanceof IndexSFragment);
        activity.findViewById(R.id.tab_cz).performClick();
        waitUntil(() -> visible(activity) instanceof CzFragment);
        assertEquals("临沂市", text(activity, R.id.main_city));
    }

    @Test
    public void failedFixShowsLocateFailure() {
        System.setProperty("amap.location", "fail");
        MainActivity activity = start();
        waitUntil(() -> text(activity, R.id.main_city).equals("定位失败"));
    }

    @Test
    public void recreatedScreenKeepsItsShowingTabAndLocatesAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_wy).performClick();
        waitUntil(() -> visible(controller.get()) instanceof WyFragment);
        // Set before recreate, so the new instance locates at these coordinates and its title must
        // change to the other city.
        System.setProperty("amap.location", "36.6614,117.0213");
        controller.recreate();
        MainActivity again = controller.get();
        waitUntil(() -> text(again, R.id.main_city).equals("济南市"));
        // Counting visible fragments catches a recreated screen that shows a fresh tab fragment on
        // top of the restored one: exactly one must be visible, and it must be the tab picked
        // before recreation.
        int shown = 0;
        for (android.support.v4.app.Fragment f : again.getSupportFragmentManager().getFragments()) {
            shown += f.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(visible(again) instanceof WyFragment);
    }

    @Test
    public void hitchTabClosedBeforeItsFixTakesNone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // lat is blanked first so that any later write from the hitch tab would show.
        MainActivity.lat = "";
        controller.get().findViewById(R.id.tab_sfc).performClick();
        // Forces the tab's fragment to attach before the screen is torn down.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop().destroy();
        // Moves time one second past destruction; a fix arriving after teardown must leave lat
        // empty.
        advance(1);
        assertEquals("", MainActivity.lat);
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    private static Object visible(MainActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void sideMenuOpensEachScreen() {
        MainActivity activity = start();
        // The signed-out header text; tapping the header opens sign-in.
        assertEquals("未登录，点击登录", text(activity, R.id.menu_name));
        activity.findViewById(R.id.menu_header).performClick();
        assertEquals(DengluActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // entries and screens are parallel: tapping entries[i] must start screens[i].
        int[] entries = {R.id.menu_geren, R.id.menu_xingcheng, R.id.menu_msg, R.id.menu_youhui, R.id.menu_kefu,
                R.id.menu_jiameng, R.id.menu_register, R.id.menu_jiedan, R.id.menu_shezhi};
        Class<?>[] screens = {GerenActivity.class, XingchengActivity.class, OwnMsgActivity.class, YouhuijuanActivity.class,
                KefuActivity.class, ChezhujiamengActivity.class, RegisterActivity.class, IndexActivity.class, ShezhiActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signInWithTheRightCodeFillsTheHeader() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<DengluActivity> controller = Robolectric.buildActivity(DengluActivity.class).setup();
        DengluActivity denglu = controller.get();
        // A code request with an empty phone is refused with a prompt.
        denglu.findViewById(R.id.d_getcode).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) denglu.findViewById(R.id.d_phone)).setText("13800000009");
        denglu.findViewById(R.id.d_getcode).performClick();
        ((EditText) denglu.findViewById(R.id.d_code)).setText(SMSSDK.lastCode("13800000009"));
        denglu.findViewById(R.id.d_done).performClick();
        waitUntil(denglu::isFinishing);
        // The stored user's id must match the server record created for that mobile; resuming main
        // redraws the header with the mobile and copies the id into the static field.
        UserUtil userUtil = new UserUtil(context());
        assertTrue(userUtil.isLogin());
        assertEquals("13800000009", userUtil.getUser().mobile);
        assertEquals(userUtil.getUserId(), server.find("users", "mobile", "13800000009").get("id").getAsString());
        main.pause().resume();
        assertEquals("13800000009", text(main.get(), R.id.menu_name));
        assertEquals(userUtil.getUserId(), MainActivity.id);
        controller.destroy();
    }

    @Test
    public void wrongCodeSignsNobodyIn() {
        ActivityController<DengluActivity> controller = Robolectric.buildActivity(DengluActivity.class).setup();
        DengluActivity denglu = controller.get();
        ((EditText) denglu.findViewById(R.id.d_phone)).setText("13800000009");
        denglu.findViewById(R.id.d_getcode).performClick();
        // Chooses a value that is sure to differ from the code that was sent.
        String wrong = SMSSDK.lastCode("13800000009").equals("1234") ? "4321" : "1234";
        ((EditText) denglu.findViewById(R.id.d_code)).setText(wrong);
        denglu.findViewById(R.id.d_done).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(denglu.isFinishing());
        assertFalse(new UserUtil(context()).isLogin());
        controller.destroy();
    }

    @Test
    public void firstFixRefreshesTheSignedInUser() {
        signIn("13800000001");
        // The first fix must push these exact strings to the server as user 1's lat and lng, and
        // must set MainActivity.id; the header then shows the name the server returns.
        System.setProperty("amap.location", "35.1,118.34");
        MainActivity activity = start();
        waitUntil(() -> "1".equals(MainActivity.id));
        assertEquals("35.1", server.find("users", "id", "1").get("lat").getAsString());
        assertEquals("118.34", server.find("users", "id", "1").get("lng").getAsString());
        waitUntil(() -> text(activity, R.id.menu_name).equals("小明"));
    }
}
