/*
 * Looks up ten UserInfoActivity fields by resource id in the view source: five display views and
 * the five LinearLayout rows around them. Each view is cast to its field's type and assigned. The
 * returned unbinder nulls the same ten fields, and a second unbind throws.
 */
package com.obsalio.ysgd.module.userInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target from the start, so its lifetime matches the bindings made
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails on a missing id, so the layout must contain all ten ids for
    // binding to finish.
    view = finder.findRequiredView(source, R.id.iv_HeadImg, "field 'iv_HeadImg'");
    target.iv_HeadImg = finder.castView(view, R.id.iv_HeadImg, "field 'iv_HeadImg'");
    view = finder.findRequiredView(source, R.id.ll_imageView, "field 'll_imageView'");
    target.ll_imageView = finder.castView(view, R.id.ll_imageView, "field 'll_imageView'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = finder.castView(view, R.id.tv_nickName, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.ll_nickName, "field 'll_nickName'");
    target.ll_nickName = finder.castView(view, R.id.ll_nickName, "field 'll_nickName'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.ll_rdCode, "field 'll_rdCode'");
    target.ll_rdCode = finder.castView(view, R.id.ll_rdCode, "field 'll_rdCode'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'll_location'");
    target.ll_location = finder.castView(view, R.id.ll_location, "field 'll_location'");
    // The error text names the Java field tvSex rather than the id tv_sex, so a failure message
    // points to the field in the activity.
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a repeated unbind throws instead of clearing
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * This must list exactly the fields bind assigns. A field assigned in bind but left out here
     * keeps its view after unbind.
     */
    protected void clearFields(T target) {
      target.iv_HeadImg = null;
      target.ll_imageView = null;
      target.tv_nickName = null;
      target.ll_nickName = null;
      target.tv_account = null;
      target.ll_rdCode = null;
      target.tv_city = null;
      target.ll_location = null;
      target.tvSex = null;
      target.llSex = null;
    }
  }
}
