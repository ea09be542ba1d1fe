// A plain stand-in for the AMap SDK: POI search over the stand-in's place list.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** Finds the places whose name or address holds the keyword (all when it is empty) in the query's city, one page of them. */
public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        PlaceList.post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(search(query), query), 1000);
        });
    }

    static ArrayList<PoiItem> search(Query q) {
        String keyword = q.keyword == null ? "" : q.keyword;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.all()) {
            if (PlaceList.inCity(p, q.city) && (p.name.contains(keyword) || p.address.contains(keyword))) {
                found.add(new PoiItem(p.name, p.address, p.city, new LatLonPoint(p.lat, p.lng)));
            }
        }
        int from = Math.max(q.pageNum - 1, 0) * q.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + q.pageSize, found.size())));
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
