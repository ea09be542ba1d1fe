/*
 * Drives CityPickerActivity by presetting CzFragment.city as the located city, building the
 * picker, reading its ListView rows as strings and tapping rows by position. The checks cover the
 * row order (location header, located city, then letter headers with their cities), taps on
 * headers or on an unresolved location doing nothing, and a city tap finishing with RESULT_OK and
 * "picked_city". The last case starts the picker from three calling screens and returns its result
 * to each.
 */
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

import org.junit.Test;
import org.robolectric.Robolectric;

public class CityPickerActivityTest extends AppTestBase {

    private static Activity open(String located, Intent intent) {
        // Set before the build, because the picker fills its located row from this static value.
        CzFragment.city = located;
        return Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
    }

    private static List<String> rows(Activity picker) {
        ListView list = picker.findViewById(R.id.city_list);
        List<String> rows = new ArrayList<>();
        // Each adapter item is a display string, header letters included, so list index and row
        // text line up.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((String) list.getAdapter().getItem(i));
        return rows;
    }

    private static void tap(Activity picker, String row) {
        ((ListView) picker.findViewById(R.id.city_list)).performItemClick(null, rows(picker).indexOf(row), 0);
    }

    @Test
    public void citiesUnderLetterHeadersLocatedCityOnTopAndATapReturnsIt() {
        Activity picker = open("临沂市", null);
        List<String> rows = rows(picker);
        assertEquals(List.of("定位", "临沂市", "B", "北京市", "滨州市", "C"), rows.subList(0, 6));
        assertEquals(List.of("J", "济南市", "济宁市", "K"), rows.subList(rows.indexOf("J"), rows.indexOf("K") + 1));
        // Joining only the single-letter rows gives the header sequence; letters that have no
        // cities, such as A, do not appear.
        assertEquals("BCDFGHJKLNQRSTWXYZ", String.join("", rows.stream().filter(r -> r.matches("[A-Z]")).toList()));
        tap(picker, "J");
        assertFalse(picker.isFinishing());
        tap(picker, "济南市");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("济南市", shadowOf(picker).getResultIntent().getStringExtra("picked_city"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCityLocatingOrNotLocatedCannotBePicked() {
        // Each pair holds the located value and the text expected in row 1: null shows "正在定位…",
        // and "定位失败" shows itself.
        for (String[] c : new String[][]{{null, "正在定位…"}, {"定位失败", "定位失败"}}) {
            Activity picker = open(c[0], null);
            assertEquals(c[1], rows(picker).get(1));
            ((ListView) picker.findViewById(R.id.city_list)).performItemClick(null, 1, 0);
            assertFalse(picker.isFinishing());
        }
    }

    @Test
    public void eachCallerGetsThePickedCity() {
        pick(Robolectric.setupActivity(RegisterActivity.class), R.id.rnc_city, R.id.rnc_city);
        pick(Robolectric.setupActivity(ChezhujiamengActivity.class), R.id.chengshixuanze, R.id.citytext);
        pick(Robolectric.buildActivity(DidianActivity.class, new Intent().putExtra("biaoshi", "kaishi")
                .putExtra("citycz", "临沂市")).setup().get(), R.id.city_adds, R.id.city_adds);
    }

    private static void pick(Activity caller, int button, int label) {
        caller.findViewById(button).performClick();
        // The picker is built from the exact Intent the caller started, so any extras the caller
        // set reach it.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity picker = open(null, started);
        tap(picker, "济南市");
        // Returns the picker's result code and Intent to the caller's result handling, as the
        // system would.
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("济南市", ((TextView) caller.findViewById(label)).getText().toString());
    }
}
