/*
 * Connects the wallet screen's eight view fields to views in the layout, and clears them again on
 * unbind. bind looks up each required view by id in the source, casts it to the field's type,
 * assigns it, and returns an InnerUnbinder that holds the activity. Calling unbind on that object
 * sets the same eight fields to null and drops the activity. A second unbind call throws
 * IllegalStateException.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class WalletDetailActivity$$ViewBinder<T extends WalletDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once all eight lookups
    // succeed. The quoted strings name the field in Butter Knife's error message if the view is
    // missing or has the wrong type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tv_balance = finder.castView(finder.<View>findRequiredView(source, R.id.tv_balance, "field 'tv_balance'"), R.id.tv_balance, "field 'tv_balance'");
    target.tv_getMoney = finder.castView(finder.<View>findRequiredView(source, R.id.tv_getMoney, "field 'tv_getMoney'"), R.id.tv_getMoney, "field 'tv_getMoney'");
    target.tv_moneyCount = finder.castView(finder.<View>findRequiredView(source, R.id.tv_moneyCount, "field 'tv_moneyCount'"), R.id.tv_moneyCount, "field 'tv_moneyCount'");
    target.ll_waitPay = finder.castView(finder.<View>findRequiredView(source, R.id.ll_waitPay, "field 'll_waitPay'"), R.id.ll_waitPay, "field 'll_waitPay'");
    target.tv_payList = finder.castView(finder.<View>findRequiredView(source, R.id.tv_payList, "field 'tv_payList'"), R.id.tv_payList, "field 'tv_payList'");
    target.tv_getMoneyList = finder.castView(finder.<View>findRequiredView(source, R.id.tv_getMoneyList, "field 'tv_getMoneyList'"), R.id.tv_getMoneyList, "field 'tv_getMoneyList'");
    target.ll_payPassword = finder.castView(finder.<View>findRequiredView(source, R.id.ll_payPassword, "field 'll_payPassword'"), R.id.ll_payPassword, "field 'll_payPassword'");
    // The id tv_sorce and the field tvSorce are spelled differently, so a rename must change both
    // this line and the matching one in releaseViews.
    target.tvSorce = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sorce, "field 'tvSorce'"), R.id.tv_sorce, "field 'tvSorce'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass may return its own InnerUnbinder in place of this one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WalletDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This must clear exactly the fields that bind assigns, so views added to bind need a matching
     * line here.
     */
    protected void releaseViews(T target) {
      target.tv_balance = null;
      target.tv_getMoney = null;
      target.tv_moneyCount = null;
      target.ll_waitPay = null;
      target.tv_payList = null;
      target.tv_getMoneyList = null;
      target.ll_payPassword = null;
      target.tvSorce = null;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the release, only the first unbind does any work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
