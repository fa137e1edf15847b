/*
 * Binds the seven view fields of SearchTotalFragment that carry @BindView, and later clears them.
 * bind looks up each view in the source by its resource id, casts it to the field's type and
 * assigns it. It returns an unbinder that keeps the target until unbind is called. The fields can
 * be read only after bind and must not be read after unbind.
 */
package com.obsalio.ysgd.module.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class SearchTotalFragment$$ViewBinder<T extends SearchTotalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder only holds the target, so it can be made before any lookup. If a lookup below
    // throws, it is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error, so a layout without any one of these views fails here rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.rlLive, "field 'rlLive'");
    target.rlLive = finder.castView(view, R.id.rlLive, "field 'rlLive'");
    view = finder.findRequiredView(source, R.id.llLive, "field 'llLive'");
    target.llLive = finder.castView(view, R.id.llLive, "field 'llLive'");
    view = finder.findRequiredView(source, R.id.rlHonor, "field 'rlHonor'");
    target.rlHonor = finder.castView(view, R.id.rlHonor, "field 'rlHonor'");
    view = finder.findRequiredView(source, R.id.llHonor, "field 'llHonor'");
    target.llHonor = finder.castView(view, R.id.llHonor, "field 'llHonor'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    view = finder.findRequiredView(source, R.id.tvLiveMore, "field 'tvLiveMore'");
    target.tvLiveMore = finder.castView(view, R.id.tvLiveMore, "field 'tvLiveMore'");
    view = finder.findRequiredView(source, R.id.tvHonorMore, "field 'tvHonorMore'");
    target.tvHonorMore = finder.castView(view, R.id.tvHonorMore, "field 'tvHonorMore'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The unbinder owns the target reference and gives it up after one use.
   */
  protected static class InnerUnbinder<T extends SearchTotalFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // These are the same seven fields that bind assigned, so no view reference outlives the
      // unbind.
      target.rlLive = null;
      target.llLive = null;
      target.rlHonor = null;
      target.llHonor = null;
      target.llEmptyView = null;
      target.tvLiveMore = null;
      target.tvHonorMore = null;
    }
  }
}
