/*
 * Connects a TabLeftDrawableFragment to the views of its inflated layout. bind looks up each
 * required view by id, casts it and stores it in the matching fragment field. It also routes
 * clicks on the head image and the home page row to the fragment's onViewClicked. The returned
 * InnerUnbinder keeps those two clickable views so that unbind can later drop their listeners and
 * null every field that bind filled.
 */
package com.obsalio.ysgd.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class TabLeftDrawableFragment$$ViewBinder<T extends TabLeftDrawableFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the two clickable views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails at bind time if the id is absent from the layout, so a missing view
    // shows up at once.
    target.rlList = finder.castView(finder.findRequiredView(source, R.id.rl_list, "field 'rlList'"), R.id.rl_list, "field 'rlList'");
    View view;
    // The looked-up view is kept in a local because it serves the field, the unbinder and the
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_headImg, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = finder.castView(view, R.id.iv_headImg, "field 'ivHeadImg'");
    unbinder.headImgView = view;
    // A debouncing listener filters out clicks that follow one another too quickly before they
    // reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'"), R.id.tv_nickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.ll_homePage, "field 'llHomePage' and method 'onViewClicked'");
    target.llHomePage = finder.castView(view, R.id.ll_homePage, "field 'llHomePage'");
    unbinder.homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScore = finder.castView(finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'"), R.id.tvScore, "field 'tvScore'");
    target.tvSetting = finder.castView(finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting'"), R.id.tvSetting, "field 'tvSetting'");
    target.tvExit = finder.castView(finder.findRequiredView(source, R.id.tvExit, "field 'tvExit'"), R.id.tvExit, "field 'tvExit'");
    target.ivRdCode = finder.castView(finder.findRequiredView(source, R.id.ivRdCode, "field 'ivRdCode'"), R.id.ivRdCode, "field 'ivRdCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * A null target marks the bindings as already released.
   */
  protected static class InnerUnbinder<T extends TabLeftDrawableFragment> implements Unbinder {
    private T target;

    View headImgView;

    View homePageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared from the kept views as well as every field being nulled, so the views
     * no longer call back into the fragment.
     */
    protected void releaseViews(T target) {
      target.rlList = null;
      headImgView.setOnClickListener(null);
      target.ivHeadImg = null;
      target.tvNickName = null;
      homePageView.setOnClickListener(null);
      target.llHomePage = null;
      target.tvScore = null;
      target.tvSetting = null;
      target.tvExit = null;
      target.ivRdCode = null;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
