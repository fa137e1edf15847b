/*
 * Binds AboutActivity's views: it finds tvContent, tvShowAll and lvCompain in the given source,
 * casts them into the target's fields, and sends clicks on the last two through debouncing
 * listeners to onViewClicked. bind returns an InnerUnbinder that keeps the two clickable views so
 * that unbind can detach their listeners and null the fields. unbind can run once per bind.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.view.LineItemView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id bound
    // here. The description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvShowAll, "field 'tvShowAll' and method 'onViewClicked'");
    target.tvShowAll = finder.castView(view, R.id.tvShowAll, "field 'tvShowAll'");
    // Kept on the unbinder because unbind receives the target after its own fields may have
    // changed, and it needs the exact view whose listener was set.
    unbinder.tvShowAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvCompain, "field 'lvCompain' and method 'onViewClicked'");
    target.lvCompain = finder.castView(view, R.id.lvCompain, "field 'lvCompain'");
    unbinder.lvCompainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View tvShowAllView;

    View lvCompainView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already nulled and throws, rather than clearing nothing without
      // notice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners before fields, so a stale click cannot reach a target whose views are gone.
     */
    protected void unbind(T target) {
      target.tvContent = null;
      tvShowAllView.setOnClickListener(null);
      target.tvShowAll = null;
      lvCompainView.setOnClickListener(null);
      target.lvCompain = null;
    }
  }
}
