/*
 * Finds each required view in the source by its id, casts it and stores it in the matching field
 * of the group detail activity. The group image, the invitation text and the operation button also
 * get a debouncing click listener that forwards to the activity's onClick. bind returns an
 * InnerUnbinder that remembers those three clickable views, so that unbind can detach their
 * listeners and then null every bound field. Unbinding works once per bind; a second call throws
 * because the unbinder's target has already been cleared.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class ActivitiseGroupInfoDetailActivity$$ViewBinder<T extends ActivitiseGroupInfoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.iv_activityImg, "field 'ivActivityImg' and method 'onClick'");
    target.ivActivityImg = finder.castView(view, R.id.iv_activityImg, "field 'ivActivityImg'");
    // Kept only so unbind can later remove the click listener from this view.
    unbinder.activityImgView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches the activity's onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only cast and stored; no unbinder reference is needed for
    // them.
    target.tvGroupName = finder.castView(finder.findRequiredView(source, R.id.tv_groupName, "field 'tvGroupName'"), R.id.tv_groupName, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_Invitation, "field 'tvInvitation' and method 'onClick'");
    target.tvInvitation = finder.castView(view, R.id.tv_Invitation, "field 'tvInvitation'");
    unbinder.invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_operation, "field 'btnOperation' and method 'onClick'");
    target.btnOperation = finder.castView(view, R.id.btn_operation, "field 'btnOperation'");
    unbinder.operationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSponsorName = finder.castView(finder.findRequiredView(source, R.id.tv_sponsorName, "field 'tvSponsorName'"), R.id.tv_sponsorName, "field 'tvSponsorName'");
    target.ivSponsorImage = finder.castView(finder.findRequiredView(source, R.id.iv_sponsorImage, "field 'ivSponsorImage'"), R.id.iv_sponsorImage, "field 'ivSponsorImage'");
    target.llSponor = finder.castView(finder.findRequiredView(source, R.id.ll_sponor, "field 'llSponor'"), R.id.ll_sponor, "field 'llSponor'");
    target.tv_tip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'"), R.id.tv_tip, "field 'tv_tip'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActivitiseGroupInfoDetailActivity> implements Unbinder {
    private T target;

    View activityImgView;

    View invitationView;

    View operationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed and every field bound in bind is set back to null, so the activity
     * holds no views after unbinding.
     */
    protected void unbind(T target) {
      activityImgView.setOnClickListener(null);
      target.ivActivityImg = null;
      target.tvGroupName = null;
      invitationView.setOnClickListener(null);
      target.tvInvitation = null;
      operationView.setOnClickListener(null);
      target.btnOperation = null;
      target.tvSponsorName = null;
      target.ivSponsorImage = null;
      target.llSponor = null;
      target.tv_tip = null;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
  }
}
