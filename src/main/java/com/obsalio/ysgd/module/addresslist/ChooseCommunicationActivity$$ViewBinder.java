/*
 * Finds each view the activity needs in the given source, casts it to its field's type and stores
 * it on the target, then sends the send button's debounced clicks to the target's onViewClicked.
 * bind returns an InnerUnbinder that holds the target and the send button, so unbind can later
 * remove the click listener and null every bound field. Because the unbinder clears its target
 * after the first unbind, a second call throws instead of touching the views again.
 */
package com.obsalio.ysgd.module.addresslist;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.common.widget.linearLayout.KeyboardLinearLayout;

public class ChooseCommunicationActivity$$ViewBinder<T extends com.obsalio.ysgd.module.addresslist.ChooseCommunicationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseCommunicationActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = (LRecyclerView) finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // Kept so releaseViews can detach the click listener later; the local view variable is reused
    // for the lookups that follow.
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.key_broad, "field 'keyBroad'");
    target.keyBroad = (KeyboardLinearLayout) finder.castView(view, R.id.key_broad, "field 'keyBroad'");
    view = (View) finder.findRequiredView(source, R.id.title_content, "field 'titleContent'");
    target.titleContent = (TextView) finder.castView(view, R.id.title_content, "field 'titleContent'");
    return unbinder;
  }

  /**
   * Protected hook that creates the unbinder; bind fills in its buttonView after it is made.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.addresslist.ChooseCommunicationActivity> implements Unbinder {
    private T target;

    View buttonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.rl_list = null;

      // The listener is removed before the field is cleared; it holds the target, so leaving it
      // set would keep the activity reachable from the button.
      buttonView.setOnClickListener(null);
      target.btnSend = null;

      target.toolbar = null;
      target.keyBroad = null;
      target.titleContent = null;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: it is nulled after release, so this check stops a
      // second release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
