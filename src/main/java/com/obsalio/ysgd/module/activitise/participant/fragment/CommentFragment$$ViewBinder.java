/*
 * Binds CommentFragment's comment count text, add-comment text and list view from its layout, and
 * returns an Unbinder that clears them again. Each id is required, so a layout missing one fails
 * at bind time. The unbinder drops its target after the first unbind, so a second call throws.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder, for example one
    // whose clearFields clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.tv_addComment, "field 'tv_addComment'");
    target.tv_addComment = finder.castView(view, R.id.tv_addComment, "field 'tv_addComment'");
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing rl_list here is what the fragment's network callbacks test before they update the
     * views.
     */
    protected void clearFields(T target) {
      target.tv_comment_count = null;
      target.tv_addComment = null;
      target.rl_list = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
