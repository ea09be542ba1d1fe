/*
 * Shows Stroke entries in item_dizhi rows, with chufa_didian as the name line and mudidi after "至
 * " as the address line. It keeps the caller's list as given, binds no clicks, and reads the list
 * fresh on each bind.
 */
package com.zy.qudadid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Stroke;

import java.util.ArrayList;

/**
 * My common routes: a start and an end each.
 */
public class IndexCommonAdapter extends RecyclerView.Adapter<IndexCommonAdapter.Holder> {

    private Context context;
    private ArrayList<Stroke> list;

    public IndexCommonAdapter(Context context, ArrayList<Stroke> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dizhi, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Stroke stroke = list.get(position);
        holder.dizhi_name.setText(stroke.chufa_didian);
        // The prefix is joined by string concatenation, so a null mudidi shows as "至 null", while
        // a null chufa_didian above shows as empty text.
        holder.dizhi_address.setText("至 " + stroke.mudidi);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView dizhi_name, dizhi_address;

        Holder(View view) {
            super(view);
            dizhi_name = (TextView) view.findViewById(R.id.dizhi_name);
            dizhi_address = (TextView) view.findViewById(R.id.dizhi_address);
        }
    }
}
