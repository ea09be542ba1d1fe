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
    private int firstIndex, secondIndex, thirdIndex;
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
        firstIndex = Math.max(0, this.first.indexOf(first));
        secondIndex = Math.max(0, this.second.get(firstIndex).indexOf(second));
        thirdIndex = Math.max(0, this.third.get(firstIndex).get(secondIndex).indexOf(third));
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    @Override
    void init() {
        fill(wheels[0], first, firstIndex);
        fill(wheels[1], second.get(firstIndex), secondIndex);
        fill(wheels[2], third.get(firstIndex).get(secondIndex), thirdIndex);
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
