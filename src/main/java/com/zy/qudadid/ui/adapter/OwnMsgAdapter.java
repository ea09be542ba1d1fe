/*
 * Shows messages as title and content in item_own_msg rows. Data comes through setItems from
 * RecycleViewActivity.Items, not through the constructor. Until setItems is first called, the list
 * is empty and the count is zero.
 */
package com.zy.qudadid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.dache.R;
import com.zy.qudadid.model.Message;
import com.zy.qudadid.presenter.OwnMsgPresenter;
import com.zy.qudadid.ui.activity.base.RecycleViewActivity;

import java.util.ArrayList;

/**
 * The rows of the message centre: each message's title and content.
 */
public class OwnMsgAdapter extends RecyclerView.Adapter<OwnMsgAdapter.ViewHolder> implements RecycleViewActivity.Items<Message> {

    private Context context;
    private ArrayList<Message> items = new ArrayList<>();

    public OwnMsgAdapter(Context context, OwnMsgPresenter presenter) {
        this.context = context;
    }

    @Override
    public void setItems(ArrayList<Message> items) {
        // The given list replaces the current one as is, and no change notification is sent here,
        // so the rows change only on the next rebind.
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_own_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is read at bind time, so a list swapped in by setItems applies to every row
        // bound afterwards.
        holder.msg_title.setText(items.get(position).title);
        holder.msg_content.setText(items.get(position).content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView msg_title, msg_content;

        ViewHolder(View itemView) {
            super(itemView);
            msg_title = (TextView) itemView.findViewById(R.id.msg_title);
            msg_content = (TextView) itemView.findViewById(R.id.msg_content);
        }
    }
}
