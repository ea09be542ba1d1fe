/*
 * Tests the settings entries for the about page and the terms, and the message list.
 * GerenActivityTest's helpers open each screen from the menu or from the intent a screen started.
 */
package com.zy.qudadid.ui.activity;

import static com.zy.dache.GerenActivityTest.fromMenu;
import static com.zy.dache.GerenActivityTest.opened;
import static com.zy.dache.GerenActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.zy.AppTestBase;
import com.zy.dache.R;
import com.zy.dache.ShezhiActivity;
import com.zy.qudadid.network.Const;

import org.junit.Test;

public class OwnActivitiesTest extends AppTestBase {

    @Test
    public void contactShowsTheAboutAndTermsLoadTheServersPage() {
        signIn("13800000001");
        ShezhiActivity s = fromMenu(R.id.menu_shezhi, ShezhiActivity.class).get();
        s.findViewById(R.id.about).performClick();
        OwnContactActivity c = opened(s, OwnContactActivity.class).get();
        waitUntil(() -> "关于我们".equals(text(c, R.id.oc_title)));
        assertEquals("电话：400-000-0000", text(c, R.id.oc_phone));
        // The website label is expected with nothing after it.
        assertEquals("网站：", text(c, R.id.oc_website));
        assertEquals("我们为临沂市民提供出租车、快车和顺风车服务。", text(c, R.id.oa_com));

        s.findViewById(R.id.tiaokuan).performClick();
        OwnWebActivity w = opened(s, OwnWebActivity.class).get();
        // The terms screen loads the server's /api/Xy page, which the test server builds as HTML
        // from its terms data.
        assertEquals(Const.BASE_URL + "api/Xy#", shadowOf((WebView) w.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void messagesAreListed() {
        signIn("13800000001");
        OwnMsgActivity m = fromMenu(R.id.menu_msg, OwnMsgActivity.class).get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.recycler_view);
        // getChildCount counts laid-out rows, so the wait lasts until both message rows are on
        // screen and rowText can read them by position.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("欢迎使用", rowText(list, 0, R.id.msg_title));
        assertEquals("临沂市顺风车已开通，欢迎车主发布行程。", rowText(list, 1, R.id.msg_content));
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
