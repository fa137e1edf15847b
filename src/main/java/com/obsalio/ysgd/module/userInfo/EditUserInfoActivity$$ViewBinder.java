/*
 * Binds the nickname EditText of an EditUserInfoActivity by id into ed_nickName and returns an
 * unbinder that sets that field back to null. The unbinder holds the activity only until its
 * single allowed unbind call.
 */
package com.obsalio.ysgd.module.userInfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // If the id is not in the layout, the lookup fails with an exception naming ed_nickName.
    view = finder.findRequiredView(source, R.id.ed_nickName, "field 'ed_nickName'");
    target.ed_nickName = finder.castView(view, R.id.ed_nickName, "field 'ed_nickName'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditUserInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because target was already set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.ed_nickName = null;
    }
  }
}
