/*
 * Robolectric tests for the customer service screens: the entries of KefuActivity, the web chat
 * screen and the complaint form. The navigation checks look only at the next started intent. The
 * complaint test drives TousuActivity and then reads the complaints table of the test server.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zy.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class KefuActivityTest extends AppTestBase {

    @Test
    public void eachEntryOpensTheComplaintScreenAndKefuNewTheWebChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_kefu).performClick();
        Activity kefu = Robolectric.buildActivity(KefuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Each click must start TousuActivity; getNextStartedActivity takes one intent per click,
        // so a click that starts nothing fails on the null intent.
        for (int id : new int[]{R.id.dingdan, R.id.weishangche, R.id.tousu, R.id.chefei, R.id.wufazhifu, R.id.juanwufashiyong}) {
            kefu.findViewById(id).performClick();
            assertEquals(TousuActivity.class.getName(), shadowOf(kefu).getNextStartedActivity().getComponent().getClassName());
        }
        Activity chat = Robolectric.setupActivity(KefuNewActivity.class);
        // Only the host prefix of the loaded URL is checked, so the path and parameters may vary.
        assertTrue(shadowOf((WebView) chat.findViewById(R.id.fcn_web)).getLastLoadedUrl().startsWith("https://static.meiqia.com/"));
    }

    @Test
    public void complaintGoesOutForTheSignedInUserAndEmptyTextIsRefused() {
        signIn("13800000001");
        Activity tousu = Robolectric.setupActivity(TousuActivity.class);
        EditText text = tousu.findViewById(R.id.tousu_text);
        // Whitespace-only text counts as empty: a prompt appears and no complaint for user 1
        // reaches the server.
        text.setText("  ");
        tousu.findViewById(R.id.tousu_done).performClick();
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("complaints", "user_id", "1"));

        text.setText("司机态度不好");
        tousu.findViewById(R.id.tousu_done).performClick();
        waitUntil(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tousu.isFinishing());
        // The saved complaint belongs to user 1 and carries the typed text, an empty driver_id and
        // a fixed title.
        JsonObject complaint = server.find("complaints", "user_id", "1");
        assertEquals("司机态度不好", complaint.get("complaint").getAsString());
        assertEquals("", complaint.get("driver_id").getAsString());
        assertEquals("客服投诉", complaint.get("title").getAsString());
    }
}
