/*
 * Extends RefreshAndLoadMorePresenter for IndexSelectaddsView with an empty getData override, so
 * any count or page passed in is ignored.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.presenter.base.RefreshAndLoadMorePresenter;
import com.zy.qudadid.ui.view.IndexSelectaddsView;

public class IndexSelectaddsPresenter extends RefreshAndLoadMorePresenter<IndexSelectaddsView>{

    @Override
    public void getData(int count, int page) {

    }
}
