// A plain stand-in for the AMap SDK: one input tip.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final LatLonPoint point;

    Tip(String name, LatLonPoint point) {
        this.name = name;
        this.point = point;
    }

    public String getName() { return name; }

    /** May be null: a tip can be a bare search word without a position. */
    public LatLonPoint getPoint() { return point; }
}
