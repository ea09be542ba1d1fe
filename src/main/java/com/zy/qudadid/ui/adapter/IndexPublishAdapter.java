/*
 * Lists Stroke trips in item_xingcheng rows and turns each numeric state code into a word through
 * stateWord, which IndexBillAdapter also calls. A row tap picks its target screen from the state
 * and passes the Stroke serialized under "stroke" in a Bundle carried as the "data" extra. States
 * that have no screen make the tap do nothing.
 */
package com.zy.qudadid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.ui.activity.IndexBillingActivity;
import com.zy.qudadid.ui.activity.IndexFormActivity;
import com.zy.qudadid.ui.activity.IndexGoActivity;

import java.util.ArrayList;

/**
 * My hitch trips: start, end, departure time and state. A tap opens the screen for the trip's
 * state: accepted (1) the start screen, awaiting payment (5) the bill, finished (3) the order form.
 */
public class IndexPublishAdapter extends RecyclerView.Adapter<IndexPublishAdapter.Holder> {

    /** 0-等待中;1-已接单;2-行驶中;3-已完成;4-已取消;5-未支付 */
    private static final String[] STATES = {"等待中", "已接单", "行驶中", "已完成", "已取消", "未支付"};

    private Context context;
    private ArrayList<Stroke> list;

    public IndexPublishAdapter(Context context, ArrayList<Stroke> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Matches the code against the decimal string of each index, so "3" gives STATES[3]. A null
     * value, "", " 3", "03" and any code from "6" up all fall through to "无状态". Because the index
     * is the code, a new state word must go at the array's end to keep the existing codes.
     */
    public static String stateWord(String state) {
        for (int i = 0; i < STATES.length; i++) {
            if (String.valueOf(i).equals(state)) {
                return STATES[i];
            }
        }
        return "无状态";
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_xingcheng, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that the click listener captures this row's Stroke.
        final Stroke stroke = list.get(position);
        holder.xc_start.setText(stroke.chufa_didian);
        holder.xc_end.setText(stroke.mudidi);
        holder.xc_starttime.setText(stroke.yyc_chufa_time);
        holder.xc_state.setText(stateWord(stroke.state));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "1", "5" and "3" map to a screen; "0", "2", "4", null and any other value
                // give null, and the tap is then ignored.
                Class<?> target = "1".equals(stroke.state) ? IndexGoActivity.class
                        : "5".equals(stroke.state) ? IndexBillingActivity.class
                        : "3".equals(stroke.state) ? IndexFormActivity.class : null;
                if (target != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stroke", stroke);
                    context.startActivity(new Intent(context, target).putExtra("data", bundle));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView xc_start, xc_end, xc_starttime, xc_state;

        Holder(View view) {
            super(view);
            xc_start = (TextView) view.findViewById(R.id.xc_start);
            xc_end = (TextView) view.findViewById(R.id.xc_end);
            xc_starttime = (TextView) view.findViewById(R.id.xc_starttime);
            xc_state = (TextView) view.findViewById(R.id.xc_state);
        }
    }
}
