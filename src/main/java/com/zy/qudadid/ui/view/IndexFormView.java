/*
 * Three success and error pairs on BaseView; only success passes data, a Travel, and the rest
 * carry none.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.Travel;
import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexFormView extends BaseView{

    void success(Travel travel);

    void error();

    void successp();

    void errorp();

    void successstate();

    void errorstate();

}
