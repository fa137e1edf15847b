/*
 * Looks up the five views of the comment screen by id, checks that each exists and has the field's
 * type, and stores each one in the matching field of the activity. It returns an unbinder that
 * later sets those same fields back to null. The unbinder can be used once only.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class CommentActiviseActivity$$ViewBinder<T extends CommentActiviseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. It comes from an overridable factory method, so a
    // subclass can supply its own clearing logic.
    InnerUnbinder<T> inner = createUnbinder(target);
    // findRequiredView fails when the id is missing from the source. castView then converts the
    // view to the field's declared type.
    target.tv_score = finder.castView(finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'"), R.id.tv_score, "field 'tv_score'");
    target.tv_startContent = finder.castView(finder.findRequiredView(source, R.id.tv_startContent, "field 'tv_startContent'"), R.id.tv_startContent, "field 'tv_startContent'");
    target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'");
    target.ed_content = finder.castView(finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'"), R.id.ed_content, "field 'ed_content'");
    target.tv_count = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentActiviseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.tv_score = null;
      target.tv_startContent = null;
      target.ratingBar = null;
      target.ed_content = null;
      target.tv_count = null;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so a double unbind is reported rather
      // than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
