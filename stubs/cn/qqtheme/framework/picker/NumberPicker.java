// Stand-in for AndroidPicker's NumberPicker: an OptionPicker over a range of whole numbers.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class NumberPicker extends OptionPicker {
    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    /** Rows shown around the selection on the library's wheel; a list needs none. */
    public void setOffset(int offset) {
    }

    /** Options "start" to "end", both included. */
    public void setRange(int start, int end) {
        options = new String[Math.max(0, end - start + 1)];
        for (int i = 0; i < options.length; i++) options[i] = String.valueOf(start + i);
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
