/*
 * Binds the add-device screen's four views by id into the activity's fields, casting each to its
 * field type. The cover image and the position row also get debouncing click listeners that
 * forward to onViewClicked. The returned unbinder keeps those two clickable views so that unbind
 * can clear their listeners before nulling every bound field. Unbinding works once only, and a
 * second call throws.
 */
package com.obsalio.ysgd.module.livevideo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.view.LineItemView;

public class AddEquipmentActivity$$ViewBinder<T extends AddEquipmentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    // The view is stored here because unbind later clears its listener through this reference, not
    // through the target field.
    unbinder.ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edTitle, "field 'edTitle'");
    target.edTitle = finder.castView(view, R.id.edTitle, "field 'edTitle'");
    view = finder.findRequiredView(source, R.id.lvChoosePosition, "field 'lvChoosePosition' and method 'onViewClicked'");
    target.lvChoosePosition = finder.castView(view, R.id.lvChoosePosition, "field 'lvChoosePosition'");
    unbinder.lvChoosePositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSub, "field 'llSub'");
    target.llSub = finder.castView(view, R.id.llSub, "field 'llSub'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps the views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends AddEquipmentActivity> implements Unbinder {
    View ivCoverView;

    View lvChoosePositionView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call lands here and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared first so that no click can reach the activity after its fields are
      // nulled.
      ivCoverView.setOnClickListener(null);
      target.ivCover = null;
      target.edTitle = null;
      lvChoosePositionView.setOnClickListener(null);
      target.lvChoosePosition = null;
      target.llSub = null;
    }
  }
}
