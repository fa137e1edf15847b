/*
 * Connects the sponsor form screen's view fields to the views of its layout and later clears them.
 * bind looks up each required view by id, casts it and stores it in the matching field of the
 * target. It returns an unbinder that holds the target, and calling unbind on that unbinder sets
 * every bound field back to null. Binding must run after the layout is set, because each lookup
 * searches the given source.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class GroupBasicInfoActivity$$ViewBinder<T extends GroupBasicInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can return an InnerUnbinder subclass whose
    // clearViews also clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each quoted field description is passed along so that a missing or wrongly typed view can be
    // reported by its field name.
    target.iv_HeadImg = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_HeadImg, "field 'iv_HeadImg'"), R.id.iv_HeadImg, "field 'iv_HeadImg'");
    target.ll_chooseImg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_chooseImg, "field 'll_chooseImg'"), R.id.ll_chooseImg, "field 'll_chooseImg'");
    target.ed_contactName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_contactName, "field 'ed_contactName'"), R.id.ed_contactName, "field 'ed_contactName'");
    target.ed_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'"), R.id.ed_phone, "field 'ed_phone'");
    target.ed_memo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_memo, "field 'ed_memo'"), R.id.ed_memo, "field 'ed_memo'");
    target.tv_memoLength = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_memoLength, "field 'tv_memoLength'"), R.id.tv_memoLength, "field 'tv_memoLength'");
    target.btn_click = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_click, "field 'btn_click'"), R.id.btn_click, "field 'btn_click'");
    target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupBasicInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call drops the target after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.iv_HeadImg = null;
      target.ll_chooseImg = null;
      target.ed_contactName = null;
      target.ed_phone = null;
      target.ed_memo = null;
      target.tv_memoLength = null;
      target.btn_click = null;
      target.tv_content = null;
    }
  }
}
