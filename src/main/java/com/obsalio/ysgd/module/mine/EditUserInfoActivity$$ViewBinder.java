/*
 * Connects the edit-profile activity's view fields to its layout and later releases them. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on the
 * target. It then returns an InnerUnbinder holding that target. Calling unbind on it nulls all
 * twelve fields and drops the target, so a second call fails.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.wheelview.MyWheelView;

public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable factory, so a subclass can
    // supply its own InnerUnbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks a view up by id and casts it to the field's type; the quoted text names the
    // field in the library's error if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.llEditInduction, "field 'llEditInduction'");
    target.llEditInduction = finder.castView(view, R.id.llEditInduction, "field 'llEditInduction'");
    view = finder.findRequiredView(source, R.id.province_wheel, "field 'provinceWheel'");
    target.provinceWheel = finder.castView(view, R.id.province_wheel, "field 'provinceWheel'");
    view = finder.findRequiredView(source, R.id.city_wheel, "field 'cityWheel'");
    target.cityWheel = finder.castView(view, R.id.city_wheel, "field 'cityWheel'");
    view = finder.findRequiredView(source, R.id.llArea, "field 'llArea'");
    target.llArea = finder.castView(view, R.id.llArea, "field 'llArea'");
    view = finder.findRequiredView(source, R.id.edName, "field 'edName'");
    target.edName = finder.castView(view, R.id.edName, "field 'edName'");
    view = finder.findRequiredView(source, R.id.llName, "field 'llName'");
    target.llName = finder.castView(view, R.id.llName, "field 'llName'");
    view = finder.findRequiredView(source, R.id.rbtnBoy, "field 'rbtnBoy'");
    target.rbtnBoy = finder.castView(view, R.id.rbtnBoy, "field 'rbtnBoy'");
    view = finder.findRequiredView(source, R.id.rbtngirl, "field 'rbtngirl'");
    target.rbtngirl = finder.castView(view, R.id.rbtngirl, "field 'rbtngirl'");
    view = finder.findRequiredView(source, R.id.llSex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.llSex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.datePicker, "field 'datePicker'");
    view = finder.findRequiredView(source, R.id.llBrithday, "field 'llBrithday'");
    target.llBrithday = finder.castView(view, R.id.llBrithday, "field 'llBrithday'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind; once target is set to null it also marks the bindings
   * as already cleared.
   */
  protected static class InnerUnbinder<T extends EditUserInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, because the first one leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step run by unbind; it clears exactly the fields that bind assigned, so the two
     * lists must change together.
     */
    protected void unbind(T target) {
      target.tvContent = null;
      target.llEditInduction = null;
      target.provinceWheel = null;
      target.cityWheel = null;
      target.llArea = null;
      target.edName = null;
      target.llName = null;
      target.rbtnBoy = null;
      target.rbtngirl = null;
      target.llSex = null;
      target.datePicker = null;
      target.llBrithday = null;
    }
  }
}
