/*
 * Connects HonorsWallManagerActivity to its layout. bind finds and casts the list and the floating
 * button into their fields and returns an unbinder that nulls them again. A second unbind throws
 * because the target is already cleared.
 */
package com.obsalio.ysgd.module.honorwall;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class HonorsWallManagerActivity$$ViewBinder<T extends HonorsWallManagerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rlList = finder.castView(finder.findRequiredView(source, R.id.rlList, "field 'rlList'"), R.id.rlList, "field 'rlList'");
    target.fabIcon = finder.castView(finder.findRequiredView(source, R.id.fabIcon, "field 'fabIcon'"), R.id.fabIcon, "field 'fabIcon'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HonorsWallManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.rlList = null;
      target.fabIcon = null;
    }

    @Override public final void unbind() {
      // The null check turns a repeated unbind into an IllegalStateException instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
