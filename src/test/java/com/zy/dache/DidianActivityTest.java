/*
 * Opens DidianActivity from MainActivity's pickup or destination field and checks how each choice
 * lands in MainActivity's static fields and on its labels. Rows come from the server's search
 * answers. One case chooses from search results, another uses the home and company shortcuts of
 * signed-in users, and the last changes the search city through CityPickerActivity's result.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cityList.CityPickerActivity;
import com.zy.fragment.RideTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class DidianActivityTest extends RideTestBase {

    @Test
    public void picksThePickupAndTheDestinationFromTheSearch() {
        startMain(false);
        ActivityController<DidianActivity> didian = openDidian(R.id.shangche);
        ListView list = didian.get().findViewById(R.id.dizhi);
        // The list fills only when the first search answer arrives, so it is read after this wait.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("临沂人民广场"), names(list));
        pick(didian, "临沂", "临沂大学");
        assertEquals("临沂市兰山区双岭路中段", MainActivity.shangche);
        assertEquals("35.1131", MainActivity.shangchelat);
        // isshow stays "yes" with only the pickup set; after the destination is chosen it turns
        // "no", and the call-car control is shown.
        assertEquals("yes", MainActivity.isshow);
        pick(openDidian(R.id.mudidi), "沂河", "沂河公园");
        assertEquals("临沂市河东区滨河东路", MainActivity.quna);
        assertEquals("118.3956", MainActivity.qunalng);
        assertEquals("no", MainActivity.isshow);
        // Labels on the main screen update later, so the check waits for the destination text.
        waitUntil(() -> text(R.id.qunaer).equals("临沂市河东区滨河东路"));
        assertEquals("临沂市兰山区双岭路中段", text(R.id.chufadian));
        assertEquals(View.VISIBLE, v(R.id.hujiaocar).getVisibility());
    }

    @Test
    public void homeAndCompanyShortcuts() {
        // This seed user has no home address saved, so the home row shows its placeholder, and a
        // tap only shows a toast while the screen stays open.
        signIn("13800000002");
        startMain(false);
        ActivityController<DidianActivity> didian = openDidian(R.id.mudidi);
        TextView home = didian.get().findViewById(R.id.home);
        assertEquals("请设置地址", home.getText().toString());
        home.performClick();
        assertEquals("请到侧边菜单-设置里选择常用地址", ShadowToast.getTextOfLatestToast());
        assertFalse(didian.get().isFinishing());
        back(didian);
        // The other seed user has a company address, which the company shortcut copies into the
        // pickup fields, also setting isshow to "no".
        signIn("13800000001");
        didian = openDidian(R.id.shangche);
        didian.get().findViewById(R.id.com).performClick();
        back(didian);
        assertEquals("临沂市兰山区沂蒙路", MainActivity.shangche);
        assertEquals("35.1040", MainActivity.shangchelat);
        assertEquals("no", MainActivity.isshow);
        assertEquals("临沂市兰山区沂蒙路", text(R.id.chufadian));
    }

    @Test
    public void searchesInTheCityPicked() {
        startMain(false);
        ActivityController<DidianActivity> didian = openDidian(R.id.mudidi);
        DidianActivity screen = didian.get();
        ListView list = screen.findViewById(R.id.dizhi);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        screen.findViewById(R.id.city_adds).performClick();
        IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Delivers a picked city as if CityPickerActivity had returned it, without running the
        // picker.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("picked_city", "济南市"));
        assertEquals("济南市", ((TextView) screen.findViewById(R.id.city_adds)).getText().toString());
        // typed on before the first search answers: only the last search fills the list
        ((EditText) screen.findViewById(R.id.didian)).setText("济");
        ((EditText) screen.findViewById(R.id.didian)).setText("广场");
        // Exactly one row, "泉城广场", shows the search ran in the picked city.
        waitUntil(() -> names(list).equals(Arrays.asList("泉城广场")));
    }
}
