/*
 * Connects an OwnContactActivity's four TextView fields to the views with matching ids inside the
 * given source, and sets them back to null on unbind so the activity stops holding those views.
 */
package com.zy.qudadid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zy.dache.R;

public class OwnContactActivity$$ViewBinder<T extends OwnContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent; castView
    // then converts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.oc_title, "field 'oc_title'");
    target.oc_title = finder.castView(view, R.id.oc_title, "field 'oc_title'");
    view = finder.findRequiredView(source, R.id.oc_phone, "field 'oc_phone'");
    target.oc_phone = finder.castView(view, R.id.oc_phone, "field 'oc_phone'");
    view = finder.findRequiredView(source, R.id.oc_website, "field 'oc_website'");
    target.oc_website = finder.castView(view, R.id.oc_website, "field 'oc_website'");
    view = finder.findRequiredView(source, R.id.oa_com, "field 'oa_com'");
    target.oa_com = finder.castView(view, R.id.oa_com, "field 'oa_com'");
  }

  @Override public void unbind(T target) {
    target.oc_title = null;
    target.oc_phone = null;
    target.oc_website = null;
    target.oa_com = null;
  }
}
