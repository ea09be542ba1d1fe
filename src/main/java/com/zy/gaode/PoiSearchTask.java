/*
 * Each search builds a new PoiSearch query for the first page of results in a city and runs it
 * asynchronously with this object as listener. onPoiSearched converts the found items into
 * PositionEntity rows and replaces the adapter's list. Unlike InputTipTask, every instance keeps
 * its own context and adapter, and each row's city comes from its item.
 */
package com.zy.gaode;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zy.adapter.RecomandAdapter;
import com.zy.bean.PositionEntity;

import java.util.ArrayList;

/**
 * POI搜索：把关键字在城市里找到的地点（带经纬度）填进推荐列表。
 */
public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {

    private Context mContext;
    private RecomandAdapter mRecommandAdapter;

    public PoiSearchTask(Context context, RecomandAdapter recomandAdapter) {
        mContext = context;
        mRecommandAdapter = recomandAdapter;
    }

    public void search(String keyWord, String city) {
        // The second argument, left empty, is the category.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", city);
        // Page 1 of size 10 is always requested, so a repeated search returns the same first ten
        // at most and there is no paging.
        query.setPageSize(10);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Anything but code 1000 with a non-null item list leaves the adapter's old rows in place.
        if (resultCode == 1000 && poiResult != null && poiResult.getPois() != null) {
            ArrayList<PositionEntity> positionEntities = new ArrayList<PositionEntity>();
            for (PoiItem poiItem : poiResult.getPois()) {
                positionEntities.add(new PositionEntity(poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude(), poiItem.getTitle(), poiItem.getCityName()));
            }
            mRecommandAdapter.setPositionEntities(positionEntities);
        }
    }

    /**
     * This callback ignores its result.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }
}
