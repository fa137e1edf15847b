/*
 * Connects each view field of a DescribeFragment to the view with the matching id and later clears
 * those fields again. bind looks up every required view in the source, casts it to the field's
 * type and stores it on the target. It then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object sets the same fields back to null and drops the target, so it can
 * run only once per bind.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

// Generated code from Butter Knife. Do not modify!
public class DescribeFragment$$ViewBinder<T extends DescribeFragment> implements ViewBinder<T> {
  /**
   * Fills twenty-two fields in a fixed order from source, which is the inflated fragment view
   * passed to ButterKnife.bind in onCreateView. The returned unbinder is the only handle the
   * fragment keeps for releasing these views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the unbinder already refers to the target that the following
    // lines fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id, so every id used below must
    // exist in the inflated layout; the quoted field name is used only in that error message.
    view = finder.findRequiredView(source, R.id.iv_headImage, "field 'iv_headImage'");
    // castView casts the found view to the declared field type, so a view of a different class
    // under this id fails here rather than later in the fragment.
    target.iv_headImage = finder.castView(view, R.id.iv_headImage, "field 'iv_headImage'");
    view = finder.findRequiredView(source, R.id.tv_activitise_title, "field 'tv_activitise_title'");
    target.tv_activitise_title = finder.castView(view, R.id.tv_activitise_title, "field 'tv_activitise_title'");
    view = finder.findRequiredView(source, R.id.tv_showTimes, "field 'tv_showTimes'");
    target.tv_showTimes = finder.castView(view, R.id.tv_showTimes, "field 'tv_showTimes'");
    view = finder.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime'");
    target.tv_endTime = finder.castView(view, R.id.tv_endTime, "field 'tv_endTime'");
    view = finder.findRequiredView(source, R.id.tv_minSignUp, "field 'tv_minSignUp'");
    target.tv_minSignUp = finder.castView(view, R.id.tv_minSignUp, "field 'tv_minSignUp'");
    view = finder.findRequiredView(source, R.id.tv_min_count, "field 'tv_min_count'");
    target.tv_min_count = finder.castView(view, R.id.tv_min_count, "field 'tv_min_count'");
    view = finder.findRequiredView(source, R.id.tv_max_count, "field 'tv_max_count'");
    target.tv_max_count = finder.castView(view, R.id.tv_max_count, "field 'tv_max_count'");
    view = finder.findRequiredView(source, R.id.iv_imageViewLoading, "field 'iv_imageViewLoading'");
    target.iv_imageViewLoading = finder.castView(view, R.id.iv_imageViewLoading, "field 'iv_imageViewLoading'");
    view = finder.findRequiredView(source, R.id.rl_progess, "field 'rl_progess'");
    target.rl_progess = finder.castView(view, R.id.rl_progess, "field 'rl_progess'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_concat, "field 'tv_concat'");
    target.tv_concat = finder.castView(view, R.id.tv_concat, "field 'tv_concat'");
    view = finder.findRequiredView(source, R.id.iv_grade_HeadImg, "field 'iv_grade_HeadImg'");
    // This field is declared as CircleImageView, so the layout must put that class, or a subclass,
    // at this id.
    target.iv_grade_HeadImg = finder.castView(view, R.id.iv_grade_HeadImg, "field 'iv_grade_HeadImg'");
    view = finder.findRequiredView(source, R.id.tv_sponsorname, "field 'tv_sponsorname'");
    target.tv_sponsorname = finder.castView(view, R.id.tv_sponsorname, "field 'tv_sponsorname'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.iv_gradeImg, "field 'iv_gradeImg'");
    target.iv_gradeImg = finder.castView(view, R.id.iv_gradeImg, "field 'iv_gradeImg'");
    view = finder.findRequiredView(source, R.id.tv_gradeName, "field 'tv_gradeName'");
    target.tv_gradeName = finder.castView(view, R.id.tv_gradeName, "field 'tv_gradeName'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'll_grade'");
    target.ll_grade = finder.castView(view, R.id.ll_grade, "field 'll_grade'");
    // The fragment renders the activity's HTML description into this WebView and registers a
    // JavaScript bridge on it.
    view = finder.findRequiredView(source, R.id.wv_describe, "field 'wv_describe'");
    target.wv_describe = finder.castView(view, R.id.wv_describe, "field 'wv_describe'");
    view = finder.findRequiredView(source, R.id.tv_complaint, "field 'tv_complaint'");
    target.tv_complaint = finder.castView(view, R.id.tv_complaint, "field 'tv_complaint'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can return an unbinder that also clears fields it adds itself.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DescribeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call nulls target; the fragment calls it once from
     * onDestroyView.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields set in bind. Fragment code that runs after the view is destroyed,
     * such as network callbacks, must check these fields for null.
     */
    protected void clearFields(T target) {
      target.iv_headImage = null;
      target.tv_activitise_title = null;
      target.tv_showTimes = null;
      target.tv_endTime = null;
      target.tv_minSignUp = null;
      target.tv_min_count = null;
      target.tv_max_count = null;
      target.iv_imageViewLoading = null;
      target.rl_progess = null;
      target.tv_date = null;
      target.tv_address = null;
      target.tv_price = null;
      target.tv_concat = null;
      target.iv_grade_HeadImg = null;
      target.tv_sponsorname = null;
      target.tv_follow = null;
      target.iv_gradeImg = null;
      target.tv_gradeName = null;
      target.tv_memo = null;
      target.ll_grade = null;
      target.wv_describe = null;
      target.tv_complaint = null;
    }
  }
}
