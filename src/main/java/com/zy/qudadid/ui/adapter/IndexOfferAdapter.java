/*
 * Fills item_offer rows from Passenger entries, one per driver offer, by joining several fields
 * into each text line. No clicks are bound, so the rows are display only, and the caller's list is
 * read as given on every bind.
 */
package com.zy.qudadid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Passenger;

import java.util.ArrayList;

/**
 * Drivers' hitch offers: the driver, the car, the route, the departure time, the free seats and
 * the distance from here.
 */
public class IndexOfferAdapter extends RecyclerView.Adapter<IndexOfferAdapter.Holder> {

    private Context context;
    private ArrayList<Passenger> list;

    public IndexOfferAdapter(Context context, ArrayList<Passenger> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Passenger p = list.get(position);
        holder.of_name.setText(p.dr_name);
        // juli is shown exactly as stored, with "公里" appended; no rounding or unit change happens
        // here.
        holder.of_juli.setText(p.juli + "公里");
        // Four fields are joined by single spaces; for example, "A", "B", "C" and "D" give "A B C
        // D", and a null field appears as "null".
        holder.of_car.setText(p.brand + " " + p.chexing + " " + p.color + " " + p.carid);
        holder.of_route.setText(p.chufadi + " → " + p.mudidi);
        // Example: chufashijian "08:00" and shangyurenshu "3" give "08:00 出发，余3座".
        holder.of_time.setText(p.chufashijian + " 出发，余" + p.shangyurenshu + "座");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView of_name, of_juli, of_car, of_route, of_time;

        Holder(View view) {
            super(view);
            of_name = (TextView) view.findViewById(R.id.of_name);
            of_juli = (TextView) view.findViewById(R.id.of_juli);
            of_car = (TextView) view.findViewById(R.id.of_car);
            of_route = (TextView) view.findViewById(R.id.of_route);
            of_time = (TextView) view.findViewById(R.id.of_time);
        }
    }
}
