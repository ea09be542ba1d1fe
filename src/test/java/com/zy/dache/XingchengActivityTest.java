/*
 * Robolectric tests for the trips list and its edit screen, opened from MainActivity's side menu
 * after signing in. rows waits until a list's adapter holds the expected count and keys each row
 * view by its destination text, so tests can find a trip without relying on list order. Taps on
 * rows check which screen opens and which order or stroke id it receives. The edit test checks
 * deletion against the server's orders table.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.AppTestBase;
import com.zy.bean.Dingdan;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.ui.activity.IndexFormActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class XingchengActivityTest extends AppTestBase {

    private XingchengActivity trips;

    @Before
    public void openFromMenu() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_xingcheng).performClick();
        trips = Robolectric.buildActivity(XingchengActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Map<String, View> rows(ListView list, int count) {
        // Waits until the adapter exists and holds exactly count rows; each row is then built
        // fresh with a null convertView.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Destinations must be distinct, or a later row replaces an earlier one in the map.
            rows.put(((TextView) row.findViewById(R.id.xc_end)).getText().toString(), row);
        }
        return rows;
    }

    @Test
    public void listsTheOrdersWithStateWordsAndOpensPaymentOrDetail() {
        Map<String, View> rows = rows(trips.findViewById(R.id.xingcheng_jinxingzhong), 3);
        // The destination and expected state word for each of the three trips.
        String[][] states = {{"临沂启阳机场", "已完成"}, {"济南市历下区泉城广场", "已完成"}, {"临沂市河东区九曲街道", "未支付"}};
        for (String[] s : states) assertEquals(s[1], ((TextView) rows.get(s[0]).findViewById(R.id.xc_state)).getText().toString());

        // The unpaid trip opens payment with its Dingdan, id 3; a finished trip opens the detail
        // screen with its Stroke, id 1.
        rows.get("临沂市河东区九曲街道").findViewById(R.id.xingcheng).performClick();
        Intent pay = shadowOf(trips).getNextStartedActivity();
        assertEquals(ZhifuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", ((Dingdan) pay.getBundleExtra("data").getSerializable("dingdan")).id);
        rows.get("临沂启阳机场").findViewById(R.id.xingcheng).performClick();
        Intent detail = shadowOf(trips).getNextStartedActivity();
        assertEquals(IndexFormActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((Stroke) detail.getBundleExtra("data").getSerializable("stroke")).id);
    }

    @Test
    public void editDeletesTheCheckedTripsOnly() {
        trips.findViewById(R.id.bianji).performClick();
        Activity edit = Robolectric.buildActivity(XingchengbianjiActivity.class, shadowOf(trips).getNextStartedActivity()).setup().get();
        ListView list = edit.findViewById(R.id.xingchengbianji);
        Map<String, View> rows = rows(list, 3);
        // Deleting with nothing checked is refused with a prompt.
        edit.findViewById(R.id.shanchu).performClick();
        assertEquals("请选择要删除的行程", ShadowToast.getTextOfLatestToast());
        // a row view bound to another trip shows that trip's check, and its own again when bound back
        CheckBox box = list.getAdapter().getView(0, null, list).findViewById(R.id.xc_check);
        box.performClick();
        assertFalse(((CheckBox) list.getAdapter().getView(1, (View) box.getParent(), list).findViewById(R.id.xc_check)).isChecked());
        assertTrue(((CheckBox) list.getAdapter().getView(0, (View) box.getParent(), list).findViewById(R.id.xc_check)).isChecked());
        // Unchecks trip 0 again so that it is not part of the deletion below.
        box.performClick();

        // Checks trips 1 and 3 by destination; after the delete, the list reloads to the one
        // remaining row, orders 1 and 3 are gone from the server, and order 4 is kept.
        rows.get("临沂启阳机场").findViewById(R.id.xc_check).performClick();
        rows.get("临沂市河东区九曲街道").findViewById(R.id.xc_check).performClick();
        edit.findViewById(R.id.shanchu).performClick();
        assertNotNull(rows(list, 1).get("济南市历下区泉城广场"));
        assertNull(server.find("orders", "id", "1"));
        assertNull(server.find("orders", "id", "3"));
        assertNotNull(server.find("orders", "id", "4"));
    }
}
