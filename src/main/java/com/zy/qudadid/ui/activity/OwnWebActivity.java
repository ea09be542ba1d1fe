/*
 * Shows a page loaded from the server into a WebView, with a fixed title and no presenter.
 */
package com.zy.qudadid.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.zy.dache.R;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.activity.base.ToolBarActivity;

public class OwnWebActivity extends ToolBarActivity<BasePresenterImp> {

    @Bind(R.id.web)
    WebView web;

    @Override
    protected CharSequence provideTitle() {
        return "法律条款";
    }

    @Override
    protected void initThings(Bundle savedInstanceState) {
        super.initThings(savedInstanceState);
        // The path is appended directly, so Const.BASE_URL must end with a slash to form a valid
        // address.
        web.loadUrl(Const.BASE_URL + "api/Xy#");
    }

    @Override
    public BasePresenterImp createPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void initListeners() {

    }
}
