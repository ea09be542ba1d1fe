// A plain stand-in for the AMap SDK's location device: one fix from the system property amap.location.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.PlaceList;

/**
 * startLocation() delivers one fix on a later main-looper turn: at amap.location ("lat,lng"; the first place of the
 * place list when unset), with the city and address of the nearest place. amap.location=fail gives a failed fix.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        PlaceList.post(() -> {
            if (started && listener != null) listener.onLocationChanged(fix());
        });
    }

    public void stopLocation() { started = false; }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    static AMapLocation fix() {
        String at = System.getProperty("amap.location");
        if ("fail".equals(at)) return AMapLocation.failed(12, "amap.location=fail: no position to be had");
        PlaceList.Place first = PlaceList.all().get(0);
        double lat = at == null ? first.lat : Double.parseDouble(at.split(",")[0].trim());
        double lng = at == null ? first.lng : Double.parseDouble(at.split(",")[1].trim());
        PlaceList.Place near = PlaceList.nearest(lat, lng);
        return AMapLocation.at(lat, lng, near.city, near.address);
    }
}
