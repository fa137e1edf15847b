/*
 * Binds the honor overview screen to its layout. bind looks up each required view by id, casts it
 * to the field's type and stores it on the target activity. It also attaches click listeners to
 * the delete and edit controls, and both listeners call the activity's onViewClicked. The returned
 * InnerUnbinder keeps those two clickable views so that unbind can detach their listeners and null
 * every bound field, and unbind may run only once.
 */
package com.obsalio.ysgd.module.award;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.recyclerView.hrecylerview.SpeedRecyclerView;

public class OverViewHonorActivity$$ViewBinder<T extends OverViewHonorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be stored in it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'"), R.id.tvTip, "field 'tvTip'");
    target.rvList = (SpeedRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'");
    target.ivTempImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivTempImageView, "field 'ivTempImageView'"), R.id.ivTempImageView, "field 'ivTempImageView'");
    target.shPutOnHonor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shPutOnHonor, "field 'shPutOnHonor'"), R.id.shPutOnHonor, "field 'shPutOnHonor'");
    target.llDel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llDel, "field 'llDel'"), R.id.llDel, "field 'llDel'");
    target.llOverView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llOverView, "field 'llOverView'"), R.id.llOverView, "field 'llOverView'");
    View view;
    // tvDel is both a bound field and a click source, so the same view is also kept in
    // unbinder.view for removing its listener later.
    view = (View) finder.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = (TextView) finder.castView(view, R.id.tvDel, "field 'tvDel'");
    unbinder.view = view;
    // The debouncing listener suppresses rapid repeated clicks; this listener and the ivEdit one
    // call the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = (TextView) finder.castView(view, R.id.ivEdit, "field 'ivEdit'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that holds references to views and resets them to null.
   */
  protected static class InnerUnbinder<T extends OverViewHonorActivity> implements Unbinder {
    private T target;

    View view;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.tvTip = null;
      target.rvList = null;
      target.ivTempImageView = null;
      target.shPutOnHonor = null;
      target.llDel = null;
      target.llOverView = null;
      view.setOnClickListener(null);
      target.tvDel = null;
      view1.setOnClickListener(null);
      target.ivEdit = null;
    }

    @Override
    public final void unbind() {
      // target is set to null afterwards, so a second unbind fails here instead of touching fields
      // that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
