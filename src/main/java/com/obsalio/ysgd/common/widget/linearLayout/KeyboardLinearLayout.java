package com.obsalio.ysgd.common.widget.linearLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘: a LinearLayout at the root of an adjustResize window. When its height shrinks with
 * the same width, the soft keyboard has opened (state -3); when it grows back, the keyboard has
 * closed (state -2).
 */
public class KeyboardLinearLayout extends LinearLayout {
    private onKybdsChangeListener listener;

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh > 0 && w == oldw && h != oldh) {
            listener.onKeyBoardStateChange(h < oldh ? -3 : -2);
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
