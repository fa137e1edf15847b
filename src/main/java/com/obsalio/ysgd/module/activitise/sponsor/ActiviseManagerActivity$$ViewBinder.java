/*
 * Binds the views of ActiviseManagerActivity's layout to its fields and routes clicks on six of
 * them to its onViewClicked method, returning an Unbinder that undoes this. bind looks up each
 * view by id through the Finder, casts it into the matching target field, and for each clickable
 * view also stores the view in the InnerUnbinder. The stored views are what clearFields later uses
 * to remove the listeners. unbind is meant to run once: it clears the fields and listeners, then
 * nulls its target, so a second call throws IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ActiviseManagerActivity$$ViewBinder<T extends ActiviseManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is absent from
    // the layout, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_signUpCount, "field 'tv_signUpCount'");
    target.tv_signUpCount = finder.castView(view, R.id.tv_signUpCount, "field 'tv_signUpCount'");
    view = finder.findRequiredView(source, R.id.tv_seeCount, "field 'tv_seeCount'");
    target.tv_seeCount = finder.castView(view, R.id.tv_seeCount, "field 'tv_seeCount'");
    view = finder.findRequiredView(source, R.id.tv_shareCount, "field 'tv_shareCount'");
    target.tv_shareCount = finder.castView(view, R.id.tv_shareCount, "field 'tv_shareCount'");
    view = finder.findRequiredView(source, R.id.tv_followCount, "field 'tv_followCount'");
    target.tv_followCount = finder.castView(view, R.id.tv_followCount, "field 'tv_followCount'");
    view = finder.findRequiredView(source, R.id.tv_commentCount, "field 'tv_commentCount'");
    target.tv_commentCount = finder.castView(view, R.id.tv_commentCount, "field 'tv_commentCount'");
    view = finder.findRequiredView(source, R.id.tv_checkActivise, "field 'tv_checkActivise' and method 'onViewClicked'");
    target.tv_checkActivise = finder.castView(view, R.id.tv_checkActivise, "field 'tv_checkActivise'");
    // Kept so clearFields can detach this listener later; the same pattern repeats for the other
    // five clickable views.
    unbinder.checkActiviseClickView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // start the same screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target method, which tells the buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_editActivise, "field 'tv_editActivise' and method 'onViewClicked'");
    target.tv_editActivise = finder.castView(view, R.id.tv_editActivise, "field 'tv_editActivise'");
    unbinder.editActiviseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signUpManager, "field 'tv_signUpManager' and method 'onViewClicked'");
    target.tv_signUpManager = finder.castView(view, R.id.tv_signUpManager, "field 'tv_signUpManager'");
    unbinder.signUpManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    unbinder.deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_award_manger, "field 'tv_award_manger' and method 'onViewClicked'");
    target.tv_award_manger = finder.castView(view, R.id.tv_award_manger, "field 'tv_award_manger'");
    unbinder.awardManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shareActivise, "field 'tv_shareActivise' and method 'onViewClicked'");
    target.tv_shareActivise = finder.castView(view, R.id.tv_shareActivise, "field 'tv_shareActivise'");
    unbinder.shareActiviseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCode and llManager get only field binding here; the activity sets their visibility, and
    // the click listener for tvCode, in its own onCreate.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.ll_manager, "field 'llManager'");
    target.llManager = finder.castView(view, R.id.ll_manager, "field 'llManager'");
    return unbinder;
  }

  /**
   * Protected factory hook, so a subclass can return its own InnerUnbinder with extra state to
   * clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity plus the six clickable views whose listeners must be removed on
   * unbind.
   */
  protected static class InnerUnbinder<T extends ActiviseManagerActivity> implements Unbinder {
    private T target;

    View checkActiviseClickView;

    View editActiviseClickView;

    View signUpManagerClickView;

    View deleteClickView;

    View awardManagerClickView;

    View shareActiviseClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, which makes a second unbind fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before the fields are nulled, so the anonymous
     * listeners, which capture the target, stop holding it once unbind returns.
     */
    protected void clearFields(T target) {
      target.tv_signUpCount = null;
      target.tv_seeCount = null;
      target.tv_shareCount = null;
      target.tv_followCount = null;
      target.tv_commentCount = null;
      checkActiviseClickView.setOnClickListener(null);
      target.tv_checkActivise = null;
      editActiviseClickView.setOnClickListener(null);
      target.tv_editActivise = null;
      signUpManagerClickView.setOnClickListener(null);
      target.tv_signUpManager = null;
      deleteClickView.setOnClickListener(null);
      target.tv_delete = null;
      awardManagerClickView.setOnClickListener(null);
      target.tv_award_manger = null;
      shareActiviseClickView.setOnClickListener(null);
      target.tv_shareActivise = null;
      target.tvCode = null;
      target.llManager = null;
    }
  }
}
