/*
 * One callback pair on BaseView: success delivers an About, and error carries nothing.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.About;
import com.zy.qudadid.ui.view.base.BaseView;

public interface OwnContactView extends BaseView{

    void success(About about);

    void error();
}
