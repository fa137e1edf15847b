/*
 * Binds the ten view fields of a SettingActivity to views found in a source by resource id, and
 * returns an unbinder that later nulls the same ten fields. bind() creates the unbinder first. It
 * then fills each field with findRequiredView followed by castView, passing the field name for
 * error messages. createUnbinder is an overridable hook that chooses the unbinder type. The
 * InnerUnbinder holds the target until unbind() runs, so it can be unbound once per bind.
 */
package com.obsalio.ysgd.module.settting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any field is set; it only keeps the target, so it does not
    // depend on the lookups that follow.
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView looks the id up in source, and castView then casts the view to the field's
    // declared type; the quoted field name is what the library reports in its exception if the
    // view is missing or of the wrong type.
    target.tvClip = finder.castView(finder.findRequiredView(source, R.id.tv_Clip, "field 'tvClip'"), R.id.tv_Clip, "field 'tvClip'");
    target.ll_bindAccount = finder.castView(finder.findRequiredView(source, R.id.ll_bindAccount, "field 'll_bindAccount'"), R.id.ll_bindAccount, "field 'll_bindAccount'");
    target.ll_updatePassWord = finder.castView(finder.findRequiredView(source, R.id.ll_updatePassWord, "field 'll_updatePassWord'"), R.id.ll_updatePassWord, "field 'll_updatePassWord'");
    target.ll_feedBack = finder.castView(finder.findRequiredView(source, R.id.ll_feedBack, "field 'll_feedBack'"), R.id.ll_feedBack, "field 'll_feedBack'");
    target.ll_about = finder.castView(finder.findRequiredView(source, R.id.ll_about, "field 'll_about'"), R.id.ll_about, "field 'll_about'");
    target.tv_caheCount = finder.castView(finder.findRequiredView(source, R.id.tv_caheCount, "field 'tv_caheCount'"), R.id.tv_caheCount, "field 'tv_caheCount'");
    target.ll_clear_cache = finder.castView(finder.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache'"), R.id.ll_clear_cache, "field 'll_clear_cache'");
    target.tv_exit = finder.castView(finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'"), R.id.tv_exit, "field 'tv_exit'");
    target.tvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
    target.tvRecommend = finder.castView(finder.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend'"), R.id.tvRecommend, "field 'tvRecommend'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder, for example one whose
   * clearFields also nulls extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.tvClip = null;
      target.ll_bindAccount = null;
      target.ll_updatePassWord = null;
      target.ll_feedBack = null;
      target.ll_about = null;
      target.tv_caheCount = null;
      target.ll_clear_cache = null;
      target.tv_exit = null;
      target.tvComment = null;
      target.tvRecommend = null;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, because the first call cleared it on
      // the line below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
