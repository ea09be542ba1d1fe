// Stand-in for AndroidPicker's OptionPicker: a single-choice list in a platform AlertDialog; a tap picks.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

public class OptionPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    protected final Activity activity;
    protected String[] options;
    /** Appended to the shown items only; the picked value stays the plain option. */
    protected String label = "";
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] shown = new String[options.length];
        for (int i = 0; i < options.length; i++) shown[i] = options[i] + label;
        new AlertDialog.Builder(activity)
                .setItems(shown, (dialog, which) -> {
                    if (listener != null) listener.onOptionPicked(options[which]);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
