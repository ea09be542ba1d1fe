package com.zy.cityList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.AppTestBase;
import com.zy.dache.ChezhujiamengActivity;
import com.zy.dache.DidianActivity;
import com.zy.dache.R;
import com.zy.dache.RegisterActivity;
import com.zy.fragment.CzFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CityPickerActivityTest extends AppTestBase {

    @Before
    public void noCity() {
        CzFragment.city = null;
        ChezhujiamengActivity.city = "";
    }

    private static List<String> rows(Activity picker) {
        ListView list = picker.findViewById(R.id.city_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((String) list.getAdapter().getItem(i));
        return rows;
    }

    private static void tap(Activity picker, String row) {
        ((ListView) picker.findViewById(R.id.city_list)).performItemClick(null, rows(picker).indexOf(row), 0);
    }

    @Test
    public void citiesUnderLetterHeadersLocatedCityOnTopAndTapReturnsIt() {
        CzFragment.city = "临沂市";
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        List<String> rows = rows(picker);
        assertEquals(List.of("定位", "临沂市", "B", "北京市", "滨州市", "C"), rows.subList(0, 6));
        assertEquals(List.of("J", "济南市", "济宁市", "K"), rows.subList(rows.indexOf("J"), rows.indexOf("K") + 1));
        StringBuilder letters = new StringBuilder();
        for (String r : rows) if (r.matches("[A-Z]")) letters.append(r);
        assertEquals("BCDFGHJKLNQRSTWXYZ", letters.toString());

        tap(picker, "J");
        assertFalse(picker.isFinishing());
        tap(picker, "济南市");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("济南市", shadowOf(picker).getResultIntent().getStringExtra("picked_city"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void locatingOrFailedCityCannotBePicked() {
        for (String[] c : new String[][]{{null, "正在定位…"}, {"定位失败", "定位失败"}}) {
            CzFragment.city = c[0];
            Activity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
            assertEquals(c[1], rows(picker).get(1));
            ((ListView) picker.findViewById(R.id.city_list)).performItemClick(null, 1, 0);
            assertFalse(picker.isFinishing());
        }
    }

    @Test
    public void eachCallerGetsThePickedCity() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Activity join = Robolectric.buildActivity(ChezhujiamengActivity.class).setup().get();
        Activity didian = Robolectric.buildActivity(DidianActivity.class,
                new Intent().putExtra("biaoshi", "kaishi").putExtra("citycz", "临沂市")).setup().get();
        pick(register, R.id.rnc_city, R.id.rnc_city);
        pick(join, R.id.chengshixuanze, R.id.citytext);
        pick(didian, R.id.city_adds, R.id.city_adds);
    }

    private static void pick(Activity caller, int button, int label) {
        caller.findViewById(button).performClick();
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class, started).setup().get();
        tap(picker, "济南市");
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("济南市", ((TextView) caller.findViewById(label)).getText().toString());
    }
}
