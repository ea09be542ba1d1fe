/*
 * Presenter bound to CityPickerView that adds nothing to BasePresenterImp.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.CityPickerView;

public class CityPickerPresenter extends BasePresenterImp<CityPickerView>{
}
