// A plain stand-in for the AMap SDK: one location fix, or a failed one (errorCode != 0).
package com.amap.api.location;

import android.location.Location;

/**
 * Beyond the platform Location it holds only error code, error text, city and address; the SDK's
 * class also carries province, district and more.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success", city = "", address = "";

    AMapLocation() {
        super("gps");
    }

    static AMapLocation failed(int errorCode, String errorInfo) {
        AMapLocation l = new AMapLocation();
        l.errorCode = errorCode;
        l.errorInfo = errorInfo;
        return l;
    }

    static AMapLocation at(double lat, double lng, String city, String address) {
        AMapLocation l = new AMapLocation();
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.city = city;
        l.address = address;
        return l;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getCity() { return city; }
    public String getAddress() { return address; }

    /** 1: from satellites. */
    public int getLocationType() { return 1; }
}
