/*
 * Binds the views of the tab fragment's layout to its fields and wires the notice icon's click to
 * the fragment. bind looks up each view by ID in the source through the Finder, casts it to the
 * field's type and assigns it on the target. It then returns an unbinder that holds the target and
 * the notice view. That unbinder's unbind detaches the notice listener and nulls every bound
 * field, and it can run only once.
 */
package com.obsalio.ysgd.main.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class TabMainDrawableFragment$$ViewBinder<T extends com.obsalio.ysgd.main.fragment.TabMainDrawableFragment> implements ViewBinder<T> {
    /**
     * The quoted description passed with each lookup names the field, and the Finder uses it when
     * it reports a required view as missing or of the wrong type.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.toolbarTab = finder.castView(finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'"), R.id.toolbar_tab, "field 'toolbarTab'");
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        target.fab = finder.castView(finder.findRequiredView(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        View view;
        // The notice view is kept in a local and stored on the unbinder because it alone gets a
        // click listener here, which unbinding must detach again.
        view = finder.findRequiredView(source, R.id.iv_notic, "field 'ivNotic' and method 'onViewClicked'");
        target.ivNotic = finder.castView(view, R.id.iv_notic, "field 'ivNotic'");
        unbinder.view = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, then
        // forwards a single call to the fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        target.ivScan = finder.castView(finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'"), R.id.iv_scan, "field 'ivScan'");
        target.ivSearch = finder.castView(finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'"), R.id.ivSearch, "field 'ivSearch'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply an unbinder that clears more fields than the ones
     * listed below.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.obsalio.ysgd.main.fragment.TabMainDrawableFragment> implements Unbinder {
        /**
         * A null target marks the bindings as already cleared.
         */
        private T target;

        View view;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call hits this check, because the first call sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }

        protected void unbindFields(T target) {
            target.toolbarTab = null;
            target.viewpager = null;
            target.fab = null;
            target.toolbar = null;
            // Removing the listener drops the anonymous listener, which captures the fragment, so
            // the view no longer keeps the fragment reachable.
            view.setOnClickListener(null);
            target.ivNotic = null;
            target.appBarLayout = null;
            target.drawerLayout = null;
            target.ivScan = null;
            target.ivSearch = null;
        }
    }
}
