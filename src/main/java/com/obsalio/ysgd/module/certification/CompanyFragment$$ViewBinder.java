/*
 * Wires the twenty view fields of a CompanyFragment to views found by id under a given source, and
 * returns an Unbinder that nulls them again. bind creates the unbinder first and then resolves
 * each id through the Finder. findRequiredView rejects an id that is absent, and castView rejects
 * a view that is not of the field's type. The description string passed with each id names the
 * field in the resulting error, so a layout missing any of these ids cannot bind. The returned
 * unbinder keeps the target until unbind clears the same fields once.
 */
package com.obsalio.ysgd.module.certification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

/**
 * T is bounded by CompanyFragment, so a subclass of the fragment can reuse this binder for its
 * inherited fields.
 */
public class CompanyFragment$$ViewBinder<T extends CompanyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so if a lookup throws, no unbinder is returned
    // and the fields already assigned keep their views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvCompanyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCompanyName, "field 'tvCompanyName'"), R.id.tvCompanyName, "field 'tvCompanyName'");
    target.tvCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'"), R.id.tvCode, "field 'tvCode'");
    target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
    target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'"), R.id.llEmpty, "field 'llEmpty'");
    target.tvResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'"), R.id.tvResult, "field 'tvResult'");
    target.llResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llResult, "field 'llResult'"), R.id.llResult, "field 'llResult'");
    target.tvButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvButton, "field 'tvButton'"), R.id.tvButton, "field 'tvButton'");
    // rl_list is cast to the custom LRecyclerView type, so the layout must declare that class for
    // this id.
    target.rl_list = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.tvTxtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTxtName, "field 'tvTxtName'"), R.id.tvTxtName, "field 'tvTxtName'");
    target.edName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edName, "field 'edName'"), R.id.edName, "field 'edName'");
    target.tvTextIdentity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTextIdentity, "field 'tvTextIdentity'"), R.id.tvTextIdentity, "field 'tvTextIdentity'");
    target.edCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edCode, "field 'edCode'"), R.id.edCode, "field 'edCode'");
    target.tvTextPic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTextPic, "field 'tvTextPic'"), R.id.tvTextPic, "field 'tvTextPic'");
    target.tvTxtAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTxtAddress, "field 'tvTxtAddress'"), R.id.tvTxtAddress, "field 'tvTxtAddress'");
    target.edAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edAddress, "field 'edAddress'"), R.id.edAddress, "field 'edAddress'");
    target.llAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llAddress, "field 'llAddress'"), R.id.llAddress, "field 'llAddress'");
    target.llContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llContent, "field 'llContent'"), R.id.llContent, "field 'llContent'");
    // No castView is needed because the field's type is plain View, which any found view
    // satisfies.
    target.viewAddressLine = (View) finder.findRequiredView(source, R.id.viewAddressLine, "field 'viewAddressLine'");
    target.tvSubmit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'"), R.id.tvSubmit, "field 'tvSubmit'");
    target.ivEmpty = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivEmpty, "field 'ivEmpty'"), R.id.ivEmpty, "field 'ivEmpty'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target between bind and unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends CompanyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls each field that bind set, in the same order, so the target no longer references those
     * views.
     */
    protected void clearFields(T target) {
      target.tvCompanyName = null;
      target.tvCode = null;
      target.tvStatus = null;
      target.llEmpty = null;
      target.tvResult = null;
      target.llResult = null;
      target.tvButton = null;
      target.rl_list = null;
      target.tvTxtName = null;
      target.edName = null;
      target.tvTextIdentity = null;
      target.edCode = null;
      target.tvTextPic = null;
      target.tvTxtAddress = null;
      target.edAddress = null;
      target.llAddress = null;
      target.llContent = null;
      target.viewAddressLine = null;
      target.tvSubmit = null;
      target.ivEmpty = null;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so each bind must be paired with exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the target be collected even if this unbinder object is kept.
      target = null;
    }
  }
}
