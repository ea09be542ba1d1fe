/*
 * Shows suggested places, as PositionEntity objects, in the same item_dizhi rows used for address
 * lists. The list is empty until setPositionEntities hands in results, and getView then shows each
 * entry's address on top and its city below.
 */
package com.zy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.bean.PositionEntity;
import com.zy.dache.R;

import java.util.ArrayList;
import java.util.List;

// 输入提示和POI搜索的推荐地点
public class RecomandAdapter extends BaseAdapter {

	Context context;
	private ArrayList<PositionEntity> list = new ArrayList<PositionEntity>();

	public RecomandAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Copies the entities into a new list, so later changes to the caller's list are not shown,
	 * and then redraws. A null argument makes the ArrayList constructor throw.
	 */
	public void setPositionEntities(List<PositionEntity> entities) {
		list = new ArrayList<PositionEntity>(entities);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dizhi, parent, false);
			holder = new ViewHolder();
			holder.dizhi_name = (TextView) convertView.findViewById(R.id.dizhi_name);
			holder.dizhi_address = (TextView) convertView
					.findViewById(R.id.dizhi_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The address goes into the name field and the city into the address field, the reverse of
		// how DizhiAdapter uses these two views.
		holder.dizhi_name.setText(list.get(position).address);
		holder.dizhi_address.setText(list.get(position).city);

		return convertView;
	}

	class ViewHolder {
		TextView dizhi_name, dizhi_address;

	}

}
