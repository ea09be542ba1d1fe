/*
 * Two success and error pairs, each success delivering a Stroke list; IndexSFragment implements
 * them by showing each list or its empty layout.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.ui.view.base.BaseView;

import java.util.ArrayList;

public interface IndexSView extends BaseView{

    void success(ArrayList<Stroke> list);

    void error();

    void successCommon(ArrayList<Stroke> list);

    void errorCommon();

}
