/*
 * Tests the driver document upload screen for a known and an unknown mobile. open passes the user
 * id and mobile in the Bundle "data". upload runs the real image selector on the pick intent the
 * screen started, picks the first photo and returns the selector's result to the screen. It then
 * waits for a new toast, and the tests check the toasts and the fields of user 3 held by the
 * server.
 */
package com.zy.qudadid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.yancy.imageselector.ImageSelectorActivity;
import com.zy.AppTestBase;
import com.zy.dache.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterNUploadActivityTest extends AppTestBase {

    @Before
    public void photoOnDevice() throws Exception {
        // Writes one file where the selector looks for pictures, so its grid has an item at
        // position 0 to pick.
        File dir = new File(Environment.getExternalStorageDirectory(), "ImageSelector/Pictures");
        dir.mkdirs();
        Files.write(new File(dir, "photo.png").toPath(), new byte[]{1, 2, 3});
    }

    private static Activity open(String mobile) {
        Bundle data = new Bundle();
        data.putSerializable("id", "1");
        data.putSerializable("mobile", mobile);
        return Robolectric.buildActivity(RegisterNUploadActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    /** Picks the photo for this row and waits until the screen has shown its upload's answer. */
    private static void upload(Activity screen, int row) {
        // The toast count taken before the tap makes the wait end only on a toast from this
        // upload, not an earlier one.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(row).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ((GridView) selector.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Handing back the selector's own result code and intent reproduces the path through
        // onActivityResult.
        shadowOf(screen).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
    }

    private static String driver3(String field) {
        // A missing field reads as "", so the tests can compare unset fields with an empty string.
        return server.find("users", "id", "3").has(field) ? server.find("users", "id", "3").get(field).getAsString() : "";
    }

    private static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadsTheDriverPhotoAndEachDocumentByTypeThenSubmits() {
        Activity screen = open("13900000003");
        // Submitting before any photo is uploaded is refused.
        screen.findViewById(R.id.rnu_done).performClick();
        toast("提交失败，请先上传司机照片和全部证件照片");

        upload(screen, R.id.rnu_driver);
        // The avatar leaves its seeded value driver3.png once the new name is stored.
        waitUntil(() -> !driver3("avatar").equals("driver3.png"));
        toast("司机照片上传成功");
        int[] rows = {R.id.rnu_idcard, R.id.rnu_idcard_2, R.id.rnu_licence, R.id.rnu_licence_2, R.id.rnu_vehicle, R.id.rnu_vehicle_2};
        String[] docs = {"shenfenzheng", "shenfenzheng_2", "jiashizheng", "jiashizheng_2", "xingshizheng", "xingshizheng_2"};
        for (int i = 0; i < rows.length; i++) {
            // Copied to a local because the lambda below needs an effectively final value and i
            // changes.
            String doc = docs[i];
            upload(screen, rows[i]);
            waitUntil(() -> !driver3(doc).isEmpty());
            // After each upload the next document must still be empty. For example, with i = 0 the
            // first ID row fills shenfenzheng while shenfenzheng_2 stays "", so each row fills
            // only its own field. The sixth row has no next field, hence i < 5.
            if (i < 5) assertEquals("", driver3(docs[i + 1]));
        }
        toast("证件照片上传成功");

        screen.findViewById(R.id.rnu_done).performClick();
        toast("资料提交成功，请等待审核");
        // A successful submit leaves ischeck at "0" and finishes the screen.
        assertEquals("0", driver3("ischeck"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void uploadsOfAnUnknownDriverFail() {
        // This mobile is expected to match no user, so both the driver photo and the document
        // upload give their failure toasts.
        Activity screen = open("13700000009");
        upload(screen, R.id.rnu_driver);
        toast("司机照片上传失败");
        upload(screen, R.id.rnu_vehicle);
        toast("证件照片上传失败");
    }
}
