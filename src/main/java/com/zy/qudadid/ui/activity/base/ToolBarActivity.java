/*
 * Builds each screen in a fixed order. First come the shared title-bar layout and the subclass
 * content, inflated into its content container. Then the views are bound, and the title, back and
 * action buttons are set up. Next the presenter is attached, and last initThings and initListeners
 * run. Because the presenter is attached first, subclasses may call it from either hook. onDestroy
 * detaches the presenter and unbinds the views.
 */
package com.zy.qudadid.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zy.dache.R;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.base.BaseView;

/**
 * A screen under a title bar with a back button, the title and an optional action text. The
 * content layout is inflated below the bar, its views bound, the presenter attached, then
 * initThings and initListeners run.
 */
public abstract class ToolBarActivity<P extends BasePresenterImp> extends AppCompatActivity implements BaseView {

    protected P presenter;
    protected TextView tvAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        // The content must be inflated before ButterKnife.bind so the bindings can reach its
        // views.
        getLayoutInflater().inflate(provideContentViewId(), (ViewGroup) findViewById(R.id.toolbar_content), true);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText(provideTitle());
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAction = (TextView) findViewById(R.id.tvAction);
        // The action text stays hidden unless a subclass overrides canAction to return true. A tap
        // calls action, which does nothing by default.
        tvAction.setVisibility(canAction() ? View.VISIBLE : View.GONE);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action();
            }
        });
        presenter = createPresenter();
        // A null presenter is allowed, and attach and detach are then skipped.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initThings(savedInstanceState);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    protected abstract CharSequence provideTitle();

    protected abstract int provideContentViewId();

    protected void initThings(Bundle savedInstanceState) {
    }

    public abstract void initListeners();

    public abstract P createPresenter();

    public boolean canAction() {
        return false;
    }

    protected void action() {
    }

    @Override
    public Context getContext() {
        // Returning the activity itself lets view code use it wherever a Context is needed.
        return this;
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class clazz, Bundle data) {
        // The bundle is wrapped under "data". IndexOrderActivity hands its bill to
        // IndexPayCActivity this way, and IndexPayCActivity reads it back with
        // getBundleExtra("data").
        startActivity(new Intent(this, clazz).putExtra("data", data));
    }
}
