/*
 * Binds the WebView with id web to the target's web field, raising an error if the source lacks
 * that view, and nulls the field on unbind.
 */
package com.zy.qudadid.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zy.dache.R;

public class OwnWebActivity$$ViewBinder<T extends OwnWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.web = null;
  }
}
