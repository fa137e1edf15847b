/*
 * Binds the PDF list fragment's list view from a view tree and returns an unbinder that later
 * clears it. bind looks up the required rl_list view, casts it to LRecyclerView and stores it on
 * the target. The returned InnerUnbinder holds the target only until unbind, which nulls the
 * field.
 */
package com.obsalio.ysgd.module.pdf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class PdfListFragment$$ViewBinder<T extends PdfListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws when rl_list is absent from source, so the fragment's layout
        // must contain it; the quoted field name is used in that error message.
        target.rlList = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rlList'"), R.id.rl_list, "field 'rlList'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PdfListFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            target.rlList = null;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of touching
            // the fragment again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
