/*
 * Adds a tap-to-clear icon at the right end of an EditText. addCleanIcon sets the icon bounds,
 * then wires three listeners to the same field. A text watcher shows the icon when text appears
 * and hides it when the text empties. A shared touch listener clears the text when a tap lands
 * near the right edge. A focus listener hides the icon on focus loss and restores it on focus gain
 * if text is present, while the other public helpers forward to addCleanIcon or to
 * VerifyUtils.isMobile.
 */
package com.obsalio.ysgd.common.uitls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.VerifyUtils;

/**
 * 类描述：文本监听
 */
public class TextCheckUtils {

    public static class MyTextWatcher implements TextWatcher {
        /**
         * Tracks whether the watcher last removed the icon, so drawables are only replaced when
         * the text switches between empty and non-empty, not on every keystroke.
         */
        private boolean isnull = true;
        private EditText editText;
        private Drawable mIconSearchClear;
        public MyTextWatcher(EditText edt,Drawable iconSearchClear){
            this.editText = edt;
            this.mIconSearchClear = iconSearchClear;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Indices 0 to 3 are left, top, right, bottom; only the right slot, index 2, is
            // replaced.
            Drawable[] drawables = editText.getCompoundDrawables();
            if (TextUtils.isEmpty(s)) {
                if(!isnull){
                    editText.setCompoundDrawables(drawables[0], drawables[1],
                            null, drawables[3]);
                    isnull = true;
                }

            } else {
                // A non-focusable field never gets the icon from typing, and isnull then stays
                // true.
                if(isnull && editText.isFocusable()){
                    editText.setCompoundDrawables(drawables[0], drawables[1],
                            mIconSearchClear, drawables[3]);
                    isnull = false;
                }
            }
        }


    }

    /**
     * One static instance is shared by every field; it keeps no state and reads everything from
     * the touched view.
     */
    public static View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            EditText txtSearch = ((EditText) v);

            if (txtSearch.isInTouchMode()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // getWidth()得到控件的宽度和getLeft(),getTop()...
                        int curX = (int) event.getX();
                        // 去掉EditText中的内容 但是图标位置不变
                        if (curX > v.getWidth() - 100 && !TextUtils.isEmpty(txtSearch.getText())) {
                            txtSearch.setText("");
                            int inType = txtSearch.getInputType(); // backup the input type
                            // Input type 0 lets the field handle the touch without raising the
                            // soft keyboard, and the saved type is restored right after.
                            txtSearch.setInputType(0);             // disable soft input
                            txtSearch.onTouchEvent(event);         // call native handler
                            txtSearch.setInputType(inType);        // restore input type
                            return true; // consume touch even

                        }
                }
            }
            // Returning false lets the field handle every other touch normally.
            return false;
        }
    };
    public static void addCleanIcon(Context context,EditText editText){
    	addCleanIcon(context, editText, R.mipmap.nav_icon_delete);
    }

    /**
     * These four forwarders, like the two-argument addCleanIcon, use the default delete icon.
     */
    public static void attach(Context context, EditText editText) {
        addCleanIcon(context, editText);
    }

    public static void attachTextCheck(Context context, EditText editText) {
        addCleanIcon(context, editText);
    }

    public static void checkInput(Context context, EditText editText) {
        addCleanIcon(context, editText);
    }

    public static void limitInput(Context context, EditText editText) {
        addCleanIcon(context, editText);
    }

    public static void addClearIcon(Context context, EditText editText, int drawableImg) {
        addCleanIcon(context, editText, drawableImg);
    }

    public static boolean isMobile(String mobile) {
        return VerifyUtils.isMobile(mobile);
    }

    public static boolean isPhoneNumber(String mobile) {
        return VerifyUtils.isMobile(mobile);
    }

    public static void addCleanIcon(Context context,EditText editText,int drawableImg){
        Drawable mIconSearchClear = context.getResources().getDrawable(drawableImg);
        //设置边界
        mIconSearchClear.setBounds(0, 0,mIconSearchClear.getIntrinsicWidth(), mIconSearchClear.getIntrinsicHeight());
        editText.addTextChangedListener(new MyTextWatcher(editText,mIconSearchClear));
        //监听点击事件
        editText.setOnTouchListener(txtSearch_OnTouch);
        //文本未变化时，取消按钮隐藏
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                TextView editText = (TextView) v;
                CharSequence s = editText.getText();
                Drawable[] drawables = editText.getCompoundDrawables();
                // Focus loss hides the icon even when text remains in the field.
                if (!hasFocus) {
                    editText.setCompoundDrawables(drawables[0], drawables[1],
                            null, drawables[3]);
                } else {
                    if (TextUtils.isEmpty(s)) {
                        editText.setCompoundDrawables(drawables[0],
                                drawables[1], null, drawables[3]);
                    } else {
                        editText.setCompoundDrawables(drawables[0],
                                drawables[1], mIconSearchClear, drawables[3]);
                    }
                }
            }
        });

    }
}
