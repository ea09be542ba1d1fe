/*
 * The root view contract, which LoadMoreView extends; each view supplies a Context.
 */
package com.zy.qudadid.ui.view.base;

import android.content.Context;

public interface BaseView {

    Context getContext();
}
