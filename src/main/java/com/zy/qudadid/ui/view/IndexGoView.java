/*
 * Declares one argument-free callback pair on BaseView, successCost and errorCost.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexGoView extends BaseView {

    void successCost();

    void errorCost();

}
