package com.zy.qudadid.ui.view.base;

/**
 * A view whose list a RefreshAndLoadMorePresenter fills page by page.
 */
public interface LoadMoreView extends BaseView {
}
