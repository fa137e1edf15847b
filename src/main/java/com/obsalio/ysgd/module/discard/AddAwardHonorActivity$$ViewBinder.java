/*
 * Wires each view field of AddAwardHonorActivity to its view in the layout and returns an Unbinder
 * that later sets those same fields back to null. bind must run after the layout is in place,
 * because findRequiredView looks each id up in the source; the activity's onCreate calls
 * ButterKnife.bind only after setContentView. The returned InnerUnbinder keeps the target until
 * unbind is called once. The field list in bind and the one in clearFields must stay in step, so a
 * view added to the activity needs a line in both.
 */
package com.obsalio.ysgd.module.discard;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

/**
 * The type bound T is AddAwardHonorActivity or a subclass, so every field assigned below must stay
 * reachable (not private) on that activity.
 */
public class AddAwardHonorActivity$$ViewBinder<T extends AddAwardHonorActivity> implements ViewBinder<T>
{
    /**
     * Protected hook, so a subclass binder can return its own InnerUnbinder that clears extra
     * fields as well.
     */
    protected InnerUnbinder<T> createUnbinder(T target)
    {
        return new InnerUnbinder<T>(target);
    }
    
    @Override
    public Unbinder bind(final Finder finder, T target, Object source)
    {
        // The unbinder is built before any lookup, but it is returned only if every lookup below
        // succeeds.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        
        // findRequiredView fails if the id is not in the source's view tree, and castView fails if
        // the view's class differs from the field type. Both failures name the field through the
        // description string, so each string must match its field.
        target.iv_headImg = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_headImg, "field 'iv_headImg'"), R.id.iv_headImg, "field 'iv_headImg'");
        target.ll_honorImage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_honorImage, "field 'll_honorImage'"), R.id.ll_honorImage, "field 'll_honorImage'");
        target.ed_honorTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_honorTitle, "field 'ed_honorTitle'"), R.id.ed_honorTitle, "field 'ed_honorTitle'");
        target.tv_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
        target.ll_type = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_type, "field 'll_type'"), R.id.ll_type, "field 'll_type'");
        target.ed_awardTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_awardTitle, "field 'ed_awardTitle'"), R.id.ed_awardTitle, "field 'ed_awardTitle'");
        target.tv_tagName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tagName, "field 'tv_tagName'"), R.id.tv_tagName, "field 'tv_tagName'");
        target.ll_honorTag = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_honorTag, "field 'll_honorTag'"), R.id.ll_honorTag, "field 'll_honorTag'");
        target.tv_awardUsers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_awardUsers, "field 'tv_awardUsers'"), R.id.tv_awardUsers, "field 'tv_awardUsers'");
        target.ll_awardUsers = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_awardUsers, "field 'll_awardUsers'"), R.id.ll_awardUsers, "field 'll_awardUsers'");
        target.ll_content = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
        target.tv_awardTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_awardTime, "field 'tv_awardTime'"), R.id.tv_awardTime, "field 'tv_awardTime'");
        target.ll_chooseAwardTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_chooseAwardTime, "field 'll_chooseAwardTime'"), R.id.ll_chooseAwardTime, "field 'll_chooseAwardTime'");
        target.tv_endTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime'"), R.id.tv_endTime, "field 'tv_endTime'");
        target.ll_endTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_endTime, "field 'll_endTime'"), R.id.ll_endTime, "field 'll_endTime'");
        target.tv_HonorTemp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_HonorTemp, "field 'tv_HonorTemp'"), R.id.tv_HonorTemp, "field 'tv_HonorTemp'");
        target.tv_honorTempCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_honorTempCost, "field 'tv_honorTempCost'"), R.id.tv_honorTempCost, "field 'tv_honorTempCost'");
        target.ll_honorThemeDemo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_honorThemeDemo, "field 'll_honorThemeDemo'"), R.id.ll_honorThemeDemo, "field 'll_honorThemeDemo'");
        target.tv_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
        target.ll_giveRedPacket = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_giveRedPacket, "field 'll_giveRedPacket'"), R.id.ll_giveRedPacket, "field 'll_giveRedPacket'");
        target.ed_cost = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_cost, "field 'ed_cost'"), R.id.ed_cost, "field 'ed_cost'");
        target.rbtn_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rbtn_tip, "field 'rbtn_tip'"), R.id.rbtn_tip, "field 'rbtn_tip'");
        target.tv_overView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_overView, "field 'tv_overView'"), R.id.tv_overView, "field 'tv_overView'");
        target.tv_settleAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_settleAccount, "field 'tv_settleAccount'"), R.id.tv_settleAccount, "field 'tv_settleAccount'");
        target.tv_totalMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tv_totalMoney'"), R.id.tv_totalMoney, "field 'tv_totalMoney'");
        target.ll_settleAccount = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_settleAccount, "field 'll_settleAccount'"), R.id.ll_settleAccount, "field 'll_settleAccount'");
        target.tv_add = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'"), R.id.tv_add, "field 'tv_add'");
        
        // The caller keeps this object and calls unbind when the views should no longer be held.
        return unbinder;
    }
    
    /**
     * Holds the activity between bind and unbind. A null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends AddAwardHonorActivity> implements Unbinder
    {
        /**
         * Set to null by unbind, which is how a second unbind call is detected.
         */
        private T target;
        
        protected InnerUnbinder(T target)
        {
            this.target = target;
        }
        
        /**
         * Drops every reference that bind set, so the activity no longer holds its views after
         * unbind. It is protected so a subclass can clear further fields after calling this one.
         */
        protected void clearFields(T target)
        {
            target.iv_headImg = null;
            target.ll_honorImage = null;
            target.ed_honorTitle = null;
            target.tv_type = null;
            target.ll_type = null;
            target.ed_awardTitle = null;
            target.tv_tagName = null;
            target.ll_honorTag = null;
            target.tv_awardUsers = null;
            target.ll_awardUsers = null;
            target.ll_content = null;
            target.tv_awardTime = null;
            target.ll_chooseAwardTime = null;
            target.tv_endTime = null;
            target.ll_endTime = null;
            target.tv_HonorTemp = null;
            target.tv_honorTempCost = null;
            target.ll_honorThemeDemo = null;
            target.tv_money = null;
            target.ll_giveRedPacket = null;
            target.ed_cost = null;
            target.rbtn_tip = null;
            target.tv_overView = null;
            target.tv_settleAccount = null;
            target.tv_totalMoney = null;
            target.ll_settleAccount = null;
            target.tv_add = null;
        }
        
        @Override
        public final void unbind()
        {
            // A repeated unbind fails loudly instead of silently clearing an activity that may
            // have been rebound.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared through the target before the reference is dropped; swapping
            // these two lines would leave clearFields with nothing to clear.
            clearFields(target);
            target = null;
        }
    }
}
