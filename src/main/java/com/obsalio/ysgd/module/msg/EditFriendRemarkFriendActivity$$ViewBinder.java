/*
 * Binds the remark input of an EditFriendRemarkFriendActivity to edNickName and clears it later.
 * bind finds ed_nickName in source and casts it to EditText, so a missing or mistyped view stops
 * binding. The returned InnerUnbinder nulls the field on its first unbind and throws on any later
 * call.
 */
package com.obsalio.ysgd.module.msg;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class EditFriendRemarkFriendActivity$$ViewBinder<T extends EditFriendRemarkFriendActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ed_nickName, "field 'edNickName'");
    target.edNickName = (EditText) finder.castView(view, R.id.ed_nickName, "field 'edNickName'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditFriendRemarkFriendActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseFields(T target) {
      target.edNickName = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }
  }
}
