/*
 * Binds CricleDetailActivity's view fields to the views with matching ids in the source and routes
 * share-button clicks to onViewClicked. It returns an unbinder that later clears those same
 * fields. bind must run after the layout is set, because every lookup is required. unbind may run
 * once.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class CricleDetailActivity$$ViewBinder<T extends CricleDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so it can be handed the share view below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.fabIcon = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fabIcon, "field 'fabIcon'"), R.id.fabIcon, "field 'fabIcon'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // The share view is looked up once, then cast into ivShare, kept on the unbinder and given
        // the click listener.
        View view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = (ImageButton) finder.castView(view, R.id.iv_share, "field 'ivShare'");
        unbinder.shareView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivEmptyView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_emptyView, "field 'ivEmptyView'"), R.id.iv_emptyView, "field 'ivEmptyView'");
        target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
        target.rl_list = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CricleDetailActivity> implements Unbinder {
        private T target;

        /**
         * Kept only so clearFields can remove the click listener, since ivShare itself is nulled
         * on the target.
         */
        View shareView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Expects bind to have set shareView.
         */
        protected void clearFields(T target) {
            target.fabIcon = null;
            target.toolbar = null;
            shareView.setOnClickListener(null);
            target.ivShare = null;
            target.ivEmptyView = null;
            target.llEmpty = null;
            target.rl_list = null;
        }

        @Override
        public final void unbind() {
            // A null target serves as the already-unbound flag, so a second unbind throws instead
            // of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }
    }
}
