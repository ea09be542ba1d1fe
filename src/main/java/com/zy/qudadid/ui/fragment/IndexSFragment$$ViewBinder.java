/*
 * Generated ButterKnife binder that connects IndexSFragment's layout to its package-private fields
 * and sends clicks to its onClick. bind looks up each of ten views by id, casts it to the field's
 * type and stores it on the target. Five of those views also get a debouncing click listener, and
 * all five forward to the same target.onClick, which switches on the view id. unbind undoes the
 * field part by nulling every field that bind set.
 */
package com.zy.qudadid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zy.dache.R;

public class IndexSFragment$$ViewBinder<T extends IndexSFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from source, so
   * every id used here must exist in the layout being bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.is_more, "field 'isMore' and method 'onClick'");
    target.isMore = finder.castView(view, R.id.is_more, "field 'isMore'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on a button reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_in, "field 'isIn' and method 'onClick'");
    target.isIn = finder.castView(view, R.id.is_in, "field 'isIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_out, "field 'isOut' and method 'onClick'");
    target.isOut = finder.castView(view, R.id.is_out, "field 'isOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two lists, the two empty layouts and the greeting text are bound without listeners; the
    // fragment only fills them or toggles their visibility.
    view = finder.findRequiredView(source, R.id.recycler_view_published, "field 'recyclerViewPublished'");
    target.recyclerViewPublished = finder.castView(view, R.id.recycler_view_published, "field 'recyclerViewPublished'");
    view = finder.findRequiredView(source, R.id.is_xcemp, "field 'isXcemp'");
    target.isXcemp = finder.castView(view, R.id.is_xcemp, "field 'isXcemp'");
    view = finder.findRequiredView(source, R.id.recycler_view_alsoadds, "field 'recyclerViewAlsoadds'");
    target.recyclerViewAlsoadds = finder.castView(view, R.id.recycler_view_alsoadds, "field 'recyclerViewAlsoadds'");
    view = finder.findRequiredView(source, R.id.is_cyemp, "field 'isCyemp'");
    target.isCyemp = finder.castView(view, R.id.is_cyemp, "field 'isCyemp'");
    view = finder.findRequiredView(source, R.id.is_near, "field 'isNear' and method 'onClick'");
    target.isNear = finder.castView(view, R.id.is_near, "field 'isNear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_far, "field 'isFar' and method 'onClick'");
    target.isFar = finder.castView(view, R.id.is_far, "field 'isFar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ih_date, "field 'ihDate'");
    target.ihDate = finder.castView(view, R.id.ih_date, "field 'ihDate'");
  }

  /**
   * Nulls the same ten fields that bind set; the click listeners stay attached to the old views
   * and still reference the target.
   */
  @Override
  public void unbind(T target) {
    target.isMore = null;
    target.isIn = null;
    target.isOut = null;
    target.recyclerViewPublished = null;
    target.isXcemp = null;
    target.recyclerViewAlsoadds = null;
    target.isCyemp = null;
    target.isNear = null;
    target.isFar = null;
    target.ihDate = null;
  }
}
