/*
 * Base fragment with helpers that inflate a layout without a parent, fetch the logged-in user, and
 * show or hide the soft keyboard. The input method manager is fetched in onCreate from the host
 * activity, so the keyboard helper works only after that point.
 */
package com.obsalio.ysgd.common.parentView;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obsalio.ysgd.bean.UserBean;

public class MFragment extends Fragment {

    private InputMethodManager inputMethodManager;

    /**
     * 获取Fragment的view
     *
     * @param layoutId
     * @return
     */
    public View inflateView(int layoutId) {
        // With a null root, the layout's root element gets no layout params from a parent. The
        // fragment must be attached, because getActivity supplies the context.
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    /**
     * 同 inflateView，返回Fragment的view
     */
    public View setContentView(int layoutId) {
        return inflateView(layoutId);
    }

    /**
     * 获取当前登录的用户
     *
     * @return
     */
    public UserBean getLoginUser3() {
        return MyApplication.getInstance().getLoginUser();
    }

    /**
     * 显示键盘
     *
     * @param view
     * @param visible
     */
    public void keyBoardVisible(View view, boolean visible) {
        // Focusing the view first lets the keyboard attach to it. Hiding uses the view's window
        // token, so the view must be attached to a window.
        if (visible) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
