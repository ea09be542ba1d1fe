// A plain stand-in for the AMap SDK: an icon for the map, which the stand-in does not draw.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
}
