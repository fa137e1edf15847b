/*
 * Lets a caller see backspace presses from the soft keyboard, even when an input method deletes
 * text instead of sending key events. The view wraps the connection it hands to input methods.
 * Deleting exactly one character before the cursor becomes a DEL key down and up pair. Each DEL
 * key down then goes to the listener when one is set, and the listener consumes it.
 */
package com.obsalio.ysgd.common.widget.passwordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 用来修复部分手机删除EditText中的字符没有触发软键盘KeyEvent事件的问题.
 */
public class ImeDelBugFixedEditText extends EditText {

    private OnDelKeyEventListener onDelKeyEventListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing true makes the wrapper mutable, so the connection it delegates to can be swapped
        // later.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        onDelKeyEventListener = listener;
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(final InputConnection target, final boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the down event reaches the listener. The matching up event, and DEL down when
            // no listener is set, go on to the wrapped connection, so with a listener the text is
            // not edited here.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (onDelKeyEventListener != null) {
                    onDelKeyEventListener.onDelKey();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single-character backspace is turned into key events so it passes through the
            // listener check above. Other deletion lengths, such as 2 before and 0 after, pass
            // through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                // Both events must report success. With a listener set, the down event returns
                // true and the result depends on the up event from the wrapped connection.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface OnDelKeyEventListener {
        void onDelKey();
    }
}
