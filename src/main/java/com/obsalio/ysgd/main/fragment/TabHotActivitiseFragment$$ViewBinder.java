/*
 * Binds the fragment's list and empty-state view fields from a root view and returns an unbinder
 * that later clears them. bind looks up each view by id, casts it and stores it in the target.
 * InnerUnbinder keeps the target until unbind sets both fields to null and drops its own
 * reference.
 */
package com.obsalio.ysgd.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class TabHotActivitiseFragment$$ViewBinder<T extends TabHotActivitiseFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails, naming the quoted field, if the id is missing, so the inflated
        // layout must contain both views.
        target.rl_list = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
        target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TabHotActivitiseFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        protected void unbindFields(T target) {
            target.rl_list = null;
            target.llEmpty = null;
        }

        @Override public final void unbind() {
            // A second unbind on the same unbinder throws, because the first one already set
            // target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }
    }
}
