/*
 * Binds AuthenticationActivity's image and input views. It finds ivChoose, edName, edCode, ivDel
 * and ivAdd, casts them into the target's fields, and sends clicks on ivChoose and ivDel through
 * debouncing listeners to the target's onViewClicked. The returned InnerUnbinder holds those two
 * views so unbind can remove their listeners before nulling all five fields, and it refuses a
 * second unbind.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivChoose, "field 'ivChoose' and method 'onViewClicked'");
    target.ivChoose = finder.castView(view, R.id.ivChoose, "field 'ivChoose'");
    unbinder.ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text fields get no click listener here. The activity attaches its own text watchers
    // after binding.
    view = finder.findRequiredView(source, R.id.edName, "field 'edName'");
    target.edName = finder.castView(view, R.id.edName, "field 'edName'");
    view = finder.findRequiredView(source, R.id.edCode, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.edCode, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = finder.castView(view, R.id.ivDel, "field 'ivDel'");
    unbinder.ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivAdd is bound for visibility changes only. It gets no click handler, so taps on it do
    // nothing unless ivChoose is beneath it.
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.ivAdd, "field 'ivAdd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AuthenticationActivity> implements Unbinder {
    private T target;

    View ivChooseView;

    View ivDelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views, not the target's fields, so this works even
     * if the activity reassigned those fields.
     */
    protected void unbind(T target) {
      ivChooseView.setOnClickListener(null);
      target.ivChoose = null;
      target.edName = null;
      target.edCode = null;
      ivDelView.setOnClickListener(null);
      target.ivDel = null;
      target.ivAdd = null;
    }
  }
}
