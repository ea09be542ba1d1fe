// Stand-in for AndroidPicker's wheel pickers: wheels (android.widget.NumberPicker) side by side in a platform AlertDialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

abstract class WheelPicker {
    protected final Activity activity;
    protected android.widget.NumberPicker[] wheels;

    WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Sets up the wheels. */
    abstract void init();

    /** Reports what the wheels show. */
    abstract void picked();

    /** The dialog's view is a row holding the wheels in order; 确定 (the positive button) picks. */
    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        wheels = new android.widget.NumberPicker[3];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new android.widget.NumberPicker(activity);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        init();
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> picked())
                .show();
    }

    /** Shows items on a wheel, keeping the position when it still fits. */
    static void fill(android.widget.NumberPicker wheel, List<String> items, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }
}
