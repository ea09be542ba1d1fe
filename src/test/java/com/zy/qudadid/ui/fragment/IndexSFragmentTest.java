/*
 * Tests MainActivity's 顺风车 tab for a signed-in user and for nobody signed in. hitchTab, row and
 * text are public static so other tests can reuse them. A signed-in user sees a greeting, two
 * trips and two common routes. Tapping a trip starts the billing or order screen, chosen by its
 * state, with the trip's Stroke. With nobody signed in, both lists show their empty views, and
 * each of the five buttons shows the login toast and starts nothing.
 */
package com.zy.qudadid.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zy.AppTestBase;
import com.zy.dache.MainActivity;
import com.zy.dache.R;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.ui.activity.IndexBillingActivity;
import com.zy.qudadid.ui.activity.IndexFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The hitch home tab: greeting, my trips, my common routes, the five buttons. */
public class IndexSFragmentTest extends AppTestBase {

    /** MainActivity showing its 顺风车 tab. */
    public static ActivityController<MainActivity> hitchTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_sfc).performClick();
        waitUntil(() -> true);
        return main;
    }

    /** The row view at position i of a list, once it is laid out. */
    public static View row(View parent, int listId, int i) {
        RecyclerView list = (RecyclerView) parent.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a position with no bound view. So the
        // item count is waited for first and the list is then given time to lay out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        advance(1);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInSeesTripsAndRoutesAndTapsOpenByState() {
        signIn("13800000001");
        MainActivity main = hitchTab().get();
        View root = main.getWindow().getDecorView();
        assertEquals("小明，你好", text(root, R.id.ih_date));
        // Row 0 is the unpaid trip and row 1 the completed one; the tests below rely on this
        // order.
        View paying = row(root, R.id.recycler_view_published, 0), done = row(root, R.id.recycler_view_published, 1);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_view_published)).getAdapter().getItemCount());
        assertEquals("临沂市河东区九曲街道", text(paying, R.id.xc_end));
        assertEquals("未支付", text(paying, R.id.xc_state));
        assertEquals("已完成", text(done, R.id.xc_state));
        View road = row(root, R.id.recycler_view_alsoadds, 1);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_view_alsoadds)).getAdapter().getItemCount());
        assertEquals("临沂站", text(road, R.id.dizhi_name));
        assertEquals("至 临沂启阳机场", text(road, R.id.dizhi_address));

        // The unpaid trip (id 3) opens IndexBillingActivity, and the completed one (id 2) opens
        // IndexFormActivity. Each takes the Stroke under "stroke" in the Bundle extra "data".
        paying.performClick();
        Intent bill = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexBillingActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("3", ((Stroke) bill.getBundleExtra("data").getSerializable("stroke")).id);
        done.performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("2", ((Stroke) form.getBundleExtra("data").getSerializable("stroke")).id);
    }

    @Test
    public void nobodySignedInSeesEmptyListsAndEveryButtonRefused() {
        MainActivity main = hitchTab().get();
        assertEquals("未登录用户，你好", text(main.getWindow().getDecorView(), R.id.ih_date));
        waitUntil(() -> main.findViewById(R.id.is_xcemp).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.is_cyemp).getVisibility() == View.VISIBLE);
        // With no trips the published list is hidden, not shown empty.
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view_published).getVisibility());
        for (int button : new int[]{R.id.is_more, R.id.is_in, R.id.is_out, R.id.is_near, R.id.is_far}) {
            // The toast is reset for each button, so the toast asserted is that button's own.
            // getNextStartedActivity returning null shows the tap started no screen.
            ShadowToast.reset();
            main.findViewById(button).performClick();
            advance(1);
            assertEquals("请登录之后再操作", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
