/*
 * Looks up the preview screen's five views in a view tree, casts each one to its field type and
 * stores it on the activity. It returns an unbinder that later nulls those fields. Each lookup
 * uses findRequiredView, so the layout must contain pdfView, tvName, tvLoading, llDownLoad and
 * pbLoading. The unbinder holds the target only until its first unbind, and a second call throws
 * IllegalStateException.
 */
package com.obsalio.ysgd.module.pdf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.obsalio.ysgd.R;

public class PdfPreViewActivity$$ViewBinder<T extends PdfPreViewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.pdfView = (PDFView) finder.castView((View) finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'"), R.id.pdfView, "field 'pdfView'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        target.tvLoading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLoading, "field 'tvLoading'"), R.id.tvLoading, "field 'tvLoading'");
        target.llDownLoad = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llDownLoad, "field 'llDownLoad'"), R.id.llDownLoad, "field 'llDownLoad'");
        target.pbLoading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'"), R.id.pbLoading, "field 'pbLoading'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PdfPreViewActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * This must list the same fields that bind sets, so that no field keeps a view after
         * unbind.
         */
        protected void clearFields(T target) {
            target.pdfView = null;
            target.tvName = null;
            target.tvLoading = null;
            target.llDownLoad = null;
            target.pbLoading = null;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                // Dropping the target marks the unbinder as used and releases the activity.
                this.target = null;
            }
        }
    }
}
