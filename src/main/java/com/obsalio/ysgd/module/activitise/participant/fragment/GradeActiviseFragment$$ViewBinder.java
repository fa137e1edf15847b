/*
 * Finds the required view with id rl_list in the source and stores it in the fragment's rl_list
 * field. It returns an unbinder that later sets that field back to null. The unbinder is created
 * before the view lookup, and it can be unbound only once.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class GradeActiviseFragment$$ViewBinder<T extends GradeActiviseFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
		target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");

		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends GradeActiviseFragment> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindFields(target);
			// Dropping the target makes a second unbind fail the null check instead of clearing
			// the field again.
			target = null;
		}

		protected void unbindFields(T target) {
			target.rl_list = null;
		}
	}
}
