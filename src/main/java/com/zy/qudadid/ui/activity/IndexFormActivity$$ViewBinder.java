/*
 * Connects IndexFormActivity's fields and click handlers to the views in its inflated layout. bind
 * looks up each view by id, casts it to the field's type and stores it on the target; two of those
 * views also get click listeners that call methods on the target. unbind sets the same eight
 * fields back to null, so it should run only after bind.
 */
package com.zy.qudadid.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zy.dache.R;

public class IndexFormActivity$$ViewBinder<T extends IndexFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is cast and stored before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.if_isshow, "field 'if_isshow'");
    target.if_isshow = finder.castView(view, R.id.if_isshow, "field 'if_isshow'");
    view = finder.findRequiredView(source, R.id.if_start, "field 'ifStart'");
    target.ifStart = finder.castView(view, R.id.if_start, "field 'ifStart'");
    view = finder.findRequiredView(source, R.id.if_end, "field 'ifEnd'");
    target.ifEnd = finder.castView(view, R.id.if_end, "field 'ifEnd'");
    // This view is both stored and made clickable: a tap calls target.onClick, which opens the
    // call dialog, and DebouncingOnClickListener drops taps that come in quick succession.
    view = finder.findRequiredView(source, R.id.if_phone, "field 'ifPhone' and method 'onClick'");
    target.ifPhone = finder.castView(view, R.id.if_phone, "field 'ifPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.if_state, "field 'ifState'");
    target.ifState = finder.castView(view, R.id.if_state, "field 'ifState'");
    view = finder.findRequiredView(source, R.id.if_money, "field 'ifMoney'");
    target.ifMoney = finder.castView(view, R.id.if_money, "field 'ifMoney'");
    view = finder.findRequiredView(source, R.id.starbar, "field 'starbar'");
    target.starbar = finder.castView(view, R.id.starbar, "field 'starbar'");
    // Taps on the rating button reach target.if_payuser, which posts the star rating.
    view = finder.findRequiredView(source, R.id.if_payuser, "field 'if_payuser' and method 'if_payuser'");
    target.if_payuser = finder.castView(view, R.id.if_payuser, "field 'if_payuser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.if_payuser();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so the target no longer holds its views once
    // unbound.
    target.if_isshow = null;
    target.ifStart = null;
    target.ifEnd = null;
    target.ifPhone = null;
    target.ifState = null;
    target.ifMoney = null;
    target.starbar = null;
    target.if_payuser = null;
  }
}
