/*
 * Shows a full-screen card for the logged-in user, with head image, code image, nickname and city
 * name. The data comes from the application's current login user. The card is built and shown in
 * one show call and closes when its root view is tapped. dismiss closes the latest card from
 * outside.
 */
package com.obsalio.ysgd.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.DensityUtil;

public class RdCodePopupWindow {
    private View anchor;
    private Context context;
    private int[] location = new int[2];
    private PopupWindow popupWindow;
    private PopupWindowUitls parentPopup;

    public RdCodePopupWindow(Context context,View anchor) {
        this.context = context;
        this.anchor = anchor;
        anchor.getLocationOnScreen(location);
    }

    public PopupWindow show(){
        View sectionView = LayoutInflater.from(context).inflate(R.layout.popup_rdcode_item, null);
        ImageView iv_headImg = (ImageView) sectionView.findViewById(R.id.iv_headImg);
        ImageView iv_rdCode = (ImageView) sectionView.findViewById(R.id.iv_rdCode);
        TextView tv_userName = (TextView) sectionView.findViewById(R.id.tv_userName);
        TextView tv_address = (TextView) sectionView.findViewById(R.id.tv_address);

        // The user is read each time show runs, so profile changes appear on the next show.
        UserBean userBean = MyApplication.getInstance().getLoginUser();
        ImageLoadBuilder.displayHeadImage(userBean.getHeadimg(), iv_headImg);
        ImageLoadBuilder.displayImage(userBean.getTwoCode(), iv_rdCode);
        tv_userName.setText(userBean.getNickname());
        tv_address.setText(userBean.getCityName());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The popup fills the window in both directions, so the tap-to-close area covers all of
        // it.
        popupWindow =
                new PopupWindow(sectionView,
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (parentPopup != null) {
            popupWindow.setOnDismissListener(null);
        }
        // Taps reach this listener only where no child view handles the click itself.
        sectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Uses the same 20dp right and 35dp up offsets from the anchor's stored position as the
        // size chooser.
        popupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                location[0] + DensityUtil.dip2px(context, 20f),
                location[1] - DensityUtil.dip2px(context, 35f));
        return popupWindow;
    }

    /**
     * Needs show to have run first, since popupWindow starts out null.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
