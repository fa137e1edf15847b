/*
 * Binds the user-info screen's views into a UserInfoActivity, wires its click handling, and later
 * undoes both. bind looks up each required view by id and casts it into the matching target field.
 * For the six clickable rows it also attaches a debouncing listener that forwards to
 * target.onViewClicked. Those six views are kept on the InnerUnbinder, whose unbind clears their
 * listeners and nulls every bound field, and unbind may run only once per bind.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.view.LineItemView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view surfaces at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.ivHeadImage, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.ivHeadImage, "field 'ivHeadImage'");
    view = finder.findRequiredView(source, R.id.lvName, "field 'lvName' and method 'onViewClicked'");
    target.lvName = finder.castView(view, R.id.lvName, "field 'lvName'");
    // Keeping the view here lets unbind remove its listener even after the target field has been
    // nulled.
    unbinder.lvName = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvSex, "field 'lvSex' and method 'onViewClicked'");
    target.lvSex = finder.castView(view, R.id.lvSex, "field 'lvSex'");
    unbinder.lvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvBrothday, "field 'lvBrothday' and method 'onViewClicked'");
    target.lvBrothday = finder.castView(view, R.id.lvBrothday, "field 'lvBrothday'");
    unbinder.lvBrothday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvArea, "field 'lvArea' and method 'onViewClicked'");
    target.lvArea = finder.castView(view, R.id.lvArea, "field 'lvArea'");
    unbinder.lvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvIntroduction, "field 'lvIntroduction' and method 'onViewClicked'");
    target.lvIntroduction = finder.castView(view, R.id.lvIntroduction, "field 'lvIntroduction'");
    unbinder.lvIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlHeadImage, "field 'rlHeadImage' and method 'onViewClicked'");
    target.rlHeadImage = finder.castView(view, R.id.rlHeadImage, "field 'rlHeadImage'");
    unbinder.rlHeadImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ivHeadImage, elEmpty gets no click handler, so it is not stored on the unbinder and
    // only its field is cleared.
    view = finder.findRequiredView(source, R.id.elEmpty, "field 'elEmpty'");
    target.elEmpty = finder.castView(view, R.id.elEmpty, "field 'elEmpty'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears extra bindings by overriding
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    View lvName;

    View lvSex;

    View lvBrothday;

    View lvArea;

    View lvIntroduction;

    View rlHeadImage;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivHeadImage = null;
      // Each listener is cleared because the anonymous listeners capture the target, and leaving
      // them set would keep the activity reachable from its views.
      lvName.setOnClickListener(null);
      target.lvName = null;
      lvSex.setOnClickListener(null);
      target.lvSex = null;
      lvBrothday.setOnClickListener(null);
      target.lvBrothday = null;
      lvArea.setOnClickListener(null);
      target.lvArea = null;
      lvIntroduction.setOnClickListener(null);
      target.lvIntroduction = null;
      rlHeadImage.setOnClickListener(null);
      target.rlHeadImage = null;
      target.elEmpty = null;
    }
  }
}
