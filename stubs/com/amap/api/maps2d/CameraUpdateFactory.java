// A plain stand-in for the AMap SDK: makes camera changes.
package com.amap.api.maps2d;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom); }
}
