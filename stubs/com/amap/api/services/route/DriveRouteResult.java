// A plain stand-in for the AMap SDK: a driving route answer with one path and its taxi fare.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    /** Seconds per metre at 30 km/h in town. */
    private static final double SECONDS_PER_METRE = 3.6 / 30;
    private final LatLonPoint start, target;
    private final List<DrivePath> paths = new ArrayList<>();

    DriveRouteResult(LatLonPoint start, LatLonPoint target) {
        this.start = start;
        this.target = target;
        float distance = PlaceList.distance(start.getLatitude(), start.getLongitude(), target.getLatitude(), target.getLongitude());
        paths.add(new DrivePath(distance, Math.round(distance * SECONDS_PER_METRE)));
    }

    public List<DrivePath> getPaths() { return paths; }
    public LatLonPoint getStartPos() { return start; }
    public LatLonPoint getTargetPos() { return target; }

    /** A town taxi fare: 7 yuan for the first 3 km, 1.5 yuan for each further km. */
    public float getTaxiCost() {
        float km = paths.get(0).getDistance() / 1000;
        return 7 + Math.max(0, km - 3) * 1.5f;
    }
}
