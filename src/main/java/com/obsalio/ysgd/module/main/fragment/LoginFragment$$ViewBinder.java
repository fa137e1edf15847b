/*
 * Binds a LoginFragment's view fields to views looked up by id in the bound source, and sends
 * clicks on three of them to onViewClicked. bind finds each required view, casts it and stores it
 * on the target, and keeps the clickable views in an InnerUnbinder. The returned unbinder undoes
 * this once: it detaches those listeners and nulls the fields, and a second unbind throws.
 */
package com.obsalio.ysgd.module.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent, so the layout bound here
   * must contain all seven ids.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    // The unbinder keeps the raw view so it can still clear the click listener after the target
    // field has been nulled.
    unbinder.tvGetCodeView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap yields a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnClick, "field 'btnClick' and method 'onViewClicked'");
    target.btnClick = finder.castView(view, R.id.btnClick, "field 'btnClick'");
    unbinder.btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llWeChat, tvAccount, tvPassWord and vLine get no listener, so the unbinder does not track
    // their views.
    view = finder.findRequiredView(source, R.id.llWeChat, "field 'llWeChat'");
    target.llWeChat = finder.castView(view, R.id.llWeChat, "field 'llWeChat'");
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tvPassWord, "field 'tvPassWord'");
    target.tvPassWord = finder.castView(view, R.id.tvPassWord, "field 'tvPassWord'");
    view = finder.findRequiredView(source, R.id.ivWechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = finder.castView(view, R.id.ivWechat, "field 'ivWechat'");
    unbinder.ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vLine is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.vLine = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    private T target;

    View tvGetCodeView;
    View btnClickView;
    View ivWechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the bound flag: it is null after the first unbind, so a second call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached before the fields are nulled, so the views stop calling back into the
     * fragment.
     */
    protected void unbind(T target) {
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      btnClickView.setOnClickListener(null);
      target.btnClick = null;
      target.llWeChat = null;
      target.tvAccount = null;
      target.tvPassWord = null;
      ivWechatView.setOnClickListener(null);
      target.ivWechat = null;
      target.vLine = null;
    }
  }
}
