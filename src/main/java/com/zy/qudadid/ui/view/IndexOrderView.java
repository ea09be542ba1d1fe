/*
 * Two argument-free success and error pairs on BaseView, the second suffixed state.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexOrderView extends BaseView{

    void success();

    void error();

    void successstate();

    void errorstate();

}
