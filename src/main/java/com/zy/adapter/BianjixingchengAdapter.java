/*
 * Backs a list of trips in which each row shows departure, destination and booked departure time
 * beside a check box, and lets the user pick trips by ticking them. Ticking writes straight into
 * the flag field s of the Dingdan held in the list, so the list itself carries the selection.
 * getData hands that same list back, letting the caller read which entries hold "1".
 */
package com.zy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zy.bean.Dingdan;
import com.zy.dache.R;

import java.util.ArrayList;

public class BianjixingchengAdapter extends BaseAdapter {

	Context context;
	/**
	 * Public and replaced by the two-argument constructor, so the adapter and its caller share one
	 * list object.
	 */
	public ArrayList<Dingdan> list = new ArrayList<Dingdan>();
	

	public BianjixingchengAdapter(Context context) {
		super();
		this.context = context;
	}

	public BianjixingchengAdapter(Context context, ArrayList<Dingdan> list) {
		super();
		this.context = context;
		this.list = list;
		
	}

	public ArrayList<Dingdan> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null for every row, so callers must read rows through list or getData rather than
	 * through the adapter's item lookup.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xingchengbianji, parent, false);
			holder = new ViewHolder();
			holder.xc_end = (TextView) convertView.findViewById(R.id.xc_end);
			holder.xc_start = (TextView) convertView
					.findViewById(R.id.xc_start);
			holder.xc_starttime = (TextView) convertView
					.findViewById(R.id.xc_starttime);
			holder.xc_check = (CheckBox) convertView
					.findViewById(R.id.xc_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.xc_start.setText(list.get(position).departure);
		holder.xc_end.setText(list.get(position).destination);
		holder.xc_starttime.setText(list.get(position).yuyueche_departtime);
		// A recycled row shows the check of the trip it now stands for.
		holder.xc_check.setChecked("1".equals(list.get(position).s));
		final ViewHolder clickHolder = holder;
		// A new listener is set on every bind so the captured position always matches the trip the
		// recycled row now shows.
		holder.xc_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "1" marks the trip as selected, "0" as not selected
				if (clickHolder.xc_check.isChecked()) {
					
					list.get(position).s="1";
				} else {
					list.get(position).s="0";
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView xc_start, xc_end, xc_starttime;
		CheckBox  xc_check;

	}
}
