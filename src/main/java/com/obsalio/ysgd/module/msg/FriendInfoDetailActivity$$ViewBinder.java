/*
 * Binds the friend-detail activity's annotated fields to views in its layout and sends clicks on
 * five of them to the activity's single onClick(View). bind() looks up each view by id, casts it
 * to the field's type and stores it on the target. For clickable views it also keeps a reference
 * in the InnerUnbinder and installs a debouncing click listener. The returned unbinder later
 * clears those listeners and nulls every field it set. It works once, so unbind() must not be
 * called a second time.
 */
package com.obsalio.ysgd.module.msg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class FriendInfoDetailActivity$$ViewBinder<T extends com.obsalio.ysgd.module.msg.FriendInfoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound. createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the field if the id is absent from the layout. A
    // layout change that drops one of these ids therefore breaks binding when the screen opens,
    // rather than later through a null field.
    target.ivLeftHeadImg = finder.castView(finder.<View>findRequiredView(source, R.id.iv_left_headImg, "field 'ivLeftHeadImg'"), R.id.iv_left_headImg, "field 'ivLeftHeadImg'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.ivIdentification = finder.castView(finder.<View>findRequiredView(source, R.id.iv_identification, "field 'ivIdentification'"), R.id.iv_identification, "field 'ivIdentification'");
    target.tvRemarks = finder.castView(finder.<View>findRequiredView(source, R.id.tv_Remarks, "field 'tvRemarks'"), R.id.tv_Remarks, "field 'tvRemarks'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_goHomepage, "field 'llGoHomepage' and method 'onClick'");
    target.llGoHomepage = finder.castView(view, R.id.ll_goHomepage, "field 'llGoHomepage'");
    unbinder.goHomepageView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap does not fire the action twice. Every bound view forwards to the
    // same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_nickName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'"), R.id.tv_nickName, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.ll_rdCode, "field 'llRdCode' and method 'onClick'");
    target.llRdCode = finder.castView(view, R.id.ll_rdCode, "field 'llRdCode'");
    unbinder.rdCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_operation, "field 'btnOperation' and method 'onClick'");
    target.btnOperation = finder.castView(view, R.id.btn_operation, "field 'btnOperation'");
    unbinder.operationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_address = finder.castView(finder.<View>findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.ll_remarkName, "field 'llRemarkName' and method 'onClick'");
    target.llRemarkName = finder.castView(view, R.id.ll_remarkName, "field 'llRemarkName'");
    unbinder.remarkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
    target.ll_delete = finder.castView(view, R.id.ll_delete, "field 'll_delete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHomepageTxt = finder.castView(finder.<View>findRequiredView(source, R.id.tv_homepageTxt, "field 'tvHomepageTxt'"), R.id.tv_homepageTxt, "field 'tvHomepageTxt'");
    target.tvRdCode = finder.castView(finder.<View>findRequiredView(source, R.id.tv_rdCode, "field 'tvRdCode'"), R.id.tv_rdCode, "field 'tvRdCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.msg.FriendInfoDetailActivity> implements Unbinder {
    private T target;

    View goHomepageView;

    View rdCodeView;

    View operationView;

    View remarkNameView;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the views saved during bind, not through the target's fields.
     * This keeps the cleanup correct even though the fields are nulled alongside it.
     */
    protected void unbindViews(T target) {
      target.ivLeftHeadImg = null;
      target.tvName = null;
      target.ivIdentification = null;
      target.tvRemarks = null;
      goHomepageView.setOnClickListener(null);
      target.llGoHomepage = null;
      target.tv_nickName = null;
      rdCodeView.setOnClickListener(null);
      target.llRdCode = null;
      operationView.setOnClickListener(null);
      target.btnOperation = null;
      target.tv_address = null;
      remarkNameView.setOnClickListener(null);
      target.llRemarkName = null;
      deleteView.setOnClickListener(null);
      target.ll_delete = null;
      target.tvHomepageTxt = null;
      target.tvRdCode = null;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is non-null from construction until the first unbind,
      // and a second call throws instead of repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
