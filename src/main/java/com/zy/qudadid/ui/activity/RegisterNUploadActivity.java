/*
 * Collects registration photos one at a time, then submits the registration. Tapping a row records
 * its index in picking and opens a single-image selector. The picked file is uploaded as soon as
 * the result returns: as the driver photo for index 0, or as a document of type "1" to "6"
 * otherwise. The submit button sends only the mobile and a submit flag, since the photos went with
 * the earlier uploads. The presenter callbacks only show toasts, and a successful submit closes
 * the screen.
 */
package com.zy.qudadid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.zy.dache.R;
import com.zy.qudadid.presenter.RegisterCUploadPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.RegisterCUploadView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;
import com.zy.util.GlideLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The second step of the driver registration: the driver photo and the six document photos, each
 * picked with the image selector and uploaded at once, then the final submit for review. The
 * caller hands the driver's mobile in the "data" bundle.
 */
public class RegisterNUploadActivity extends ToolBarActivity<RegisterCUploadPresenter> implements RegisterCUploadView {

    /** The driver photo row, then the document rows in the order of their upload types "1" to "6". */
    private static final int[] ROWS = {R.id.rnu_driver, R.id.rnu_idcard, R.id.rnu_idcard_2, R.id.rnu_licence,
            R.id.rnu_licence_2, R.id.rnu_vehicle, R.id.rnu_vehicle_2};

    /**
     * This mobile identifies the registration in every upload and in the final submit.
     */
    private String mobile;
    /** The index in ROWS of the photo being picked. */
    private int picking;

    @Override
    protected CharSequence provideTitle() {
        return "上传证件";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register_n_upload;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        mobile = getIntent().getBundleExtra("data").getString("mobile");
    }

    @Override
    public void initListeners() {
        for (int i = 0; i < ROWS.length; i++) {
            // The index is copied to a final local so each listener keeps its own row.
            final int row = i;
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the selector opens because the result arrives
                    // later in onActivityResult, which has no other way to tell which row was
                    // tapped. It starts at 0, the driver photo.
                    picking = row;
                    ImageSelector.open(RegisterNUploadActivity.this, new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(getResources().getColor(R.color.alpha_gray))
                            .titleBgColor(getResources().getColor(R.color.alpha_gray))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            .singleSelect()
                            .filePath("/ImageSelector/Pictures")
                            .build());
                }
            });
        }
        findViewById(R.id.rnu_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("submit", "1");
                // The body is {mobile, submit=1} as JSON, encrypted with blanks removed. If
                // encryption throws, the exception is swallowed and nothing is sent, with no
                // toast.
                try {
                    presenter.driverreg(StringUtil.replaceBlank(AESCrypt.getInstance().encrypt(StringUtil.toJson(map))));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public RegisterCUploadPresenter createPresenter() {
        return new RegisterCUploadPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection, a missing Intent or another request code does nothing.
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // In single-select mode the list holds one path, so the first entry is the picked
            // image.
            String path = data.getStringArrayListExtra("select_result").get(0);
            if (picking == 0) {
                presenter.DriverImage(mobile, path);
            } else {
                // The row index is the upload type: tapping rnu_licence, index 3 in ROWS, uploads
                // with type "3".
                presenter.MoreImage(mobile, path, String.valueOf(picking));
            }
        }
    }

    @Override
    public void success() {
        toast("司机照片上传成功");
    }

    @Override
    public void error() {
        toast("司机照片上传失败");
    }

    @Override
    public void successreg() {
        toast("资料提交成功，请等待审核");
        finish();
    }

    @Override
    public void errorreg() {
        toast("提交失败，请先上传司机照片和全部证件照片");
    }

    @Override
    public void successUpload() {
        toast("证件照片上传成功");
    }

    @Override
    public void errorUpload() {
        toast("证件照片上传失败");
    }
}
