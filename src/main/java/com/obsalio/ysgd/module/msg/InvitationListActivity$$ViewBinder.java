/*
 * Binds the group-invitation screen's accept and reject buttons and its title, image and text
 * views. Both buttons are wired to the activity's onClick(View) through debouncing listeners. The
 * InnerUnbinder keeps the two button views so that unbind() can remove their listeners and null
 * every field. A second unbind() throws.
 */
package com.obsalio.ysgd.module.msg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class InvitationListActivity$$ViewBinder<T extends com.obsalio.ysgd.module.msg.InvitationListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id throws here with a message naming both the field and the click method, so the
    // layout must contain btn_cancle and btn_agree. The view saved on the unbinder lets it clear
    // this listener later.
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
    unbinder.cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
    target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
    unbinder.agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_content_title = finder.castView(finder.<View>findRequiredView(source, R.id.tv_content_title, "field 'tv_content_title'"), R.id.tv_content_title, "field 'tv_content_title'");
    target.ivPic = finder.castView(finder.<View>findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
    target.tvContent = finder.castView(finder.<View>findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    return unbinder;
  }

  /**
   * Overridable factory. The unbinder has to exist before any view is bound, because bind stores
   * the button views on it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.msg.InvitationListActivity> implements Unbinder {
    private T target;

    View cancleView;

    View agreeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      cancleView.setOnClickListener(null);
      target.btnCancle = null;
      agreeView.setOnClickListener(null);
      target.btnAgree = null;
      target.tv_content_title = null;
      target.ivPic = null;
      target.tvContent = null;
    }

    @Override
    public final void unbind() {
      // The null check makes unbinding one-shot. target is cleared only after unbindViews has
      // finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
