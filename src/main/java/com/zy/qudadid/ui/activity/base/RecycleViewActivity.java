package com.zy.qudadid.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zy.dache.R;
import com.zy.qudadid.presenter.base.BasePresenterImp;

import java.util.ArrayList;

/**
 * A ToolBarActivity whose content holds a RecyclerView (id recycler_view) showing a list of M
 * through the adapter A; a tap on a row calls onItemClick.
 */
public abstract class RecycleViewActivity<P extends BasePresenterImp, A extends RecyclerView.Adapter & RecycleViewActivity.Items<M>, M> extends ToolBarActivity<P> {

    /**
     * What the adapter of a RecycleViewActivity takes its rows from.
     */
    public interface Items<M> {
        void setItems(ArrayList<M> items);
    }

    protected RecyclerView recyclerView;
    protected A adapter;
    private ArrayList<M> items = new ArrayList<>();

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(provideLayoutManager());
        adapter = provideAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerView.getChildAdapterPosition(v);
                        if (pos >= 0 && pos < items.size()) {
                            onItemClick(v, pos, items.get(pos));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    protected abstract A provideAdapter();

    protected abstract RecyclerView.LayoutManager provideLayoutManager();

    public abstract void onItemClick(View view, int pos, M item);

    /**
     * Shows the given list in place of the current one.
     */
    public void bd(ArrayList<M> list) {
        items = list == null ? new ArrayList<M>() : list;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
