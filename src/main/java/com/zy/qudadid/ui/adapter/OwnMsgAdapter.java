package com.zy.qudadid.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zy.qudadid.model.Message;
import com.zy.qudadid.presenter.OwnMsgPresenter;
import com.zy.qudadid.ui.activity.base.RecycleViewActivity;

import java.util.ArrayList;

// PLACEHOLDER (build issue): its issue gives it its rows.
public class OwnMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecycleViewActivity.Items<Message> {

    public OwnMsgAdapter(Context context, OwnMsgPresenter presenter) {
    }

    @Override
    public void setItems(ArrayList<Message> items) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
