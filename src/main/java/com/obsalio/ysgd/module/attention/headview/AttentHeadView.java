/*
 * A RelativeLayout header that inflates headview_attention_item into itself and turns a tap on its
 * llClick row into an SMS composed from a fixed template. All three constructors store the context
 * and then call initView, so the click listener is attached however the view is created. A
 * persisted first-display flag decides whether a confirm dialog with a tip appears before sending.
 * Confirming both sends and clears the flag, so later taps skip the dialog and send directly.
 */
package com.obsalio.ysgd.module.attention.headview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.FunctionUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.TemplaterCommon;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;

public class AttentHeadView extends RelativeLayout {

    /**
     * Context kept from the constructor and used for the dialog and the SMS call; inflation uses
     * getContext() instead.
     */
    private Context context;

    public AttentHeadView(Context context) {

        super(context);
        this.context = context;
        initView();
    }

    public AttentHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AttentHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        // Passing this as root attaches the inflated views as children, which is what lets
        // findViewById below locate llClick.
        inflate(getContext(), R.layout.headview_attention_item, this);
        LinearLayout ll_click = (LinearLayout) findViewById(R.id.llClick);

        ll_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // On first use a hint dialog is shown before sending
                if (CommentSpUtils.isFirstDisplay()) {
                    DialogUtils.createConfirmDialog(context, "提示", TemplaterCommon.SMS_TIP, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The flag is cleared only inside this confirm callback, so it stays
                            // set and the dialog keeps appearing until the user confirms once.
                            FunctionUtils.sendSms(context, "", TemplaterCommon.SMS_TEMPLATE);
                            CommentSpUtils.saveIsFirstDisplay(false);
                        }
                    }).show();

                }else{
                    FunctionUtils.sendSms(context, "", TemplaterCommon.SMS_TEMPLATE);
                }

            }
        });
    }
}
