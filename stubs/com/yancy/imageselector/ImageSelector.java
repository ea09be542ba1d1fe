// Stand-in for the image selector library's entry point: opens the picker screen for a result.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;

    /** The picked paths come back to onActivityResult under ImageSelectorActivity.EXTRA_RESULT. */
    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_CONFIG, config), IMAGE_REQUEST_CODE);
    }
}
