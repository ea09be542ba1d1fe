/*
 * Binds the six view fields of an OwnYijianActivity by id and attaches the submit button's click
 * handler, then nulls the fields on unbind. Each lookup fails with an error naming the field if
 * its id is missing from the source.
 */
package com.zy.qudadid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rey.material.widget.Button;
import com.zy.dache.R;

public class OwnYijianActivity$$ViewBinder<T extends OwnYijianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cz_image, "field 'cz_image'");
    target.cz_image = finder.castView(view, R.id.cz_image, "field 'cz_image'");
    view = finder.findRequiredView(source, R.id.cz_name, "field 'cz_name'");
    target.cz_name = finder.castView(view, R.id.cz_name, "field 'cz_name'");
    view = finder.findRequiredView(source, R.id.cz_carnumber, "field 'cz_carnumber'");
    target.cz_carnumber = finder.castView(view, R.id.cz_carnumber, "field 'cz_carnumber'");
    view = finder.findRequiredView(source, R.id.cz_call, "field 'cz_call'");
    target.cz_call = finder.castView(view, R.id.cz_call, "field 'cz_call'");
    view = finder.findRequiredView(source, R.id.oy_text, "field 'oyText'");
    target.oyText = finder.castView(view, R.id.oy_text, "field 'oyText'");
    // The oy_done view serves both as the oyDone field and as the click source, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.oy_done, "field 'oyDone' and method 'onClick'");
    target.oyDone = finder.castView(view, R.id.oy_done, "field 'oyDone'");
    // DebouncingOnClickListener drops further clicks until its reset is posted back on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.cz_image = null;
    target.cz_name = null;
    target.cz_carnumber = null;
    target.cz_call = null;
    target.oyText = null;
    target.oyDone = null;
  }
}
