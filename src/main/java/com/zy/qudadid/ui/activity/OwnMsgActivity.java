/*
 * Lists messages in a RecyclerView: setup asks the presenter for messages, and its success
 * callback hands the returned list to the inherited bd method. The provide overrides supply the
 * adapter, layout manager, title and layout to the base class, and the adapter is built with this
 * activity's own presenter and context.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zy.dache.R;
import com.zy.qudadid.model.Message;
import com.zy.qudadid.presenter.OwnMsgPresenter;
import com.zy.qudadid.ui.activity.base.RecycleViewActivity;
import com.zy.qudadid.ui.adapter.OwnMsgAdapter;
import com.zy.qudadid.ui.view.OwnMsgView;

import java.util.ArrayList;

public class OwnMsgActivity extends RecycleViewActivity<OwnMsgPresenter, OwnMsgAdapter, Message> implements OwnMsgView {


    private ArrayList<Message> list = new ArrayList<>();


    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        presenter.GetMessage();
    }

    @Override
    protected OwnMsgAdapter provideAdapter() {
        return new OwnMsgAdapter(getContext(), presenter);
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        // A default LinearLayoutManager stacks the items vertically in one column.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected CharSequence provideTitle() {
        return "消息中心";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_own_msg;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public OwnMsgPresenter createPresenter() {
        return new OwnMsgPresenter();
    }

    @Override
    public void onItemClick(View view, int pos, Message item) {

    }

    @Override
    public void success(ArrayList<Message> list) {
        // The parameter shadows the list field of the same name; the list received from the
        // presenter is the one passed to bd.
        bd(list);
    }

    @Override
    public void error() {

    }

}
