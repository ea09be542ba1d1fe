package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.LoadMoreView;

/**
 * 描述: 起点和目的地ui
 */

public interface IndexSelectaddsView extends LoadMoreView {

}
