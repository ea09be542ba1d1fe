/*
 * A single shared instance turns typed text into suggestion rows. searchTips asks Inputtips for
 * tips in a city and remembers that city. onGetInputtips then builds PositionEntity rows and gives
 * them to the adapter last passed to getInstance. Each getInstance call replaces the adapter, so
 * results go to whichever caller asked most recently.
 */
package com.zy.gaode;

import android.content.Context;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.zy.adapter.RecomandAdapter;
import com.zy.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示：把输入的文字在城市里的提示填进推荐列表。没有位置的提示经纬度为 0,0。
 */
public class InputTipTask implements Inputtips.InputtipsListener {

    private static InputTipTask mInputTipTask;
    private Inputtips mInputTips;
    private RecomandAdapter mAdapter;
    private String mCity;

    public static InputTipTask getInstance(Context context, RecomandAdapter adapter) {
        if (mInputTipTask == null) {
            // Built on the application context, so the shared instance does not keep the first
            // caller's activity.
            mInputTipTask = new InputTipTask(context.getApplicationContext());
        }
        mInputTipTask.mAdapter = adapter;
        return mInputTipTask;
    }

    private InputTipTask(Context context) {
        mInputTips = new Inputtips(context, this);
    }

    public void searchTips(String text, String city) {
        // Kept for the callback, which labels every row with this city rather than one taken from
        // the tip. A second search before the first answers relabels the earlier results as well.
        mCity = city;
        mInputTips.requestInputtips(text, city);
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int resultCode) {
        // A code other than 1000, a null tip list or no adapter drops the answer, and the adapter
        // keeps its old rows.
        if (resultCode == 1000 && tips != null && mAdapter != null) {
            ArrayList<PositionEntity> positionEntities = new ArrayList<PositionEntity>();
            for (Tip tip : tips) {
                if (tip.getPoint() == null) {
                    positionEntities.add(new PositionEntity(0, 0, tip.getName(), mCity));
                } else {
                    positionEntities.add(new PositionEntity(tip.getPoint().getLatitude(),
                            tip.getPoint().getLongitude(), tip.getName(), mCity));
                }
            }
            mAdapter.setPositionEntities(positionEntities);
        }
    }
}
