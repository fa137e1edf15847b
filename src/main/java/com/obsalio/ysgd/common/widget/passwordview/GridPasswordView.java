/*
 * Collects a six-digit PIN. A zero-width EditText limited to six numeric characters holds the
 * text. Its TextWatcher redraws six TextView cells as dots and notifies the listener of every
 * change and of completion. Tapping the view, or calling focusInput, focuses that EditText and
 * asks for the soft keyboard.
 */
package com.obsalio.ysgd.common.widget.passwordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.common.widget.passwordview.imebugfixer.ImeDelBugFixedEditText;

/**
 * 支付密码输入框: a row of six cells fed by a zero-width EditText that holds the digits. Each typed
 * digit shows as a dot in the next cell; the sixth reports onInputFinish. Tapping the row opens
 * the keyboard.
 */
public class GridPasswordView extends LinearLayout {
    /**
     * Sets both the number of cells and the maximum input length, so the two always match.
     */
    private static final int LENGTH = 6;
    private final ImeDelBugFixedEditText editText;
    private final TextView[] cells = new TextView[LENGTH];
    private final Paint linePaint = new Paint();
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw by default, and onDraw is needed here for the separator lines.
        setWillNotDraw(false);
        linePaint.setColor(0xFFDDDDDD);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cells[i].setTextColor(0xFF333333);
            // Width 0 with weight 1 gives each cell an equal share of the row.
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        editText = new ImeDelBugFixedEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter truncates pasted or set text to six characters. onInputFinish
        // therefore sees at most six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Width 0 with no weight takes no space, but the EditText can still hold focus and receive
        // keyboard input.
        addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including clearPassword's setText(""), so the listener
                // also receives the empty string.
                String password = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    cells[i].setText(i < password.length() ? "●" : "");
                }
                // Cells are updated even with no listener, and the listener is told after the
                // cells show the new state.
                if (listener != null) {
                    listener.onTextChanged(password);
                    // Fires whenever the text reaches six characters, so deleting one digit and
                    // retyping it fires again.
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusInput();
            }
        });
    }

    public void clearPassword() {
        // This goes through the TextWatcher: the cells empty and the listener gets
        // onTextChanged("").
        editText.setText("");
    }

    public void focusInput() {
        // Focus comes first because showSoftInput needs the target view to have focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may decline to show the keyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public ImeDelBugFixedEditText getEditText() {
        // Exposes the inner EditText; text set on it directly still passes the length filter and
        // the watcher.
        return editText;
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The lines between the cells.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 1 draws five lines, at the left edges of cells 2 to 6. The positions come
        // from layout, so they are valid only after the view is laid out. The default paint width
        // gives hairlines.
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cells[i].getLeft(), 0, cells[i].getLeft(), getHeight(), linePaint);
        }
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
