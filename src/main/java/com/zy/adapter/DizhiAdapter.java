/*
 * Shows a list of Didian places in rows built from R.layout.item_dizhi, with each place's name on
 * top and its address below. The list is the caller's own ArrayList object, assigned and not
 * copied, so it can change the shown data, and getItemId uses the row position as the id.
 */
package com.zy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.bean.Didian;
import com.zy.dache.R;

import java.util.ArrayList;

public class DizhiAdapter extends BaseAdapter {

	Context context;
	public ArrayList<Didian> list = new ArrayList<Didian>();
	/**
	 * "kaishi" when the list picks the pickup, "xiache" when it picks the destination.
	 */
	String biaoshi;

	public DizhiAdapter(Context context, ArrayList<Didian> list, String biaoshi) {
		super();
		this.context = context;
		this.list = list;
		this.biaoshi = biaoshi;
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
		// A new row is inflated only when the list has no old row to recycle. Its two TextViews
		// are kept in a ViewHolder tag, so a reused row is refilled without calling findViewById
		// again.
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

		holder.dizhi_name.setText(list.get(position).getName());
		holder.dizhi_address.setText(list.get(position).getAddress());

		return convertView;
	}

	class ViewHolder {
		TextView dizhi_name, dizhi_address;

	}

}
