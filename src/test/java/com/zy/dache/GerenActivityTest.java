/*
 * Robolectric tests for the profile screen opened from MainActivity's side menu and for the
 * screens it leads to: name editing, sex and age dialogs, avatar upload, phone change by SMS code,
 * and stepwise car owner certification. Each test signs in through AppTestBase, opens
 * GerenActivity by tapping the menu entry, and then drives views by id. Most tests check that
 * three places agree: the on-screen text, the user held by UserUtil, and the record in the test
 * server's users table. Server replies arrive asynchronously, so results are awaited with
 * waitUntil instead of being asserted right after a click. fromMenu, opened and text are static so
 * that ShezhiActivityTest can reuse them.
 */
package com.zy.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.yancy.imageselector.ImageSelectorActivity;
import com.zy.AppTestBase;
import com.zy.bean.User;
import com.zy.util.UserUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GerenActivityTest extends AppTestBase {

    /** Taps a side menu entry of MainActivity and starts the screen it asks for. */
    public static <T extends Activity> ActivityController<T> fromMenu(int entry, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(entry).performClick();
        return opened(main, screen);
    }

    /** Starts the screen that the activity asked for. */
    public static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the click started a different screen; the same intent, extras
        // included, then builds the new screen, so it sees exactly what the caller passed.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Reads the current text of a view by id; an id that is not a TextView fails with a
     * ClassCastException.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads whatever UserUtil holds at call time, so the asserts see what the screens last stored.
     */
    private static User stored() {
        return new UserUtil(context()).getUser();
    }

    @Test
    public void profileShowsTheStoredUserOrTheMobileWithoutName() {
        signIn("13800000001");
        GerenActivity g = fromMenu(R.id.menu_geren, GerenActivity.class).get();
        assertEquals("张明", text(g, R.id.g_username));
        assertEquals("男", text(g, R.id.g_usersex));
        assertEquals("28", text(g, R.id.g_userage));
        assertEquals("13800000001", text(g, R.id.g_userphone));

        // Blanks the stored name and opens a new profile screen: with an empty username, the name
        // row falls back to showing the mobile.
        User user = stored();
        user.username = "";
        new UserUtil(context()).putUser(user);
        g = Robolectric.buildActivity(GerenActivity.class).setup().get();
        assertEquals("13800000001", text(g, R.id.g_username));
    }

    /** Picks the only image of the selector's folder for the avatar. */
    private static void pickAvatar(GerenActivity g) throws Exception {
        // Writes one image and one non-image file into the folder the selector reads; the grid
        // count of 1 below shows that the text file is left out.
        File dir = new File(Environment.getExternalStorageDirectory(), "ImageSelector/Pictures");
        dir.mkdirs();
        Files.write(new File(dir, "me.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1});
        // The avatar row starts the selector for a result; that intent is replayed into a real
        // ImageSelectorActivity, and the selector's result intent is handed back to the profile
        // screen the way the platform would.
        g.findViewById(R.id.g_userimg_ll).performClick();
        Intent pick = shadowOf(g).getNextStartedActivityForResult().intent;
        ImageSelectorActivity sel = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GridView grid = (GridView) sel.findViewById(android.R.id.list);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        shadowOf(g).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
    }

    @Test
    public void avatarIsUploadedThenTheUserFetchedAgainAndStored() throws Exception {
        signIn("13800000001");
        pickAvatar(fromMenu(R.id.menu_geren, GerenActivity.class).get());
        // The toast signals success; the server must then hold a non-empty avatar for user 1, and
        // the stored user must carry the same value, so the user was fetched again after the
        // upload.
        waitUntil(() -> "数据更新成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = server.find("users", "id", "1").get("avatar").getAsString();
        assertFalse(avatar.isEmpty());
        assertEquals(avatar, stored().avatar);
    }

    @Test
    public void failedAvatarUploadSaysSo() throws Exception {
        User user = signIn("13800000001");
        // Storing an id other than the signed-in one sends the upload for a user the server record
        // does not match, so the failure toast is expected.
        user.id = "99";
        new UserUtil(context()).putUser(user);
        pickAvatar(Robolectric.buildActivity(GerenActivity.class).setup().get());
        waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nameIsEditedStoredAndShownOnReturnButNotWhenEmpty() {
        signIn("13800000001");
        ActivityController<GerenActivity> geren = fromMenu(R.id.menu_geren, GerenActivity.class);
        geren.get().findViewById(R.id.g_username_ll).performClick();
        MingchengActivity m = opened(geren.get(), MingchengActivity.class).get();
        TextView name = (TextView) m.findViewById(R.id.m_name);
        assertEquals("张明", name.getText().toString());

        // A name of only a space is refused: a prompt appears and the edit screen stays open.
        name.setText(" ");
        m.findViewById(R.id.baocun).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());

        name.setText("张小明");
        m.findViewById(R.id.baocun).performClick();
        // After saving, the server holds the new name, and pausing and resuming the profile screen
        // must redraw it.
        waitUntil(m::isFinishing);
        assertEquals("张小明", server.find("users", "id", "1").get("username").getAsString());
        geren.pause().resume();
        assertEquals("张小明", text(geren.get(), R.id.g_username));
    }

    @Test
    public void sexAndAgeAreStoredOnlyWhenTheServerAccepts() {
        signIn("13800000001");
        GerenActivity g = fromMenu(R.id.menu_geren, GerenActivity.class).get();
        g.findViewById(R.id.g_usersex_ll).performClick();
        // Item 1 picks the second sex option; the label changes at once, while the stored user
        // changes only after the server replies.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(g, R.id.g_usersex));
        waitUntil(() -> "女".equals(stored().sex));
        assertEquals("女", server.find("users", "id", "1").get("sex").getAsString());

        g.findViewById(R.id.g_userage_ll).performClick();
        // Item 5 of the age list gives 25, and item 0 gives 20 below; the update must not sign the
        // user out.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        waitUntil(() -> "25".equals(stored().age));
        assertTrue(new UserUtil(context()).isLogin());

        // Changing the server record's id to 99 makes further updates for user 1 fail: the screen
        // still shows the picked 20, but the stored age stays 25, so the local copy is written
        // only on success.
        server.find("users", "id", "1").addProperty("id", "99");
        g.findViewById(R.id.g_userage_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("20", text(g, R.id.g_userage));
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", stored().age);
    }

    @Test
    public void phoneIsChangedWithTheRightCodeOnly() {
        signIn("13800000001");
        GerenActivity g = fromMenu(R.id.menu_geren, GerenActivity.class).get();
        g.findViewById(R.id.genghuanshoujihao).performClick();
        ActivityController<GenghuansshoujihaoActivity> c = opened(g, GenghuansshoujihaoActivity.class);
        GenghuansshoujihaoActivity p = c.get();
        ((TextView) p.findViewById(R.id.g_num)).setText("1234");
        p.findViewById(R.id.done).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Asking for a code with no phone gives a prompt and leaves the button label unchanged.
        p.findViewById(R.id.g_check).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("验证码", text(p, R.id.g_check));

        ((TextView) p.findViewById(R.id.g_phone)).setText("13700000007");
        p.findViewById(R.id.g_check).performClick();
        // A request starts a 60 second countdown on the disabled button: after 1 second it reads
        // 59秒, and 60 more seconds restore the label and re-enable it.
        assertEquals("60秒", text(p, R.id.g_check));
        assertFalse(p.findViewById(R.id.g_check).isEnabled());
        advance(1);
        assertEquals("59秒", text(p, R.id.g_check));
        advance(60);
        assertEquals("验证码", text(p, R.id.g_check));
        assertTrue(p.findViewById(R.id.g_check).isEnabled());

        TextView code = (TextView) p.findViewById(R.id.g_num);
        // SMSSDK.lastCode returns the code sent to that number; appending a digit makes the code
        // wrong, and the server mobile must stay the old one.
        code.setText(SMSSDK.lastCode("13700000007") + "0");
        p.findViewById(R.id.done).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", server.find("users", "id", "1").get("mobile").getAsString());

        // With the right code the screen closes, and both the server record and the stored user
        // carry the new mobile.
        code.setText(SMSSDK.lastCode("13700000007"));
        p.findViewById(R.id.done).performClick();
        waitUntil(p::isFinishing);
        c.destroy();
        assertEquals("13700000007", server.find("users", "id", "1").get("mobile").getAsString());
        assertEquals("13700000007", stored().mobile);
        // still signed in: the side menu shows the user
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("小明", text(main, R.id.menu_name));
    }

    @Test
    public void carOwnerCertificationStepsForwardAndBack() {
        signIn("13800000001");
        GerenActivity g = fromMenu(R.id.menu_geren, GerenActivity.class).get();
        g.findViewById(R.id.chezhurenzheng).performClick();
        ChezhurenzhengActivity c = opened(g, ChezhurenzhengActivity.class).get();
        // steps, clicks, shown and buttons are parallel. Trace: with no clicks, step 0 and xiayibu
        // are visible; xiayibubtnw moves to step 1 with shangxia; shangyibubtn goes back to step
        // 0; xiayibubtnw then xiayibubtn reach step 2 with tijiao.
        int[] steps = {R.id.shenfenzheng, R.id.xingshizheng, R.id.jiashizheng};
        int[][] clicks = {{}, {R.id.xiayibubtnw}, {R.id.shangyibubtn}, {R.id.xiayibubtnw, R.id.xiayibubtn}};
        int[] shown = {0, 1, 0, 2};
        int[] buttons = {R.id.xiayibu, R.id.shangxia, R.id.xiayibu, R.id.tijiao};
        for (int i = 0; i < clicks.length; i++) {
            for (int id : clicks[i]) {
                c.findViewById(id).performClick();
            }
            for (int s = 0; s < steps.length; s++) {
                // Exactly the panel at index shown[i] is visible, and every other panel is hidden.
                assertEquals(s == shown[i], c.findViewById(steps[s]).getVisibility() == View.VISIBLE);
            }
            assertEquals(View.VISIBLE, c.findViewById(buttons[i]).getVisibility());
        }
    }
}
