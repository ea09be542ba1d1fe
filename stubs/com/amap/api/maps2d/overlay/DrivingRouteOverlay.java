// A plain stand-in for the AMap SDK: a driving route drawn on the map.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
    private final AMap map;
    private final LatLonPoint start, target;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = start;
        this.target = target;
    }

    public void addToMap() {
        map.getOverlays().add(this);
    }

    public void removeFromMap() {
        map.getOverlays().remove(this);
    }

    /** The stand-in's view always fits every drawn route, so the camera stays where it is. */
    public void zoomToSpan() {
    }

    public LatLonPoint getStartPos() { return start; }
    public LatLonPoint getTargetPos() { return target; }
}
