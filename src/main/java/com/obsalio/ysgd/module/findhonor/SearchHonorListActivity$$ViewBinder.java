/*
 * Binds the search activity's view fields by id through a ButterKnife Finder, attaches debounced
 * click handlers that forward to the activity's onViewClicked, and returns an unbinder that undoes
 * this. bind looks up each required view, casts it into the matching target field, and keeps the
 * two clickable views on the unbinder so their listeners can be detached later. unbind runs at
 * most once: it nulls all ten bound fields and both click listeners, then drops its target, and a
 * second call throws IllegalStateException.
 */
package com.obsalio.ysgd.module.findhonor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.common.widget.FlowLayout;

public class SearchHonorListActivity$$ViewBinder<T extends SearchHonorListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that closeView and uploadView can be stored on
    // it as each clickable view is found.
    SearchHonorListActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found in source; the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
    // Kept on the unbinder so unbindViews can remove the listener from this view itself, since the
    // activity field is nulled separately.
    unbinder.closeView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.flTagLayout, "field 'flTagLayout'");
    target.flTagLayout = finder.castView(view, R.id.flTagLayout, "field 'flTagLayout'");
    // The layout id rList is bound to the field rlList.
    view = finder.findRequiredView(source, R.id.rList, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rList, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.llList, "field 'llList'");
    target.llList = finder.castView(view, R.id.llList, "field 'llList'");
    view = finder.findRequiredView(source, R.id.llFlow, "field 'llFlow'");
    target.llFlow = finder.castView(view, R.id.llFlow, "field 'llFlow'");
    view = finder.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = finder.castView(view, R.id.tvUpload, "field 'tvUpload'");
    unbinder.uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.llInsertView, "field 'llInsertView'");
    target.llInsertView = finder.castView(view, R.id.llInsertView, "field 'llInsertView'");
    view = finder.findRequiredView(source, R.id.llparentView, "field 'llparentView'");
    target.llparentView = finder.castView(view, R.id.llparentView, "field 'llparentView'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchHonorListActivity> implements Unbinder {
    private T target;

    View closeView;

    View uploadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is cleared before its field is nulled; the stored views are used because the
     * target fields no longer hold them afterwards.
     */
    protected void unbindViews(T target) {
      target.edSearch = null;
      closeView.setOnClickListener(null);
      target.tvClose = null;
      target.flTagLayout = null;
      target.rlList = null;
      target.llEmpty = null;
      target.llList = null;
      target.llFlow = null;
      uploadView.setOnClickListener(null);
      target.tvUpload = null;
      target.llInsertView = null;
      target.llparentView = null;
    }

    @Override
    public final void unbind() {
      // target doubles as the unbound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
