// Stand-in for AndroidPicker's LinkagePicker: three wheels in a platform AlertDialog, the later lists following the earlier choices.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

public class LinkagePicker extends WheelPicker {
    public interface OnLinkageListener {
        void onPicked(String first, String second, String third);
    }

    private final ArrayList<String> first;
    private final ArrayList<ArrayList<String>> second;
    private final ArrayList<ArrayList<ArrayList<String>>> third;
    private int a, b, c;
    private OnLinkageListener listener;

    /** second.get(i) belongs to first.get(i); third.get(i).get(j) to second.get(i).get(j). */
    public LinkagePicker(Activity activity, ArrayList<String> first, ArrayList<ArrayList<String>> second,
                         ArrayList<ArrayList<ArrayList<String>>> third) {
        super(activity);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** Items not in their list leave that wheel on its first item. */
    public void setSelectedItem(String first, String second, String third) {
        a = Math.max(0, this.first.indexOf(first));
        b = Math.max(0, this.second.get(a).indexOf(second));
        c = Math.max(0, this.third.get(a).get(b).indexOf(third));
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    @Override
    void init() {
        fill(wheels[0], first, a);
        fill(wheels[1], second.get(a), b);
        fill(wheels[2], third.get(a).get(b), c);
        wheels[0].setOnValueChangedListener((wheel, oldValue, newValue) -> follow());
        wheels[1].setOnValueChangedListener((wheel, oldValue, newValue) -> follow());
    }

    /** Refills the second and third wheels for the items above them. */
    private void follow() {
        int i = wheels[0].getValue();
        fill(wheels[1], second.get(i), wheels[1].getValue());
        fill(wheels[2], third.get(i).get(wheels[1].getValue()), wheels[2].getValue());
    }

    @Override
    void picked() {
        follow();
        int i = wheels[0].getValue(), j = wheels[1].getValue();
        if (listener != null) listener.onPicked(first.get(i), second.get(i).get(j), third.get(i).get(j).get(wheels[2].getValue()));
    }
}
