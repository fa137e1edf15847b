/*
 * Shows small popups beside an anchor view: a grid of ten colour swatches and a three-option text
 * size picker. The anchor's screen position is read once in the constructor and stored in
 * location, and both popups are placed relative to that spot. Each show call builds a new
 * PopupWindow and keeps it in popupWindow, which dismiss closes. Choices come back through the
 * caller's item click listener or a SizeChooseListener.
 */
package com.obsalio.ysgd.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MBaseAdapter;
import com.obsalio.ysgd.common.parentView.MViewHolder;
import com.obsalio.ysgd.common.utils.DensityUtil;

import java.util.ArrayList;

public class PopupWindowUitls {
    private View anchor;
    private Context context;
    /**
     * Holds the anchor's x and y on screen, filled by getLocationOnScreen in the constructor and
     * never refreshed.
     */
    private int[] location = new int[2];
    /**
     * Holds the most recently shown popup. dismiss acts only on this one and needs a show call
     * first, since it starts out null.
     */
    private PopupWindow popupWindow;
    private PopupWindowUitls parentPopup;

    public interface SizeChooseListener{
        public void onSizeSelected(int size);
    }

    /**
     * Click handler shared by the three size labels; it turns the clicked view's id into a size
     * code.
     */
    public class TextSizeListener implements View.OnClickListener {

        private SizeChooseListener listener;

        public TextSizeListener(SizeChooseListener listener){
            this.listener = listener;
        }


        @Override
        public void onClick(View v) {

            // Maps tv_big to 4 and tv_middle to 3. Any other id gives 2, so the small label, or
            // any other view given this listener, reports 2.
            int size =  v.getId()==R.id.tv_big?4:(v.getId()==R.id.tv_middle?3:2);
            listener.onSizeSelected(size);
        }
    }
    public PopupWindowUitls(Context context,View anchor) {
        this.context = context;
        this.anchor = anchor;
        // The position is captured only here, so if the anchor moves later, popups still open
        // relative to its old coordinates.
        anchor.getLocationOnScreen(location);
    }


    /**
     * Inflates the colour grid, fills it with the ten hex colours below and shows it near the
     * stored anchor position. If the listener is not null, it receives grid item clicks.
     */
    public PopupWindow showColorChooser(AdapterView.OnItemClickListener listener){
        View sectionView = LayoutInflater.from(context).inflate(R.layout.popup_color_choose_item, null);
        GridView gridView = (GridView)sectionView.findViewById(R.id.gr_color);
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#d20000");
        colors.add("#fe4c40");
        colors.add("#b32581");
        colors.add("#f39800");
        colors.add("#009422");
        colors.add("#427f82");
        colors.add("#0099ff");
        colors.add("#004080");
        colors.add("#999999");
        colors.add("#000000");
        gridView.setAdapter(new MBaseAdapter<String>(context,colors,R.layout.adapter_color_list_item) {
            @Override
            public void convert(MViewHolder holder, String item, int position) {
                View view =  holder.getView(R.id.view_color);
                // Color.parseColor reads the #rrggbb strings in the list. The tag lets a click
                // handler read back the chosen colour string from the swatch view.
                view.setBackgroundColor(Color.parseColor(item));
                view.setTag(item);
            }
        });
        if (listener!=null)
            gridView.setOnItemClickListener(listener);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The width is fixed at 200dp, converted by DensityUtil.dip2px, and the height wraps the
        // grid.
        popupWindow =
                new PopupWindow(sectionView,
                        DensityUtil.dip2px(context, 200f), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets the popup take the back key and close on
        // touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (parentPopup != null) {
            popupWindow.setOnDismissListener(null);
        }
        // Places the popup's top-left corner 20dp to the right of and 75dp above the anchor's
        // top-left corner, in screen coordinates.
        popupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                location[0] + DensityUtil.dip2px(context, 20f),
                location[1] - DensityUtil.dip2px(context, 75f));
        return popupWindow;
    }

    /**
     * Shows the size picker; all three labels report through the same SizeChooseListener. The
     * popup wraps its content and sits 35dp above the anchor, closer than the colour grid's 75dp.
     */
    public PopupWindow showSizeChooser(SizeChooseListener sizeItemListener ){
        View sectionView = LayoutInflater.from(context).inflate(R.layout.popup_choose_item, null);
        TextView tv_big  =(TextView) sectionView.findViewById(R.id.tv_big);
        TextView tv_middle  =(TextView) sectionView.findViewById(R.id.tv_middle);
        TextView tv_small  =(TextView) sectionView.findViewById(R.id.tv_small);
        tv_big.setOnClickListener(new TextSizeListener(sizeItemListener));
        tv_middle.setOnClickListener(new TextSizeListener(sizeItemListener));
        tv_small.setOnClickListener(new TextSizeListener(sizeItemListener));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        popupWindow =
                new PopupWindow(sectionView,
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (parentPopup != null) {
            popupWindow.setOnDismissListener(null);
        }
        popupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                location[0] + DensityUtil.dip2px(context, 20f),
                location[1] - DensityUtil.dip2px(context, 35f));
        return popupWindow;
    }



    public void dismiss() {
        popupWindow.dismiss();
    }
}
