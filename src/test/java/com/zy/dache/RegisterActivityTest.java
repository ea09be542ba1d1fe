/*
 * Robolectric tests for the driver registration form opened from MainActivity's side menu.
 * openFromMenu runs before each test and can be called again to get a fresh form. fill answers the
 * city picker with a result intent and types the ten text fields, and click idles the main looper
 * after each tap. Validation is read from the latest toast, and the server's users table shows
 * whether a record was created.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zy.AppTestBase;
import com.zy.qudadid.ui.activity.RegisterNUploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Replaced on each openFromMenu call; view and click always act on the latest form.
     */
    private RegisterActivity reg;

    @Before
    public void openFromMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_register).performClick();
        reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private TextView view(int id) {
        return reg.findViewById(id);
    }

    /** Clicks through ButterKnife's debounced listener, then lets it take clicks again. */
    private String click(int id) {
        view(id).performClick();
        // Idling runs the posted task that re-enables clicks, so the next click in the same test
        // is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void fill(String phone, String password, String again) {
        // The city row starts a picker for a result; replying with picked_city fills in the city
        // without running the picker.
        click(R.id.rnc_city);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("picked_city", "临沂市"));
        // ids and values are parallel and must keep the same length and order.
        int[] ids = {R.id.rnc_carnumber, R.id.rnc_cartype, R.id.rnc_owncar, R.id.rnc_date, R.id.rnc_username,
                R.id.rnc_idcard, R.id.rnc_carcarddate, R.id.rnc_phone, R.id.rnc_password, R.id.rnc_againpwd};
        String[] values = {"鲁Q55555", "朗逸", "赵强", "2020年05月01日", "赵强", "371300199001010011", "2015-03-01",
                phone, password, again};
        for (int i = 0; i < ids.length; i++) view(ids[i]).setText(values[i]);
    }

    @Test
    public void datePickerFillsTheDate() {
        click(R.id.rnc_date);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout wheels = (LinearLayout) shadowOf(dialog).getView();
        // The wheels are year, month and day in that order; 29 February exists because 2024 is a
        // leap year, and the month is shown zero-padded as 02.
        int[] ymd = {2024, 2, 29};
        for (int i = 0; i < 3; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(ymd[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年02月29日", view(R.id.rnc_date).getText().toString());
    }

    @Test
    public void checksStopAtTheFirstEmptyFieldThenThePasswordRuleAndRepeat() {
        // With an empty form, the city is the first check.
        assertEquals("请选择城市", click(R.id.rnc_done));
        fill("", "abc123", "abc123");
        // The phone is empty, yet the car type error is reported, so car type is checked before
        // phone, and whitespace counts as empty.
        view(R.id.rnc_cartype).setText("  ");
        assertEquals("车型不能为空", click(R.id.rnc_done));
        // abc12 is one character short of six, and abc123! contains a symbol.
        for (String bad : new String[]{"abc12", "abc123!"}) {
            fill("13700000007", bad, bad);
            assertEquals("请确保密码由6-16位数字和字母组成", click(R.id.rnc_done));
        }
        fill("13700000007", "abc123", "abc124");
        assertEquals("密码两次输入不一致", click(R.id.rnc_done));
        assertNull(server.find("users", "mobile", "13700000007"));
    }

    @Test
    public void fullFormRegistersAndOpensTheUploadsWithTheMobileThenTheMobileIsInUse() {
        fill("13700000007", "abc123", "abc123");
        click(R.id.rnc_done);
        waitUntil(() -> "信息提交成功，请进行下一步".equals(ShadowToast.getTextOfLatestToast()));
        // The upload screen receives a bundle with the new user id 1 and the mobile; the record
        // has type 1, and the form closes.
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterNUploadActivity.class.getName(), next.getComponent().getClassName());
        Bundle data = next.getBundleExtra("data");
        assertEquals("1", data.getString("id"));
        assertEquals("13700000007", data.getString("mobile"));
        assertEquals("1", server.find("users", "mobile", "13700000007").get("type").getAsString());
        assertTrue(reg.isFinishing());

        // A fresh form with the same mobile must be refused and must stay open.
        openFromMenu();
        fill("13700000007", "abc123", "abc123");
        click(R.id.rnc_done);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }
}
