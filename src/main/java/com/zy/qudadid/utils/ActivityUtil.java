package com.zy.qudadid.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the activities of one flow so they can be closed together.
 */
public class ActivityUtil {

    private static ArrayList<Activity> activitys = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activitys.add(activity);
    }

    public static void finishActivitys() {
        for (Activity activity : activitys) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activitys.clear();
    }
}
