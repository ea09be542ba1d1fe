/*
 * Adds only an argument-free error callback to BaseView.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

/**
 * 描述: 城市ui
 */

public interface CityPickerView extends BaseView{

    void error();

}
