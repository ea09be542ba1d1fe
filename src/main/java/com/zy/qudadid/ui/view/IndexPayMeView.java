/*
 * Declares no methods of its own, so an implementer needs only BaseView's members.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

public interface IndexPayMeView extends BaseView {

}
