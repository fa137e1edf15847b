/*
 * Binds the rich text editor and its six toolbar buttons from a layout into a
 * WriteRichTextActivity, and later undoes that binding. bind looks up each required view by id and
 * casts it into the matching field of the target. For the six buttons it also installs a
 * debouncing click listener that forwards to the target's onViewClicked. The returned
 * InnerUnbinder keeps the button views it wired, so unbind can clear their listeners and null
 * every bound field. bind must run before unbind, and unbind works only once per bind.
 */
package com.obsalio.ysgd.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.richText.RichEditor;

public class WriteRichTextActivity$$ViewBinder<T extends WriteRichTextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.richEditor = finder.castView(finder.findRequiredView(source, R.id.richEditor, "field 'richEditor'"), R.id.richEditor, "field 'richEditor'");
    View view;
    // One local view variable is reused for each button: it is cast into the field, saved in the
    // unbinder for later listener removal, then given its listener.
    view = finder.findRequiredView(source, R.id.ivBlod, "field 'ivBlod' and method 'onViewClicked'");
    target.ivBlod = finder.castView(view, R.id.ivBlod, "field 'ivBlod'");
    unbinder.blodView = view;
    // The debouncing listener filters rapid repeat clicks; every button routes to the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTextSize, "field 'ivTextSize' and method 'onViewClicked'");
    target.ivTextSize = finder.castView(view, R.id.ivTextSize, "field 'ivTextSize'");
    unbinder.textSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGravityLeft, "field 'tvGravityLeft' and method 'onViewClicked'");
    target.tvGravityLeft = finder.castView(view, R.id.tvGravityLeft, "field 'tvGravityLeft'");
    unbinder.gravityLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGravityCenter, "field 'tvGravityCenter' and method 'onViewClicked'");
    target.tvGravityCenter = finder.castView(view, R.id.tvGravityCenter, "field 'tvGravityCenter'");
    unbinder.gravityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGravityRight, "field 'tvGravityRight' and method 'onViewClicked'");
    target.tvGravityRight = finder.castView(view, R.id.tvGravityRight, "field 'tvGravityRight'");
    unbinder.gravityRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvImg, "field 'tvImg' and method 'onViewClicked'");
    target.tvImg = finder.castView(view, R.id.tvImg, "field 'tvImg'");
    unbinder.imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six clicked views captured during bind; richEditor is not kept here
   * because it gets no listener to remove.
   */
  protected static class InnerUnbinder<T extends WriteRichTextActivity> implements Unbinder {
    private T target;

    View blodView;

    View textSizeView;

    View gravityLeftView;

    View gravityCenterView;

    View gravityRightView;

    View imgView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Relies on bind having filled every saved view; each listener is removed so the buttons no
     * longer call into the target, then the target's fields are nulled.
     */
    protected void releaseViews(T target) {
      target.richEditor = null;
      blodView.setOnClickListener(null);
      target.ivBlod = null;
      textSizeView.setOnClickListener(null);
      target.ivTextSize = null;
      gravityLeftView.setOnClickListener(null);
      target.tvGravityLeft = null;
      gravityCenterView.setOnClickListener(null);
      target.tvGravityCenter = null;
      gravityRightView.setOnClickListener(null);
      target.tvGravityRight = null;
      imgView.setOnClickListener(null);
      target.tvImg = null;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second unbind throws
      // instead of touching the fields again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      target = null;
    }
  }
}
