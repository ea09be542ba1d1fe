/*
 * A single shared instance holds the chosen start and end points and a listener list. Callers set
 * both points, register listeners and then call search, which sends an asynchronous driving-route
 * query. onDriveRouteSearched takes the first path and reports the taxi cost, distance and
 * duration to every registered listener. The points persist between searches, so changing one end
 * and searching again reuses the other.
 */
package com.zy.gaode;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zy.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线计算：起点到终点，算出费用、距离和时间后通知每个监听者。
 */
public class RouteTask implements RouteSearch.OnRouteSearchListener {

    /**
     * Created once on the application context and shared by all callers for as long as the process
     * holds the static field.
     */
    private static RouteTask mRouteTask;
    private RouteSearch mRouteSearch;
    private PositionEntity mFromPoint;
    private PositionEntity mToPoint;
    /**
     * Listeners stay registered until removed, because the shared instance keeps each reference.
     */
    private List<OnRouteCalculateListener> mListeners = new ArrayList<OnRouteCalculateListener>();

    public interface OnRouteCalculateListener {
        /**
         * cost and distance come straight from the route result, while duration is the path's
         * duration cast to int.
         */
        void onRouteCalculate(float cost, float distance, int duration);
    }

    public static RouteTask getInstance(Context context) {
        if (mRouteTask == null) {
            mRouteTask = new RouteTask(context.getApplicationContext());
        }
        return mRouteTask;
    }

    private RouteTask(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    public PositionEntity getStartPoint() {
        return mFromPoint;
    }

    public void setStartPoint(PositionEntity fromPoint) {
        mFromPoint = fromPoint;
    }

    public PositionEntity getEndPoint() {
        return mToPoint;
    }

    public void setEndPoint(PositionEntity toPoint) {
        mToPoint = toPoint;
    }

    /**
     * 起点和终点都有时才计算。
     */
    public void search() {
        if (mFromPoint == null || mToPoint == null) {
            return;
        }
        // Both ends are converted to LatLonPoint from the entity's latitue and longitude fields.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mFromPoint.latitue, mFromPoint.longitude),
                new LatLonPoint(mToPoint.latitue, mToPoint.longitude));
        // The 0 is the mode argument. The nulls and the empty string leave out waypoints, avoid
        // areas and an avoided road.
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
    }

    public void addRouteCalculateListener(OnRouteCalculateListener listener) {
        // Because contains uses equals, a listener added twice is still called only once per
        // result.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeRouteCalculateListener(OnRouteCalculateListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
        // A code other than 1000, or no paths, notifies no one.
        if (resultCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null
                && driveRouteResult.getPaths().size() > 0) {
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            // Iterating over a copy lets a listener remove itself during its callback without a
            // ConcurrentModificationException.
            for (OnRouteCalculateListener listener : new ArrayList<OnRouteCalculateListener>(mListeners)) {
                listener.onRouteCalculate(driveRouteResult.getTaxiCost(), drivePath.getDistance(),
                        (int) drivePath.getDuration());
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int resultCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode) {
    }
}
