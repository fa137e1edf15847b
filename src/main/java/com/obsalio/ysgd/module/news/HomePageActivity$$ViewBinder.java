/*
 * Binds the views of a HomePageActivity to its fields by resource ID and wires click listeners
 * that forward to the activity's two onViewClicked methods. bind looks up each required view,
 * casts it into the matching field, and records each view that gets a listener on an
 * InnerUnbinder. unbind later removes those listeners and nulls every bound field. bind needs the
 * views to already exist in the source, and the returned unbinder can be cleared only once.
 */
package com.obsalio.ysgd.module.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.view.LineItemView;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ViewBinder<T> {
  /**
   * Walks the IDs in a fixed order and reuses one local view variable, so a missing or wrongly
   * typed view stops binding at that ID with an error naming the field.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view given a listener can be stored
    // on it during binding; createUnbinder is protected so a subclass can return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is absent from the source, and the description text names
    // both the field and the click method in that error.
    view = finder.findRequiredView(source, R.id.tvEditOrFollow, "field 'tvEditOrFollow' and method 'onViewClicked'");
    // castView checks that the found view fits the declared field type and reports the field name
    // if it does not.
    target.tvEditOrFollow = finder.castView(view, R.id.tvEditOrFollow, "field 'tvEditOrFollow'");
    // Kept so unbind can detach this listener later; views that only fill a field are not stored.
    unbinder.tvEditOrFollowView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this view goes to the no-argument overload; every other clickable view goes to
        // onViewClicked(View), which dispatches on the view's ID.
        target.onViewClicked();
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
    view = finder.findRequiredView(source, R.id.lvPdf, "field 'lvPdf' and method 'onViewClicked'");
    target.lvPdf = finder.castView(view, R.id.lvPdf, "field 'lvPdf'");
    unbinder.lvPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click method is tied to this view, so it is neither stored on the unbinder nor given a
    // listener.
    view = finder.findRequiredView(source, R.id.ivIdentity, "field 'ivIdentity'");
    target.ivIdentity = finder.castView(view, R.id.ivIdentity, "field 'ivIdentity'");
    view = finder.findRequiredView(source, R.id.ivHeadImage, "field 'ivHeadImage' and method 'onViewClicked'");
    target.ivHeadImage = finder.castView(view, R.id.ivHeadImage, "field 'ivHeadImage'");
    unbinder.ivHeadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvAttent, "field 'tvAttent'");
    target.tvAttent = finder.castView(view, R.id.tvAttent, "field 'tvAttent'");
    view = finder.findRequiredView(source, R.id.tvFollow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tvFollow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lvNews, "field 'lvNews' and method 'onViewClicked'");
    target.lvNews = finder.castView(view, R.id.lvNews, "field 'lvNews'");
    unbinder.lvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvLives, "field 'lvLives' and method 'onViewClicked'");
    target.lvLives = finder.castView(view, R.id.lvLives, "field 'lvLives'");
    unbinder.lvLivesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.llAttent, "field 'llAttent' and method 'onViewClicked'");
    target.llAttent = finder.castView(view, R.id.llAttent, "field 'llAttent'");
    unbinder.llAttentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFollow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = finder.castView(view, R.id.llFollow, "field 'llFollow'");
    unbinder.llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlEmpty, "field 'rlEmpty'");
    target.rlEmpty = finder.castView(view, R.id.rlEmpty, "field 'rlEmpty'");
    view = finder.findRequiredView(source, R.id.llLives, "field 'llLives'");
    target.llLives = finder.castView(view, R.id.llLives, "field 'llLives'");
    view = finder.findRequiredView(source, R.id.tvMemo, "field 'tvMemo'");
    target.tvMemo = finder.castView(view, R.id.tvMemo, "field 'tvMemo'");
    view = finder.findRequiredView(source, R.id.llMemo, "field 'llMemo'");
    target.llMemo = finder.castView(view, R.id.llMemo, "field 'llMemo'");
    // The resource ID uses an underscore while the field is rlList, so the description uses the
    // field name.
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    return unbinder;
  }

  /**
   * Hook for subclasses; the default just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps exactly the nine views that received click listeners.
   */
  protected static class InnerUnbinder<T extends HomePageActivity> implements Unbinder {
    /**
     * Nulled after unbinding and doubles as the flag that the bindings are gone.
     */
    private T target;

    View tvEditOrFollowView;

    View lvHonorView;

    View lvVideoView;

    View lvPdfView;

    View ivHeadImageView;

    View lvNewsView;

    View lvLivesView;

    View llAttentView;

    View llFollowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped; if that step throws, target stays set.
      unbind(target);
      target = null;
    }

    /**
     * Mirrors the bind order. For each listener view it first removes the listener, which drops
     * the anonymous class that captured the activity, and then nulls the field.
     */
    protected void unbind(T target) {
      tvEditOrFollowView.setOnClickListener(null);
      target.tvEditOrFollow = null;
      lvHonorView.setOnClickListener(null);
      target.lvHonor = null;
      lvVideoView.setOnClickListener(null);
      target.lvVideo = null;
      lvPdfView.setOnClickListener(null);
      target.lvPdf = null;
      target.ivIdentity = null;
      ivHeadImageView.setOnClickListener(null);
      target.ivHeadImage = null;
      target.tvLocation = null;
      target.tvAttent = null;
      target.tvFollow = null;
      target.tvName = null;
      lvNewsView.setOnClickListener(null);
      target.lvNews = null;
      lvLivesView.setOnClickListener(null);
      target.lvLives = null;
      target.tvEmpty = null;
      llAttentView.setOnClickListener(null);
      target.llAttent = null;
      llFollowView.setOnClickListener(null);
      target.llFollow = null;
      target.rlEmpty = null;
      target.llLives = null;
      target.tvMemo = null;
      target.llMemo = null;
      target.rlList = null;
    }
  }
}
