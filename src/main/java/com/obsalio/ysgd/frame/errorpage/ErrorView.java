/*
 * Custom LinearLayout that inflates the shared error-page layout into itself and keeps its status
 * text, message text and status image. All three constructors call initView, so the child views
 * exist as soon as the view is built. setStatus changes the image only for status 0, to the
 * loading-failed icon; any other value, including the three negative constants, leaves the image
 * unchanged.
 */
package com.obsalio.ysgd.frame.errorpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;

/**
 * 错误页面通用样式
 */
public class ErrorView extends LinearLayout {
    public final static int LOGIN_TIMEOUT = -1;
    public final static int SYSTEM_ERROR = -2;
    public final static int PARAMETER_ANOMALY = -3;
    TextView tvStatus;
    TextView tvMsg;
    ImageView ivStatus;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.layout_view_error, this);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
    }

    public void setStatus(int status) {
        if (status == 0) {
            ivStatus.setImageResource(R.mipmap.icon_normal_loading_failed);
        }
    }

}
