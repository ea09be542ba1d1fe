/*
 * Checks the coupon list for two signed-in users. The user reached through the side menu sees two
 * coupons, with the first row's date, amount, condition and title filled in and the empty notice
 * hidden. The other user gets the empty notice, shown with its text.
 */
package com.zy.dache;

import static com.zy.dache.GerenActivityTest.fromMenu;
import static com.zy.dache.GerenActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YouhuijuanActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersCoupons() {
        signIn("13800000001");
        YouhuijuanActivity y = fromMenu(R.id.menu_youhui, YouhuijuanActivity.class).get();
        ListView list = (ListView) y.findViewById(R.id.youhuijuan_list);
        // The count and row checks wait until the list has an adapter, so they only run once it
        // has been set.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("有效期至2030-12-31", ((TextView) row.findViewById(R.id.y_time)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.y_money)).getText().toString());
        assertEquals("满10可用", ((TextView) row.findViewById(R.id.y_tiaojian)).getText().toString());
        assertEquals("新用户专享券", ((TextView) row.findViewById(R.id.y_title)).getText().toString());
        assertEquals(View.GONE, y.findViewById(R.id.youhuijuan_empty).getVisibility());
    }

    @Test
    public void noCouponsSaysSo() {
        signIn("13900000003");
        YouhuijuanActivity y = Robolectric.setupActivity(YouhuijuanActivity.class);
        waitUntil(() -> y.findViewById(R.id.youhuijuan_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无优惠券", text(y, R.id.youhuijuan_empty));
    }
}
