// A plain stand-in for the AMap SDK: reverse geocoding to the nearest place of the stand-in's place list.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    /** Answers with the nearest place's address and city. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        PlaceList.post(() -> {
            LatLonPoint p = query.getPoint();
            PlaceList.Place near = PlaceList.nearest(p.getLatitude(), p.getLongitude());
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(near.address, near.city)), 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }
}
