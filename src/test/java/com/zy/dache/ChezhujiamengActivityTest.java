/*
 * Opens the join screen through MainActivity's menu as a signed-in seed user and builds it from
 * the Intent that tap started. Text fields are filled directly, dialog fields by clicking list
 * items in the latest alert dialog, and the outcome is read from the latest toast. The checks
 * cover dialog choices setting their labels, help dialogs closing, validation stopping at the
 * first empty field, and a full form saving the car on the server, with a second join by the same
 * user refused even for another plate.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.zy.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChezhujiamengActivityTest extends AppTestBase {

    private ChezhujiamengActivity join;

    @Before
    public void openFromMenu() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_jiameng).performClick();
        // Building from the Intent the menu tap started gives the screen whatever MainActivity put
        // in it.
        join = Robolectric.buildActivity(ChezhujiamengActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private TextView view(int id) {
        return join.findViewById(id);
    }

    private void choose(int label, int item) {
        view(label).performClick();
        // The label tap has just opened this dialog; the item is clicked by its index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private String submit() {
        view(R.id.wancheng).performClick();
        // Validation toasts are synchronous; the server's answers come later, so those cases wait
        // with waitUntil on the toast text instead.
        return ShadowToast.getTextOfLatestToast();
    }

    private void fill(String carnumber) {
        int[] ids = {R.id.citytext, R.id.chepaihao, R.id.cheliangsuoyouren, R.id.cheliangzhuceriqi, R.id.sijixingming,
                R.id.shenfenzheng, R.id.jiazhaolingquriqi, R.id.mima};
        String[] values = {"临沂市", carnumber, "张明", "2020-05-01", "张明", "371300199001010011", "2015-03-01", "abc123"};
        for (int i = 0; i < ids.length; i++) view(ids[i]).setText(values[i]);
        // chexing is set through its dialog; item 0 is later stored on the server as "小型车".
        choose(R.id.chexing, 0);
    }

    @Test
    public void dialogsFillTheirLabelsAndHelpDialogsClose() {
        choose(R.id.chexing, 2);
        assertEquals("紧凑车型", view(R.id.chexing).getText().toString());
        choose(R.id.sijileixing, 1);
        assertEquals("出租车", view(R.id.sijileixing).getText().toString());
        // Each pair is a help icon and the control inside its dialog that closes it.
        int[][] help = {{R.id.zhucewen, R.id.zhucetwo}, {R.id.shenfenwen, R.id.zhucethree}, {R.id.jiazhaowen, R.id.zhuceone}};
        for (int[] h : help) {
            join.findViewById(h[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(h[1]).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void checksStopAtTheFirstEmptyField() {
        assertEquals("请设置城市", submit());
        fill("鲁Q11111");
        // Clearing only chexing after a full fill shows the checks run in a fixed order, with the
        // city first, as the empty form proved.
        view(R.id.chexing).setText("");
        assertEquals("请选择车型", submit());
    }

    @Test
    public void fullFormJoinsAndAJoinedCarIsRefused() {
        fill("鲁Q11111");
        submit();
        waitUntil(() -> "加盟成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(join.isFinishing());
        // A type of "3" and the stored car fields show the join was saved on the user row with id
        // "1".
        assertEquals("3", server.find("users", "id", "1").get("type").getAsString());
        assertEquals("鲁Q11111", server.find("users", "id", "1").get("carnumber").getAsString());
        assertEquals("小型车", server.find("users", "id", "1").get("model").getAsString());

        // Runs the @Before steps again, signing in and opening a new join screen from a new
        // MainActivity.
        openFromMenu();
        fill("鲁Q12345");
        submit();
        waitUntil(() -> "此车已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("鲁Q11111", server.find("users", "id", "1").get("carnumber").getAsString());
    }
}
