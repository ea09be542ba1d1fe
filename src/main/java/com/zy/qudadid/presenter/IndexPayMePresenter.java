/*
 * Declares no members and extends BasePresenterImp as a raw type, with no view type argument.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.presenter.base.BasePresenterImp;

public class IndexPayMePresenter extends BasePresenterImp {
}
