/*
 * Base for list presenters whose subclasses load data by action and page size.
 */
package com.zy.qudadid.presenter.base;

import com.zy.qudadid.ui.view.base.LoadMoreView;

public abstract class RefreshAndLoadMorePresenter<V extends LoadMoreView> extends BasePresenterImp<V> {

    public abstract void getData(int action, int pagesize);
}
