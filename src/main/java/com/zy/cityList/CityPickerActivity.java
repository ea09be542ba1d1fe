/*
 * Builds one flat list for choosing a city from two parallel lists: rows holds each line's text,
 * and picks holds the city that a tap on that line returns. The list starts with a header and the
 * status of the taxi tab's last location, followed by the cities of the raw resource sorted by
 * pinyin, with a header row wherever the pinyin's first letter changes. The adapter draws rows and
 * greys the lines with no pick. The click listener acts only on lines that have a pick.
 */
package com.zy.cityList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cityList.model.LocateState;
import com.zy.cityList.utils.PinyinUtils;
import com.zy.dache.R;
import com.zy.fragment.CzFragment;
import com.zy.qudadid.presenter.CityPickerPresenter;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;
import com.zy.qudadid.ui.view.CityPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * City list: the located city on top, then the cities of res/raw/cities (a name and its pinyin a
 * line) under the first letters of their pinyin. A tap on a city returns RESULT_OK with "picked_city".
 */
public class CityPickerActivity extends ToolBarActivity<CityPickerPresenter> implements CityPickerView {

    ListView cityList;
    /** The rows shown, and for each the city that a tap picks (null for a header or no located city). */
    private ArrayList<String> rows = new ArrayList<>(), picks = new ArrayList<>();

    @Override
    protected CharSequence provideTitle() {
        return "选择城市";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        cityList = (ListView) findViewById(R.id.city_list);
        // The taxi tab keeps the last located city: null until located, "定位失败" when it failed.
        String located = CzFragment.city;
        // The state comes from the stored string: null gives LOCATING, "定位失败" gives FAILED, and
        // any other value gives SUCCESS. For example, "杭州市" gives SUCCESS and adds a row that
        // picks 杭州市.
        int locateState = located == null ? LocateState.LOCATING
                : located.equals("定位失败") ? LocateState.FAILED : LocateState.SUCCESS;
        // This is the header of the located block. It is added with a null pick, so it cannot be
        // chosen and is drawn grey.
        add(PinyinUtils.getFirstLetter(""), null);
        if (locateState == LocateState.SUCCESS) {
            add(located, located);
        } else {
            // While locating, or after a failure, a status line takes the place of the city. Its
            // pick is null, so tapping it does nothing.
            add(locateState == LocateState.LOCATING ? "正在定位…" : "定位失败", null);
        }
        ArrayList<String[]> cities = new ArrayList<>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.cities), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // For example, "  北京   beijing " trims and splits into {"北京", "beijing"}. A blank
                // line splits into a single empty field and is dropped, as is any line without
                // exactly a name and a pinyin.
                String[] city = line.trim().split("\\s+");
                if (city.length == 2) {
                    cities.add(city);
                }
            }
            in.close();
        } catch (IOException e) {
            // If reading fails, the toast shows and the cities read before the failure are still
            // sorted and listed.
            error();
        }
        // Sorts by the pinyin field using String.compareTo, so "anqing" comes before "beijing".
        // This order must be in place before the header loop, which compares each city only with
        // the previous one.
        Collections.sort(cities, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[1].compareTo(b[1]);
            }
        });
        // letter holds the key of the last header added. A city whose first letter differs from it
        // adds a new header, so a run of cities with the same letter shares one header.
        String letter = "";
        for (String[] city : cities) {
            if (!PinyinUtils.getFirstLetter(city[1]).equals(letter)) {
                letter = PinyinUtils.getFirstLetter(city[1]);
                add(letter, null);
            }
            add(city[0], city[0]);
        }
        // The adapter draws rows with the platform's one-line layout, and getView reads picks at
        // the same position. This only works because rows and picks always have the same length.
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Rows that pick nothing (the letter headers) are grey.
                row.setBackgroundResource(picks.get(position) == null ? R.color.bg : R.color.white);
                return row;
            }
        });
    }

    /**
     * add is the only place rows and picks grow, and it always grows both together, so a given
     * index refers to the same line in each list.
     */
    private void add(String row, String pick) {
        rows.add(row);
        picks.add(pick);
    }

    @Override
    public void initListeners() {
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headers and status lines have null picks and are ignored. A city line returns
                // its name and closes the picker.
                if (picks.get(position) != null) {
                    setResult(RESULT_OK, new Intent().putExtra("picked_city", picks.get(position)));
                    finish();
                }
            }
        });
    }

    @Override
    public CityPickerPresenter createPresenter() {
        return new CityPickerPresenter();
    }

    @Override
    public void error() {
        toast("城市列表读取失败");
    }
}
