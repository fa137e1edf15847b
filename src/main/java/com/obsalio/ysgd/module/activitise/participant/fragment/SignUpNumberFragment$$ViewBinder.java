/*
 * Finds the required views tv_signUpCcount and rl_list in the source and assigns them to the
 * fragment's fields of the same names. It returns an unbinder that later sets both fields back to
 * null. The target is dropped after the first unbind, so a second call throws.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class SignUpNumberFragment$$ViewBinder<T extends SignUpNumberFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// Both lookups use findRequiredView, so binding fails if the source lacks either id.
		view = finder.findRequiredView(source, R.id.tv_signUpCcount, "field 'tv_signUpCcount'");
		target.tv_signUpCcount = finder.castView(view, R.id.tv_signUpCcount, "field 'tv_signUpCcount'");
		view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
		target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");

		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends SignUpNumberFragment> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindFields(target);
			target = null;
		}

		/**
		 * Clears exactly the two fields assigned in bind, so the fragment holds no view references
		 * after unbinding.
		 */
		protected void unbindFields(T target) {
			target.tv_signUpCcount = null;
			target.rl_list = null;
		}
	}
}
