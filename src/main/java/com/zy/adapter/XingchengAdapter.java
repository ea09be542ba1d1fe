/*
 * Shows a user's trips with departure, destination, booked departure time and a status text, and
 * opens a follow-up screen when a row is tapped. The state code of each Dingdan picks both the
 * text, through getStrokeState, and the tap target. Code "5" opens the payment screen with the
 * whole order, and code "3" opens the trip form with a Stroke that carries only the order id.
 * Every other code does nothing on tap.
 */
package com.zy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.bean.Dingdan;
import com.zy.dache.R;
import com.zy.dache.ZhifuActivity;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.ui.activity.IndexFormActivity;

import java.util.ArrayList;

public class XingchengAdapter extends BaseAdapter {
	
	

	Context context;
	/**
	 * Private, so the list can only be supplied through the two-argument constructor; the
	 * one-argument constructor leaves it empty and getCount returns 0.
	 */
	private ArrayList<Dingdan> list = new ArrayList<Dingdan>();

	public XingchengAdapter(Context context) {
		super();
		this.context = context;

	}

	public XingchengAdapter(Context context, ArrayList<Dingdan> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xingcheng, parent, false);
			holder = new ViewHolder();
			holder.xc_end = (TextView) convertView.findViewById(R.id.xc_end);
			holder.xc_start = (TextView) convertView
					.findViewById(R.id.xc_start);
			holder.xc_starttime = (TextView) convertView
					.findViewById(R.id.xc_starttime);
			holder.xc_endtime = (TextView) convertView
					.findViewById(R.id.xc_endtime);

			holder.xc_state = (TextView) convertView
					.findViewById(R.id.xc_state);
			holder.xingcheng = (LinearLayout) convertView
					.findViewById(R.id.xingcheng);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.xc_start.setText(list.get(position).departure);
		holder.xc_end.setText(list.get(position).destination);
		holder.xc_starttime.setText(list.get(position).yuyueche_departtime);
		holder.xc_state.setText(getStrokeState(list.get(position).state));
		// The listener is replaced on every bind because a recycled row must act on its new
		// position, not the one it was first built for.
		holder.xingcheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(list.get(position).state.equals("5")){//未支付跳转
					Bundle mbundle=new Bundle();
					// Dingdan is Serializable, so the whole order goes into the Bundle under key
					// dingdan, and the Bundle travels as the intent extra data.
					mbundle.putSerializable("dingdan",list.get(position));
					
					context.startActivity(new Intent(context,ZhifuActivity.class).putExtra("data", mbundle));
				}
				
				if(list.get(position).state.equals("3")){
					Stroke stroke=new Stroke();
					// Only id is filled in before the Stroke is sent to the form screen.
					stroke.id=list.get(position).id;
					//调到行程表单页面
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("stroke", stroke);
					context.startActivity(new Intent(context,
							IndexFormActivity.class).putExtra("data", mbundle));
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView xc_start, xc_end, xc_starttime, xc_endtime, xc_state;
		LinearLayout xingcheng;

	}

	/**
	 * 0-等待中;1-已接单;2-行驶中;3-已完成;4-已取消;5-未支付
	 */
	public String getStrokeState(String state) {
		// Starts from the fallback text, so any code outside 0–5, say "7", leaves through the
		// default branch with that text unchanged.
		String stateText = "无状态";
		// A switch on a String calls its hashCode, so state must not be null here.
		switch (state) {
		case "0":
			stateText = "等待中";
			break;
		case "1":
			stateText = "已接单";
			break;
		case "2":
			stateText = "行驶中";
			break;
		case "3":
			stateText = "已完成";
			break;
		case "4":
			stateText = "已取消";
			break;
		case "5":
			stateText = "未支付";
			break;
		default:
			break;
		}

		return stateText;
	}

}
