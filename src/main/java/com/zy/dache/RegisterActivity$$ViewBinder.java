/*
 * Connects the registration screen's layout to the fields of a RegisterActivity. bind looks up
 * fifteen views by id in source through the finder, casts each one and stores it in the matching
 * field. Four of them (rncClose, rncCity, rncDate and rncDone) also get a click listener that
 * forwards to target.onClick. unbind clears the same fifteen fields. bind only works once the
 * layout is on source, because every lookup is required.
 */
package com.zy.dache;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single View local is reused for each lookup. target is final so the anonymous listeners
   * can capture it and call back into the same activity instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The quoted text names the field and
    // method so that the error says which binding failed.
    view = finder.findRequiredView(source, R.id.rnc_close, "field 'rncClose' and method 'onClick'");
    target.rncClose = finder.castView(view, R.id.rnc_close, "field 'rncClose'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back gets no listener here. RegisterActivity attaches its own listener in onCreate.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.rnc_close_ll, "field 'rncCloseLl'");
    target.rncCloseLl = finder.castView(view, R.id.rnc_close_ll, "field 'rncCloseLl'");
    // rncCity, rncDate and rncDone share one onClick target, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rnc_city, "field 'rncCity' and method 'onClick'");
    target.rncCity = finder.castView(view, R.id.rnc_city, "field 'rncCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rnc_carnumber, "field 'rncCarnumber'");
    target.rncCarnumber = finder.castView(view, R.id.rnc_carnumber, "field 'rncCarnumber'");
    view = finder.findRequiredView(source, R.id.rnc_cartype, "field 'rncCartype'");
    target.rncCartype = finder.castView(view, R.id.rnc_cartype, "field 'rncCartype'");
    view = finder.findRequiredView(source, R.id.rnc_owncar, "field 'rncOwncar'");
    target.rncOwncar = finder.castView(view, R.id.rnc_owncar, "field 'rncOwncar'");
    view = finder.findRequiredView(source, R.id.rnc_date, "field 'rncDate' and method 'onClick'");
    target.rncDate = finder.castView(view, R.id.rnc_date, "field 'rncDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rnc_username, "field 'rncUsername'");
    target.rncUsername = finder.castView(view, R.id.rnc_username, "field 'rncUsername'");
    view = finder.findRequiredView(source, R.id.rnc_idcard, "field 'rncIdcard'");
    target.rncIdcard = finder.castView(view, R.id.rnc_idcard, "field 'rncIdcard'");
    view = finder.findRequiredView(source, R.id.rnc_carcarddate, "field 'rncCarcarddate'");
    target.rncCarcarddate = finder.castView(view, R.id.rnc_carcarddate, "field 'rncCarcarddate'");
    view = finder.findRequiredView(source, R.id.rnc_phone, "field 'rncPhone'");
    target.rncPhone = finder.castView(view, R.id.rnc_phone, "field 'rncPhone'");
    view = finder.findRequiredView(source, R.id.rnc_password, "field 'rncPassword'");
    target.rncPassword = finder.castView(view, R.id.rnc_password, "field 'rncPassword'");
    view = finder.findRequiredView(source, R.id.rnc_againpwd, "field 'rncAgainpwd'");
    target.rncAgainpwd = finder.castView(view, R.id.rnc_againpwd, "field 'rncAgainpwd'");
    view = finder.findRequiredView(source, R.id.rnc_done, "field 'rncDone' and method 'onClick'");
    target.rncDone = finder.castView(view, R.id.rnc_done, "field 'rncDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rncClose = null;
    target.back = null;
    target.rncCloseLl = null;
    target.rncCity = null;
    target.rncCarnumber = null;
    target.rncCartype = null;
    target.rncOwncar = null;
    target.rncDate = null;
    target.rncUsername = null;
    target.rncIdcard = null;
    target.rncCarcarddate = null;
    target.rncPhone = null;
    target.rncPassword = null;
    target.rncAgainpwd = null;
    target.rncDone = null;
  }
}
