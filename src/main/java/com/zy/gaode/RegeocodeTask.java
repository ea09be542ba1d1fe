/*
 * search sends an asynchronous reverse-geocode query for a point, using SEARCH_RADIUS and the
 * GeocodeSearch.AMAP coordinate type. onRegeocodeSearched turns a good answer into a
 * PositionEntity for the listener set through setOnLocationGetListener. The listener must be set
 * before the answer arrives, or the result is dropped.
 */
package com.zy.gaode;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zy.bean.PositionEntity;

/**
 * 逆地理编码：由经纬度得到地址和城市，交给 OnLocationGetListener.onRegecodeGet。
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    private static final float SEARCH_RADIUS = 50;
    private GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener onGetLocationListener) {
        mOnLocationGetListener = onGetLocationListener;
    }

    public void search(double latitude, double longitude) {
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude),
                SEARCH_RADIUS, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        if (resultCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && mOnLocationGetListener != null) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            // The coordinates come from the query echoed back in the result, so the entity keeps
            // the exact point that was asked for.
            LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
            // The formatted address becomes the entity's label and getCity its city.
            mOnLocationGetListener.onRegecodeGet(new PositionEntity(point.getLatitude(), point.getLongitude(),
                    address.getFormatAddress(), address.getCity()));
        }
    }
}
