/*
 * Copies the fragment's list view and empty-state layout out of an inflated view into its rl_list
 * and ll_empty fields, and returns an unbinder that later sets both fields back to null.
 */
package com.obsalio.ysgd.module.userInfo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class AttentActivitiseFragment$$ViewBinder<T extends com.obsalio.ysgd.module.userInfo.fragment.AttentActivitiseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each required lookup stops with the quoted field name if the layout has no view with
        // this id, and castView fails if the view is not of the declared type.
        view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
        target.rl_list = finder.<LRecyclerView>castView(view, R.id.rl_list, "field 'rl_list'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.<LinearLayout>castView(view, R.id.ll_empty, "field 'll_empty'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.userInfo.fragment.AttentActivitiseFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Unbinding only nulls the two fields; the views themselves are left as they are.
         */
        protected void unbindViews(T target) {
            target.rl_list = null;
            target.ll_empty = null;
        }

        @Override
        public final void unbind() {
            // Because target is cleared right after unbinding, a second unbind call reaches this
            // exception instead of repeating the work.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(this.target);
            this.target = null;
        }
    }
}
