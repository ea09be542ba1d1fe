/*
 * Lists places from an asynchronous place search and returns the tapped one to the caller. A
 * search with an empty keyword runs as soon as the screen opens, and each edit of the search field
 * starts a new one. Each answer replaces both the stored PoiItem list and the adapter's rows,
 * which are built in the same order, so a row's position indexes the PoiItem it shows.
 */
package com.zy.qudadid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zy.adapter.DizhiAdapter;
import com.zy.bean.Didian;
import com.zy.dache.R;
import com.zy.qudadid.presenter.IndexSelectaddsPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.IndexSelectaddsView;

import java.util.ArrayList;

/**
 * Picks a start or an end address: the places of the given city ("中国": all) whose name or
 * address holds the typed text. A tap returns result code 2010 with the place as "poiitem".
 */
public class IndexSelectaddsActivity extends ToolBarActivity<IndexSelectaddsPresenter> implements IndexSelectaddsView, PoiSearch.OnPoiSearchListener {

    private EditText isa_search;
    private ListView isa_list;
    private String city;
    private ArrayList<PoiItem> pois = new ArrayList<>();

    @Override
    protected CharSequence provideTitle() {
        return "选择地址";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_selectadds;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        // This city is passed unchanged as the search city of every query.
        city = getIntent().getBundleExtra("data").getString("city");
        isa_search = (EditText) findViewById(R.id.isa_search);
        isa_list = (ListView) findViewById(R.id.isa_list);
        search("");
    }

    @Override
    public void initListeners() {
        isa_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs once per edit, so typing a word starts one search per character.
                // Whichever answer arrives last fills the list.
                search(s.toString().trim());
            }
        });
        isa_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 2010 is the result code IndexSGoActivity checks before it reads "poiitem".
                setResult(2010, new Intent().putExtra("poiitem", pois.get(position)));
                finish();
            }
        });
    }

    private void search(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Only the first page, at most 20 places, is fetched. Later pages are never requested.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        pois = poiResult.getPois();
        ArrayList<Didian> list = new ArrayList<>();
        for (PoiItem item : pois) {
            // Coordinates become decimal strings, and each place's snippet, title and city name
            // fill the rest of the row.
            list.add(new Didian(item.getLatLonPoint().getLatitude() + "", item.getLatLonPoint().getLongitude() + "",
                    item.getSnippet(), item.getTitle(), item.getCityName()));
        }
        // A new adapter is built for each answer, and the caller's state extra is passed to it
        // unchanged.
        isa_list.setAdapter(new DizhiAdapter(this, list, getIntent().getBundleExtra("data").getString("state")));
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public IndexSelectaddsPresenter createPresenter() {
        return new IndexSelectaddsPresenter();
    }
}
