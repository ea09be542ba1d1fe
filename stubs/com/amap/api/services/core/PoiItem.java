// A plain stand-in for the AMap SDK: one place found by a POI search.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The place list holds no province, district, direction, parking, type or sub-places. */
public class PoiItem implements Parcelable {
    private final String title, snippet, cityName;
    private final LatLonPoint point;

    /**
     * The SDK's constructor takes an id, point, title and snippet; this one takes no id and adds
     * the city.
     */
    public PoiItem(String title, String snippet, String cityName, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.point = point;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getCityName() { return cityName; }
    public LatLonPoint getLatLonPoint() { return point; }
    public String getProvinceName() { return ""; }
    public String getAdName() { return ""; }
    public String getDirection() { return ""; }
    public String getParkingType() { return ""; }
    public String getTypeDes() { return ""; }
    /**
     * A new empty list on each call, so anything added to it is lost.
     */
    public List<PoiItem> getSubPois() { return new ArrayList<>(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
        dest.writeParcelable(point, flags);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), in.readString(), in.readString(),
                    in.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()));
        }

        @Override
        public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}
