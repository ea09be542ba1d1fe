// A plain stand-in for the AMap SDK: driving routes as the great-circle line between the two points.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    /** No road data farther than this from every place of the list. */
    private static final float ROAD_RANGE = 50000;

    /**
     * Answers on a later main-looper turn, so a listener set right after this call still hears it; 1901 when an end is
     * missing, 3001 (no road near a point) when an end lies farther than ROAD_RANGE from every place.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        PlaceList.post(() -> {
            if (listener == null) return;
            FromAndTo ft = query.fromAndTo;
            if (ft.from == null || ft.to == null) {
                listener.onDriveRouteSearched(null, 1901);
            } else if (offRoad(ft.from) || offRoad(ft.to)) {
                listener.onDriveRouteSearched(null, 3001);
            } else {
                listener.onDriveRouteSearched(new DriveRouteResult(ft.from, ft.to), 1000);
            }
        });
    }

    private static boolean offRoad(LatLonPoint p) {
        PlaceList.Place near = PlaceList.nearest(p.getLatitude(), p.getLongitude());
        return PlaceList.distance(p.getLatitude(), p.getLongitude(), near.lat, near.lng) > ROAD_RANGE;
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }
}
