package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    private RegisterActivity reg;

    @Before
    public void openFromMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_register).performClick();
        reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void set(int id, String value) {
        ((TextView) reg.findViewById(id)).setText(value);
    }

    /** Clicks through ButterKnife's debounced listener, then lets it take clicks again. */
    private void click(int id) {
        reg.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String submit() {
        click(R.id.rnc_done);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the city as the city picker returns it, and fills every field. */
    private void fill(String phone, String password, String again) {
        click(R.id.rnc_city);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("picked_city", "临沂市"));
        int[] ids = {R.id.rnc_carnumber, R.id.rnc_cartype, R.id.rnc_owncar, R.id.rnc_date, R.id.rnc_username,
                R.id.rnc_idcard, R.id.rnc_carcarddate, R.id.rnc_phone, R.id.rnc_password, R.id.rnc_againpwd};
        String[] values = {"鲁Q55555", "朗逸", "赵强", "2020年05月01日", "赵强", "371300199001010011", "2015-03-01",
                phone, password, again};
        for (int i = 0; i < ids.length; i++) set(ids[i], values[i]);
    }

    @Test
    public void datePickerFillsTheDate() {
        click(R.id.rnc_date);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout wheels = (LinearLayout) shadowOf(dialog).getView();
        int[] ymd = {2024, 2, 29};
        for (int i = 0; i < 3; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(ymd[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年02月29日", ((TextView) reg.findViewById(R.id.rnc_date)).getText().toString());
    }

    @Test
    public void checksStopAtTheFirstEmptyFieldAndThePasswordRule() {
        assertEquals("请选择城市", submit());
        fill("13700000007", "abc123", "abc123");
        set(R.id.rnc_cartype, "  ");
        set(R.id.rnc_phone, "");
        assertEquals("车型不能为空", submit());
        fill("13700000007", "abc12", "abc12");
        assertEquals("请确保密码由6-16位数字和字母组成", submit());
        fill("13700000007", "abc123!", "abc123!");
        assertEquals("请确保密码由6-16位数字和字母组成", submit());
        fill("13700000007", "abc123", "abc124");
        assertEquals("密码两次输入不一致", submit());
        assertEquals(null, server.find("users", "mobile", "13700000007"));
    }

    @Test
    public void fullFormRegistersAndOpensTheUploadsWithTheMobile() {
        fill("13700000007", "abc123", "abc123");
        submit();
        waitUntil(() -> "信息提交成功，请进行下一步".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterNUploadActivity.class.getName(), next.getComponent().getClassName());
        Bundle data = next.getBundleExtra("data");
        assertEquals("1", data.getString("id"));
        assertEquals("13700000007", data.getString("mobile"));
        assertEquals("1", server.find("users", "mobile", "13700000007").get("type").getAsString());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void aMobileInUseShowsTheServersMessage() {
        fill("13900000003", "abc123", "abc123");
        submit();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }
}
