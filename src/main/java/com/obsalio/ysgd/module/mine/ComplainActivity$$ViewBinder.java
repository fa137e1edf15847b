/*
 * Binds ComplainActivity's single feedback field by finding edCompain in the source and casting it
 * into the target. No listeners are set, so the returned InnerUnbinder only nulls that field and
 * throws if unbind is called twice.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Binding fails if the layout lacks edCompain.
    view = finder.findRequiredView(source, R.id.edCompain, "field 'edCompain'");
    target.edCompain = finder.castView(view, R.id.edCompain, "field 'edCompain'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ComplainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the field needs clearing, because no listener was attached during bind.
     */
    protected void unbind(T target) {
      target.edCompain = null;
    }
  }
}
