/*
 * Two argument-free callback pairs on BaseView, the second suffixed c.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexPayCView extends BaseView{

    void success();

    void error();


    void successc();

    void errorc();

}
