/*
 * Binds the views of a VideoManagerActivity to its fields through ButterKnife and returns an
 * unbinder that undoes the binding. bind looks up four required views by id and casts each into
 * the matching field of the target. Clicks on the upload view go through a debouncing listener to
 * the activity's onViewClicked. The unbinder detaches that listener, then nulls the four fields,
 * and can be used once.
 */
package com.obsalio.ysgd.module.videos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class VideoManagerActivity$$ViewBinder<T extends VideoManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = finder.castView(view, R.id.tvUpload, "field 'tvUpload'");
    // Only the upload view is kept here, because it is the only bound view with a listener that
    // unbindFields must detach later.
    viewBinding.view = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.llPerson, "field 'llPerson'");
    target.llPerson = finder.castView(view, R.id.llPerson, "field 'llPerson'");
    view = finder.findRequiredView(source, R.id.llOrg, "field 'llOrg'");
    target.llOrg = finder.castView(view, R.id.llOrg, "field 'llOrg'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VideoManagerActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      view.setOnClickListener(null);
      target.tvUpload = null;
      target.llEmpty = null;
      target.llPerson = null;
      target.llOrg = null;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first call clears the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
