// A plain stand-in for the AMap SDK: map controls, which the stand-in does not draw.
package com.amap.api.maps2d;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
