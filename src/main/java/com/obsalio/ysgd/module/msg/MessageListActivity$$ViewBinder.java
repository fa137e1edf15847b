/*
 * Wires each view field of MessageListActivity to its view in the inflated layout, and sends
 * clicks on the take-picture and face icons to the activity's onClick. bind looks up and casts
 * every view and keeps the two clickable views in an InnerUnbinder, which it returns. Calling
 * unbind on that object detaches both listeners and nulls every field, and a second unbind call
 * fails with an exception.
 */
package com.obsalio.ysgd.module.msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.linearLayout.KeyboardLinearLayout;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so a
    // layout missing one of these views stops binding here instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.iv_takePic, "field 'iv_takePic' and method 'onClick'");
    target.iv_takePic = finder.castView(view, R.id.iv_takePic, "field 'iv_takePic'");
    // Only views that get a click listener are kept on the unbinder, because unbindViews has to
    // reach them again to detach that listener.
    unbinder.takePicView = view;
    // The debouncing listener drops extra clicks that arrive before it has re-enabled itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.ll_face, "field 'll_Face'");
    target.ll_Face = finder.castView(view, R.id.ll_face, "field 'll_Face'");
    view = finder.findRequiredView(source, R.id.srf_refresh, "field 'srf_refresh'");
    target.srf_refresh = finder.castView(view, R.id.srf_refresh, "field 'srf_refresh'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onClick'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
    unbinder.faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.keyboard, "field 'keyboard'");
    target.keyboard = finder.castView(view, R.id.keyboard, "field 'keyboard'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageListActivity> implements Unbinder {
    private T target;

    View takePicView;

    View faceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      takePicView.setOnClickListener(null);
      target.iv_takePic = null;
      target.rl_list = null;
      target.edContent = null;
      target.tv_send = null;
      target.ll_Face = null;
      target.srf_refresh = null;
      faceView.setOnClickListener(null);
      target.ivFace = null;
      target.keyboard = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run; the exception makes a second call fail instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
