/*
 * Binds Bill entries into item_bill rows showing the route, the departure time with the seat
 * count, and a state word from IndexPublishAdapter.stateWord. The grab button is shown only for
 * state "0" and passes its row's Bill to the OnQiangListener given at construction. A tap anywhere
 * else on the row starts IndexOrderActivity with the Bill serialized under "bill" in a Bundle
 * carried as the "data" extra. The caller's list is kept as given and read again on every bind and
 * count.
 */
package com.zy.qudadid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Bill;
import com.zy.qudadid.ui.activity.IndexOrderActivity;

import java.util.ArrayList;

/**
 * Hitch orders for a car owner: route, time, seats and state, with 抢单 on a waiting order. A tap
 * on a row opens the order.
 */
public class IndexBillAdapter extends RecyclerView.Adapter<IndexBillAdapter.Holder> {

    /**
     * Called with the row's Bill when its grab button is tapped; the adapter does no other work
     * for the grab itself.
     */
    public interface OnQiangListener {
        void qiang(Bill bill);
    }

    private Context context;
    private ArrayList<Bill> list;
    private OnQiangListener listener;

    public IndexBillAdapter(Context context, ArrayList<Bill> list, OnQiangListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that both click listeners below capture this row's Bill rather than a later
        // one.
        final Bill bill = list.get(position);
        holder.bl_route.setText(bill.departure + " → " + bill.destination);
        holder.bl_time.setText(bill.yuyueche_departtime + "  " + bill.people + "人");
        holder.bl_state.setText(IndexPublishAdapter.stateWord(bill.state));
        // Rows are recycled, so visibility is set both ways on every bind; "0" shows the button,
        // and any other value, null included, hides it.
        holder.bl_qiang.setVisibility("0".equals(bill.state) ? View.VISIBLE : View.GONE);
        holder.bl_qiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.qiang(bill);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bill", bill);
                context.startActivity(new Intent(context, IndexOrderActivity.class).putExtra("data", bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView bl_route, bl_time, bl_state;
        Button bl_qiang;

        Holder(View view) {
            super(view);
            bl_route = (TextView) view.findViewById(R.id.bl_route);
            bl_time = (TextView) view.findViewById(R.id.bl_time);
            bl_state = (TextView) view.findViewById(R.id.bl_state);
            bl_qiang = (Button) view.findViewById(R.id.bl_qiang);
        }
    }
}
