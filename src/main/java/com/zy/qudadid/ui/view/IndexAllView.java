/*
 * Extends LoadMoreView with a success callback carrying a Passenger list and an error callback.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.Passenger;
import com.zy.qudadid.ui.view.base.LoadMoreView;

import java.util.ArrayList;

public interface IndexAllView extends LoadMoreView {

    void success(ArrayList<Passenger> list);

    void error();

}
