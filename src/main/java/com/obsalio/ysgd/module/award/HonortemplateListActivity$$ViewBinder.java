/*
 * Connects each view field of HonortemplateListActivity to its view in the layout and sends taps
 * on the camera icon to onViewClicked. bind looks up each id in the source, casts it to the
 * field's type, stores it in the target, and returns an InnerUnbinder that keeps the target and
 * the clicked view. A later unbind nulls every field and detaches the click listener, and it may
 * run only once.
 */
package com.obsalio.ysgd.module.award;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

// Generated code from Butter Knife. Do not modify!
public class HonortemplateListActivity$$ViewBinder<T extends com.obsalio.ysgd.module.award.HonortemplateListActivity> implements ViewBinder<T> {
  /**
   * Fills the fields in a fixed order and returns the unbinder made by createUnbinder; the target
   * must declare every listed field with a compatible type, or the cast fails.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source; the quoted description names
    // the field in that error, so any id removed from the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_currentPage, "field 'tvCurrentPage'");
    target.tvCurrentPage = (TextView) finder.castView(view, R.id.tv_currentPage, "field 'tvCurrentPage'");
    view = finder.findRequiredView(source, R.id.tv_totalPage, "field 'tvTotalPage'");
    target.tvTotalPage = (TextView) finder.castView(view, R.id.tv_totalPage, "field 'tvTotalPage'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.svContainer = (ScrollView) finder.castView(view, R.id.sv_container, "field 'svContainer'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = (ImageView) finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint'");
    target.ivPoint = (ImageView) finder.castView(view, R.id.iv_point, "field 'ivPoint'");
    view = finder.findRequiredView(source, R.id.tv_templateDescription, "field 'tvTemplateDescription'");
    target.tvTemplateDescription = (TextView) finder.castView(view, R.id.tv_templateDescription, "field 'tvTemplateDescription'");
    // This view is both a field and a click target, which is why its description mentions the
    // method as well.
    view = finder.findRequiredView(source, R.id.ivTakePic, "field 'ivTakePic' and method 'onViewClicked'");
    target.ivTakePic = (ImageView) finder.castView(view, R.id.ivTakePic, "field 'ivTakePic'");
    // Kept so clearFields can remove the listener after the field itself has been nulled.
    unbinder.clickView = view;
    // The debouncing listener turns a burst of rapid taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.selectorLayout, "field 'selectorLayout'");
    target.selectorLayout = (LinearLayout) finder.castView(view, R.id.selectorLayout, "field 'selectorLayout'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tvClear, "field 'tvClear'");
    target.tvClear = (TextView) finder.castView(view, R.id.tvClear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.rlShowSearch, "field 'rlShowSearch'");
    target.rlShowSearch = (RelativeLayout) finder.castView(view, R.id.rlShowSearch, "field 'rlShowSearch'");
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can return its own unbinder with extra clearing.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and the one view that received a click listener.
   */
  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.award.HonortemplateListActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the target lets the activity be collected and marks the bindings as cleared.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.viewpager = null;
      target.tvCurrentPage = null;
      target.tvTotalPage = null;
      target.llContainer = null;
      target.svContainer = null;
      target.tvNotice = null;
      target.ivPoint = null;
      target.tvTemplateDescription = null;
      // clickView is the same view as ivTakePic, so its listener is removed here before that field
      // is nulled.
      clickView.setOnClickListener(null);
      target.ivTakePic = null;
      target.ivSearch = null;
      target.selectorLayout = null;
      target.ivBack = null;
      target.tvClear = null;
      target.rlShowSearch = null;
    }
  }
}
