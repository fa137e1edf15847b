/*
 * Binds TabLiveFragment's search text, scan icon, list and empty view, and routes clicks on the
 * search and scan views to the fragment's onViewClicked. The unbinder keeps its own references to
 * those two clickable views, so it can detach their listeners after the fragment's fields are
 * nulled. Unbinding nulls all four fields and can be done once.
 */
package com.obsalio.ysgd.module.livevideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class TabLiveFragment$$ViewBinder<T extends TabLiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    // The view is kept on the unbinder because target.tvSearch is nulled on unbind, yet its
    // listener still has to be removed.
    unbinder.tvSearchView = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeat clicks into one, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivScreen, "field 'ivScreen' and method 'onViewClicked'");
    target.ivScreen = finder.castView(view, R.id.ivScreen, "field 'ivScreen'");
    // Kept for the same reason as tvSearchView: the listener is cleared through this reference.
    unbinder.ivScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TabLiveFragment> implements Unbinder {
    View tvSearchView;
    View ivScreenView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call throws instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so the detached views stop calling
      // back into the fragment.
      tvSearchView.setOnClickListener(null);
      target.tvSearch = null;
      ivScreenView.setOnClickListener(null);
      target.ivScreen = null;
      target.rlList = null;
      target.llEmptyView = null;
    }
  }
}
