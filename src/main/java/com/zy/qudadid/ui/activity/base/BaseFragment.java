/*
 * Gives fragments the same setup order as ToolBarActivity. The layout is inflated without being
 * attached, views are bound, the presenter is attached, and then initThings runs with the root
 * view, followed by initListeners. onDestroyView detaches the presenter before unbinding, so the
 * presenter is attached only while the view exists.
 */
package com.zy.qudadid.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.base.BaseView;

/**
 * A fragment whose layout is inflated and bound, its presenter attached, then initThings and
 * initListeners run.
 */
public abstract class BaseFragment<P extends BasePresenterImp> extends Fragment implements BaseView {

    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(provideLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        // createPresenter may return null for a fragment without a presenter, and both attach and
        // detach are then skipped.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initThings(view);
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    public abstract int provideLayoutId();

    protected abstract void initThings(View rootView);

    public abstract void initListeners();

    public abstract P createPresenter();

    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivity(Class clazz, Bundle data) {
        // The bundle travels under the "data" key, which is the key the activities read with
        // getBundleExtra.
        startActivity(new Intent(getContext(), clazz).putExtra("data", data));
    }
}
