/*
 * Two callback pairs on BaseView; success passes a Users object, while successc and both errors
 * pass nothing.
 */
package com.zy.qudadid.ui.view;

import com.zy.bean.Users;
import com.zy.qudadid.ui.view.base.BaseView;

public interface OwnYijianView extends BaseView {

    void success(Users user);

    void error();


    void successc();

    void errorc();

}
