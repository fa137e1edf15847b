/*
 * Wires the date picker from the layout into a ChooseDateActivity field and clears it again. bind
 * looks up the required view by id, casts it into the target's field and returns an unbinder that
 * holds the target until unbind is called.
 */
package com.obsalio.ysgd.module.honor;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseDateActivity$$ViewBinder<T extends ChooseDateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.datePicker, "field 'datePicker'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseDateActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the field and drops the target, so a second call finds target null and throws; each
     * bind can be undone only once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.datePicker = null;
    }
  }
}
