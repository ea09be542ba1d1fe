/*
 * Adds two result callbacks to BaseView, one taking a PayList and one a PayListAfter, plus two
 * argument-free error callbacks.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.PayList;
import com.zy.qudadid.model.PayListAfter;
import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexBillingView extends BaseView{

    void successf(PayList list);

    void successs(PayListAfter after);

    void errorf();

    void errors();

}
