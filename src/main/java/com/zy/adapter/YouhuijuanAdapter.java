/*
 * Lists coupons, filling each row with the title, the value, an expiry line and a minimum-spend
 * line built from the Youhuiquan fields. Rows have no click handling, and getItem returns null and
 * getItemId 0 for every position, so the adapter only displays the list it is given.
 */
package com.zy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.bean.Youhuiquan;
import com.zy.dache.R;

import java.util.ArrayList;

public class YouhuijuanAdapter extends BaseAdapter {

	Context context;
	public ArrayList<Youhuiquan> list = new ArrayList<Youhuiquan>();

	public YouhuijuanAdapter(Context context, ArrayList<Youhuiquan> list) {
		super();
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its four text views; recycled rows take them from
		// the ViewHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_youhuijuan, parent, false);
			holder = new ViewHolder();
			holder.y_time = (TextView) convertView.findViewById(R.id.y_time);
			holder.y_money = (TextView) convertView.findViewById(R.id.y_money);
			holder.y_tiaojian = (TextView) convertView
					.findViewById(R.id.y_tiaojian);
			holder.y_title = (TextView) convertView.findViewById(R.id.y_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fields are joined with string concatenation, so a null deadline or min_total prints as
		// the word null inside the label.
		holder.y_time.setText("有效期至" + list.get(position).deadline);
		holder.y_money.setText(list.get(position).value);
		holder.y_tiaojian.setText("满" + list.get(position).min_total + "可用");
		holder.y_title.setText(list.get(position).title);

		return convertView;
	}

	class ViewHolder {
		TextView y_time, y_money, y_tiaojian, y_title;

	}

}
