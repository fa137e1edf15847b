/*
 * Binds the eight view fields of a HonorManagerFragment to views looked up in a source by resource
 * id, and returns an unbinder that later nulls the same fields. bind fetches each required view
 * through the Finder and casts it to the field's type, except viewHidden, which is stored as a
 * plain View. The InnerUnbinder holds the target until unbind runs; a second unbind throws, so
 * each bind must be paired with exactly one unbind.
 */
package com.obsalio.ysgd.module.honormanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.common.widget.FlowLayout;

public class HonorManagerFragment$$ViewBinder<T extends com.obsalio.ysgd.module.honormanager.HonorManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder that also clears
    // extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error the Finder reports when a required view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = finder.findRequiredView(source, R.id.flTagLayout, "field 'flTagLayout'");
    target.flTagLayout = finder.castView(view, R.id.flTagLayout, "field 'flTagLayout'");
    view = finder.findRequiredView(source, R.id.flTagAll, "field 'flTagAll'");
    target.flTagAll = finder.castView(view, R.id.flTagAll, "field 'flTagAll'");
    view = finder.findRequiredView(source, R.id.llFlow, "field 'llFlow'");
    target.llFlow = finder.castView(view, R.id.llFlow, "field 'llFlow'");
    view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.ivDown, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.ivUp, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.viewHidden, "field 'viewHidden'");
    // No cast is needed because viewHidden is declared as View.
    target.viewHidden = view;
    // The resource id ll_empty differs from the field name llEmpty; the description string uses
    // the field name.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.honormanager.HonorManagerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after unbinding makes unbind one-shot: this check rejects any
      // repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the fragment holds no view references once it is
     * unbound.
     */
    protected void unbind(T target) {
      target.rl_list = null;
      target.flTagLayout = null;
      target.flTagAll = null;
      target.llFlow = null;
      target.ivDown = null;
      target.ivUp = null;
      target.viewHidden = null;
      target.llEmpty = null;
    }
  }
}
