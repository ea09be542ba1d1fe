// A plain stand-in for the AMap SDK: input tips, the places whose name holds the typed text.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) { this.listener = listener; }

    /** Places in the city (all cities when it is empty or "中国") whose name holds the keyword. */
    public void requestInputtips(final String keyword, final String city) {
        PlaceList.post(() -> {
            List<Tip> tips = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.all()) {
                if (PlaceList.inCity(p, city) && p.name.contains(keyword == null ? "" : keyword)) {
                    tips.add(new Tip(p.name, new LatLonPoint(p.lat, p.lng)));
                }
            }
            listener.onGetInputtips(tips, 1000);
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
