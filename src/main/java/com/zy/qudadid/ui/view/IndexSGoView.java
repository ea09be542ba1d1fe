/*
 * Two callback pairs on BaseView; only successmile passes data, a fee string.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexSGoView extends BaseView {

    void success();

    void error();


    void successmile(String fee);
    void errormile();

}
