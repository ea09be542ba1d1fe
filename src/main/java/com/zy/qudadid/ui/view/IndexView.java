/*
 * Extends LoadMoreView with a Bill-list success, a single-Bill successBill, and an argument-free
 * error callback for each.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.Bill;
import com.zy.qudadid.ui.view.base.LoadMoreView;

import java.util.ArrayList;

/**
 * 描述: 首页ui
 */

public interface IndexView extends LoadMoreView{

    void success(ArrayList<Bill> list);

    void error();

    void successBill(Bill bill);

    void errorB();

}
