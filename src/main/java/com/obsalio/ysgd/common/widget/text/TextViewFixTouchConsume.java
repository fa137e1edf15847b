/*
 * A text view that treats a touch as consumed only when it lands on a clickable span, with the
 * link movement method that reports those hits. onTouchEvent clears spanClicked, lets the
 * superclass hand the event to the movement method, and LocalLinkMovementMethod sets the flag when
 * it finds a ClickableSpan under the touch. The flag is set only by that movement method, so the
 * view must use LocalLinkMovementMethod for link touches to count. With consumeTouchEvent true,
 * touches on plain text return false and reach the parent views.
 */
package com.obsalio.ysgd.common.widget.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends AppCompatTextView {
    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always reports no focusable content to parents, whatever movement method or spans the text
     * has.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }


    boolean spanClicked;
    boolean consumeTouchEvent = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset before the superclass runs so a hit from an earlier event cannot carry over into
        // this result.
        spanClicked = false;
        boolean consume = super.onTouchEvent(event);
        // When consumeTouchEvent is false, the superclass result is returned and the span flag is
        // ignored.
        return consumeTouchEvent ? spanClicked : consume;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        static LocalLinkMovementMethod instance;

        /**
         * Created lazily and shared; it keeps no per-view state, so one instance can serve every
         * view.
         */
        public static LocalLinkMovementMethod getLocalInstance() {
            if (instance == null)
                instance = new LocalLinkMovementMethod();
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            // Only down and up are tested against spans; other actions, such as move, go straight
            // to Touch for scrolling.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Moves from view coordinates into layout coordinates. For example, x = 50 with 10
                // px of left padding and scrollX 0 gives 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans covering that single offset; only the
                // first span is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // On a down touch, the span's range is selected, which highlights the link
                        // while it is pressed.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).spanClicked = true;
                    }
                    return true;
                } else {
                    // With no span under the touch, the selection is cleared and Touch still
                    // scrolls, but false is returned so the view leaves the event to its parents.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
