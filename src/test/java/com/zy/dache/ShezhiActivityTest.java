/*
 * Robolectric tests for the settings screen: the common home and company addresses, and sign-out.
 * They reuse GerenActivityTest's navigation helpers and feed address picks back as activity
 * results with result code 2010. They check that the on-screen address, the user held by UserUtil
 * and the server record for user 1 agree.
 */
package com.zy.dache;

import static com.zy.dache.GerenActivityTest.fromMenu;
import static com.zy.dache.GerenActivityTest.opened;
import static com.zy.dache.GerenActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.zy.AppTestBase;
import com.zy.bean.User;
import com.zy.qudadid.ui.activity.IndexSelectaddsActivity;
import com.zy.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ShezhiActivityTest extends AppTestBase {

    @Test
    public void commonAddressesArePickedSavedAndShownAndDeleteModeToggles() {
        signIn("13800000001");
        ShezhiActivity s = fromMenu(R.id.menu_shezhi, ShezhiActivity.class).get();
        s.findViewById(R.id.changyongdizhi).performClick();
        ChangyongdizhiActivity c = opened(s, ChangyongdizhiActivity.class).get();
        // On opening, the signed-in user's stored home address is shown.
        assertEquals("临沂市兰山区金雀山路", text(c, R.id.home));

        // bianji toggles edit mode: the first tap shows both delete buttons and relabels it, and
        // the second tap hides them and restores the label.
        c.findViewById(R.id.bianji).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.jiashanchu).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.gongsishanchu).getVisibility());
        assertEquals("完成", text(c, R.id.bianji));
        c.findViewById(R.id.bianji).performClick();
        assertEquals(View.GONE, c.findViewById(R.id.jiashanchu).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.gongsishanchu).getVisibility());
        assertEquals("删除", text(c, R.id.bianji));

        c.findViewById(R.id.startadds).performClick();
        ShadowActivity.IntentForResult home = shadowOf(c).getNextStartedActivityForResult();
        IndexSelectaddsActivity pick = Robolectric.buildActivity(IndexSelectaddsActivity.class, home.intent).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.isa_list);
        // The picker's list fills asynchronously; the test waits for more than one item before
        // clicking position 1.
        waitUntil(() -> list.getAdapter() != null && list.getCount() > 1);
        list.performItemClick(null, 1, 1);
        // The picker answers with code 2010 and the chosen PoiItem under poiitem; the same code
        // and intent are replayed into the address screen.
        assertEquals(2010, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        PoiItem poi = result.getParcelableExtra("poiitem");
        shadowOf(c).receiveResult(home.intent, 2010, result);
        waitUntil(() -> poi.getTitle().equals(text(c, R.id.home)));
        User user = new UserUtil(context()).getUser();
        assertEquals(poi.getTitle(), user.home_addr);
        // The longitude is stored as the string form of the double.
        assertEquals(poi.getLatLonPoint().getLongitude() + "", user.home_addr_lng);
        assertEquals(poi.getTitle(), server.find("users", "id", "1").get("home_addr").getAsString());

        // The company pick reuses the home pick's result intent, so both addresses end with the
        // same title.
        c.findViewById(R.id.endadds).performClick();
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, 2010, result);
        waitUntil(() -> poi.getTitle().equals(text(c, R.id.com)));
        assertEquals(poi.getTitle(), new UserUtil(context()).getUser().com_addr);
        assertEquals(poi.getTitle(), server.find("users", "id", "1").get("com_addr").getAsString());
    }

    @Test
    public void logoutLeavesNobodySignedInInTheSideMenu() {
        signIn("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("小明", text(main.get(), R.id.menu_name));
        main.get().findViewById(R.id.menu_shezhi).performClick();
        ShezhiActivity s = opened(main.get(), ShezhiActivity.class).get();
        // Exit closes settings; resuming main shows the signed-out header, and a header tap must
        // now open sign-in, which opened asserts.
        s.findViewById(R.id.s_exit).performClick();
        assertTrue(s.isFinishing());

        main.pause().resume();
        assertEquals("未登录，点击登录", text(main.get(), R.id.menu_name));
        main.get().findViewById(R.id.menu_header).performClick();
        opened(main.get(), DengluActivity.class);
    }
}
