// A plain stand-in for the AMap SDK: where the map camera is.
package com.amap.api.maps2d.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() { return "target=" + target + ", zoom=" + zoom; }
}
