/*
 * Footer row that inflates its layout and shows a single total string given through setValue.
 */
package com.obsalio.ysgd.module.award.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;

public class StatementsFootView extends RelativeLayout {

    private TextView totalText;

    public StatementsFootView(Context context) {
        super(context);
        initView(context);
    }

    public StatementsFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatementsFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so totalText is bound before setValue can run. The layout is
     * attached with this view as root.
     */
    public void initView(Context context){
        View view = inflate(context, R.layout.footview_statments,this);
        totalText= (TextView) view.findViewById(R.id.tv_total);

    }

    /**
     * Replaces the whole text each time it is called.
     */
    public void setValue(String text){
        totalText.setText(text);
    }

}
