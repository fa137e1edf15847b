/*
 * Connects the views of a MineFragment's layout to its fields and sends clicks on five of them to
 * its onViewClicked. bind looks up each id in source through the Finder, casts the view and stores
 * it on the target. For each clickable view it also keeps the View in the InnerUnbinder, so the
 * listener can be removed later. The returned Unbinder holds the target until unbind runs once,
 * and a second call throws.
 */
package com.obsalio.ysgd.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.view.LineItemView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field, and the method where one applies, in the failure
    // that findRequiredView raises when the id is missing from source.
    view = finder.findRequiredView(source, R.id.ivHeadImage, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.ivHeadImage, "field 'ivHeadImage'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = finder.castView(view, R.id.llUserInfo, "field 'llUserInfo'");
    unbinder.llUserInfoView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvHonor, "field 'lvHonor' and method 'onViewClicked'");
    target.lvHonor = finder.castView(view, R.id.lvHonor, "field 'lvHonor'");
    unbinder.lvHonorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvVideo, "field 'lvVideo' and method 'onViewClicked'");
    target.lvVideo = finder.castView(view, R.id.lvVideo, "field 'lvVideo'");
    unbinder.lvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvAuthentication, "field 'lvAuthentication' and method 'onViewClicked'");
    target.lvAuthentication = finder.castView(view, R.id.lvAuthentication, "field 'lvAuthentication'");
    unbinder.lvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvSetting, "field 'lvSetting' and method 'onViewClicked'");
    target.lvSetting = finder.castView(view, R.id.lvSetting, "field 'lvSetting'");
    unbinder.lvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // elEmpty has no click binding, so its view is not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.elEmpty, "field 'elEmpty'");
    target.elEmpty = finder.castView(view, R.id.elEmpty, "field 'elEmpty'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can return its own InnerUnbinder
   * subtype while reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    /**
     * These views are kept here because unbind nulls the matching target fields and still needs
     * each view to detach its listener.
     */
    View llUserInfoView;

    View lvHonorView;

    View lvVideoView;

    View lvAuthenticationView;

    View lvSettingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check turns a repeated call into an
      // IllegalStateException rather than a second clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field and listener that bind set. Each listener is detached through the stored
     * view, so the order against nulling the target fields does not matter.
     */
    protected void unbind(T target) {
      target.ivHeadImage = null;
      target.tvUserName = null;
      llUserInfoView.setOnClickListener(null);
      target.llUserInfo = null;
      lvHonorView.setOnClickListener(null);
      target.lvHonor = null;
      lvVideoView.setOnClickListener(null);
      target.lvVideo = null;
      lvAuthenticationView.setOnClickListener(null);
      target.lvAuthentication = null;
      lvSettingView.setOnClickListener(null);
      target.lvSetting = null;
      target.elEmpty = null;
    }
  }
}
