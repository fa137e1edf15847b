/*
 * Binds the add-certificate screen's view fields from a source through the Finder and wires click
 * handling. Each required view is looked up, cast to its field type and stored on the target.
 * Three line items (lvType, lvTime, lvhonor) also get a debouncing click listener that forwards to
 * the target's onViewClicked. Those three views are kept on the returned InnerUnbinder, so that
 * unbinding can detach their listeners before every bound field on the target is set back to null.
 */
package com.obsalio.ysgd.module.honor;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.view.LineItemView;

public class AddHonorActivity$$ViewBinder<T extends com.obsalio.ysgd.module.honor.AddHonorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    AddHonorActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvType, "field 'lvType' and method 'onViewClicked'");
    target.lvType = (LineItemView) finder.castView(view, R.id.lvType, "field 'lvType'");
    // Only views that received a click listener are remembered here, because unbind must clear
    // those listeners. Plain fields only need to be nulled on the target.
    unbinder.lvTypeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three listeners call the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edContent, "field 'edContent'");
    target.edContent = (EditText) finder.castView(view, R.id.edContent, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.rlList, "field 'rlList'");
    target.rlList = (LRecyclerView) finder.castView(view, R.id.rlList, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.lvTime, "field 'lvTime' and method 'onViewClicked'");
    target.lvTime = (LineItemView) finder.castView(view, R.id.lvTime, "field 'lvTime'");
    unbinder.lvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvhonor, "field 'lvhonor' and method 'onViewClicked'");
    target.lvhonor = (LineItemView) finder.castView(view, R.id.lvhonor, "field 'lvhonor'");
    unbinder.lvhonorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edTitle, "field 'edTitle'");
    target.edTitle = (EditText) finder.castView(view, R.id.edTitle, "field 'edTitle'");
    view = finder.findRequiredView(source, R.id.etname, "field 'etname'");
    target.etname = (EditText) finder.castView(view, R.id.etname, "field 'etname'");
    view = finder.findRequiredView(source, R.id.edOrganization, "field 'edOrganization'");
    target.edOrganization = (EditText) finder.castView(view, R.id.edOrganization, "field 'edOrganization'");
    view = finder.findRequiredView(source, R.id.elEmpty, "field 'elEmpty'");
    target.elEmpty = (EmptyLayout) finder.castView(view, R.id.elEmpty, "field 'elEmpty'");
    view = finder.findRequiredView(source, R.id.rbtnLeft, "field 'rbtnLeft'");
    target.rbtnLeft = (RadioButton) finder.castView(view, R.id.rbtnLeft, "field 'rbtnLeft'");
    view = finder.findRequiredView(source, R.id.rbtnRight, "field 'rbtnRight'");
    target.rbtnRight = (RadioButton) finder.castView(view, R.id.rbtnRight, "field 'rbtnRight'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can return its own InnerUnbinder subtype
   * without overriding bind.
   */
  protected AddHonorActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AddHonorActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.honor.AddHonorActivity> implements Unbinder {
    /**
     * Set to null once unbinding has run, which marks this unbinder as used.
     */
    private T target;

    View lvTypeView;

    View lvTimeView;

    View lvhonorView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes unbind one-shot: a second call throws instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored view references before the matching target fields
     * are nulled. The stored views themselves are left in place.
     */
    protected void unbind(T target) {
      this.lvTypeView.setOnClickListener(null);
      target.lvType = null;
      target.edContent = null;
      target.rlList = null;
      this.lvTimeView.setOnClickListener(null);
      target.lvTime = null;
      this.lvhonorView.setOnClickListener(null);
      target.lvhonor = null;
      target.edTitle = null;
      target.etname = null;
      target.edOrganization = null;
      target.elEmpty = null;
      target.rbtnLeft = null;
      target.rbtnRight = null;
    }
  }
}
