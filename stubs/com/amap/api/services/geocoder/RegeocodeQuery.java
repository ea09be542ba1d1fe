// A plain stand-in for the AMap SDK: a reverse geocoding question.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** The stand-in answers with the nearest place whatever the radius. */
public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) { this.point = point; }
    public LatLonPoint getPoint() { return point; }
}
